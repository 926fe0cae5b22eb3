/*
 * Shows the user's check-in history. The cumulative and streak day counts are read straight from
 * SessionManager, while the daily check-in dates are requested through UserPointViewModel and
 * arrive asynchronously in updateResult. Those dates are collected in checkinDates and drawn onto
 * the MaterialCalendarView by an EventDecorator, after which the calendar moves to today. The
 * toolbar back button and system back both return to MyActivity.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.List;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.checkin.CheckinRecordType;
import tech.zallavex.studyplayer.data.server.checkin.PointRecordReqDto;
import tech.zallavex.studyplayer.data.server.checkin.PointRecordResDto;
import tech.zallavex.studyplayer.databinding.ActivityCheckinHistoryBinding;
import tech.zallavex.studyplayer.presentation.decorator.EventDecorator;
import tech.zallavex.studyplayer.presentation.viewmodel.UserPointViewModel;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import unnamed.CalendarTitleFormatter;
import androidx.databinding.DataBindingUtil;

public class CheckinHistoryActivity extends AppCompatActivity {
    private ActivityCheckinHistoryBinding binding;
    private UserPointViewModel userPointViewModel;
    /**
     * Appended to on each result delivery and never cleared; the decorator always receives the
     * whole list.
     */
    private List<String> checkinDates;
    private EventDecorator eventDecorator;
    private MaterialCalendarView calendarView;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_checkin_history);

        toolbar = findViewById(R.id.history_checkin_points_toolbar);
        ActivityUtil.setStatusBarColor(this, toolbar);
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white, getTheme()));


        checkinDates = new ArrayList<>();
        SessionManager sessionManager = new SessionManager(this);
        binding.cumulativeCheckinDays.setText(String.valueOf(sessionManager.getUserCumulativeCheckInDays()));
        binding.currentStreakDays.setText(String.valueOf(sessionManager.getCurrentStreakDays()));
        // Must run before getRecordDates below, which calls the view model this creates.
        initViewModel();
        // 获取签到日列表
        PointRecordReqDto pointRecordReqDto = new PointRecordReqDto(sessionManager.getUserId(),
                CheckinRecordType.DAILY_CHECKIN);
        // The LiveData observer runs only once the activity is started, which is after onCreate
        // has assigned calendarView below, so the calendar is ready when dates arrive.
        userPointViewModel.getRecordDates(pointRecordReqDto);

        // 显示日历
        calendarView = findViewById(R.id.history_calendarView);
        calendarView.setTitleFormatter(CalendarTitleFormatter.INSTANCE);

        // 返回
        binding.historyBack.setOnClickListener(this::invokeMyPageClick);

        pressCallback();
    }

    private OnBackPressedCallback callback; // 声明为类的成员变量

    private void pressCallback() {
        // 注册返回键处理的Callback
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnBack();
            }
        };
        // Registered as enabled, so system back always goes through returnBack.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Brings an existing MyActivity forward, clearing anything above it, then finishes this
     * screen.
     */
    private void returnBack() {
        Intent intent = new Intent(CheckinHistoryActivity.this, MyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void initViewModel() {
        // The null check makes the method idempotent, so a repeat call cannot attach a second
        // observer.
        if (userPointViewModel == null) {
            userPointViewModel = new ViewModelProvider(this).get(UserPointViewModel.class);
            userPointViewModel.getCheckinRecordRes().observe(this, this::updateResult);
        }
    }

    /** The R8 observer lambda (unnamed.DispatchingObserver) calls this. */
    public static void invokeUpdateResult(CheckinHistoryActivity activity, List<PointRecordResDto> recordResList) {
        activity.updateResult(recordResList);
    }

    /**
     * An empty list leaves the calendar as it was; otherwise every record's date string is
     * appended and the calendar is redrawn.
     */
    private void updateResult(List<PointRecordResDto> recordResList) {
        if (!recordResList.isEmpty()) {
            for (PointRecordResDto recordRes : recordResList) {
                String dateStr = recordRes.getCheckinDate();// 日期
                checkinDates.add(dateStr);
            }
            loadAndDisplayCheckinDates();
        }
    }

    private void loadAndDisplayCheckinDates() {
        if (calendarView == null) {
            Log.e("Calendar", "CalendarView is not initialized");
            return;
        }

        if (checkinDates == null || checkinDates.isEmpty()) {
            Log.w("Calendar", "No checkin dates to display");
            return;
        }

        // Old decorators are removed first, so the new EventDecorator over the full list does not
        // stack on an earlier one.
        calendarView.removeDecorators();

        eventDecorator = new EventDecorator(this, checkinDates);
        calendarView.addDecorator(eventDecorator);

        // 刷新MaterialCalendarView
        calendarView.invalidateDecorators();
        calendarView.invalidate();
        // 设置日历视图到当前天数
        calendarView.setCurrentDate(CalendarDay.today());
        calendarView.setSelectedDate(CalendarDay.today());
    }

    private void invokeMyPageClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        returnBack();
    }

    /**
     * Detaches this activity's observers from the view model's LiveData and unregisters the back
     * callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userPointViewModel != null) {
            userPointViewModel.getCheckinRecordRes().removeObservers(this);
        }
        if (callback != null) {
            callback.remove();
            callback = null;
        }
    }
}
