package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tech.zallavex.studyplayer.presentation.ui.activity.Screens.*;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.checkin.CheckinPointApi;
import tech.zallavex.studyplayer.data.server.checkin.CheckinRecordType;
import tech.zallavex.studyplayer.data.server.checkin.PointRecordReqDto;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.RetrofitClient;

/**
 * Points exchange, exchange history and the check-in calendar. The session is stored as
 * LoginActivity stores an accepted login (BackendRule.signIn): the UI login is refused by the
 * app's embedded JWT key.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @Rule public BackendRule backend = new BackendRule();

    @Test
    public void exchangePointsSeeHistoryAndCheckInCalendar() throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        long id = backend.register("eve", "13400000000", "Secret#123").getId();
        backend.signIn("eve", "Secret#123");
        // Today's check-in (the My tab's button, MyActivityTest) gives 10 points.
        RetrofitClient.getClientOnChildThread().create(CheckinPointApi.class)
                .updateRecordPoint(new PointRecordReqDto(id, CheckinRecordType.DAILY_CHECKIN)).execute();
        MyActivity my = open(intent(MyActivity.class));
        BackendRule.await(() -> session.getUserCurrentPoints() == 10);

        click(my, R.id.exchange_btn);
        PointExchangeActivity exchange = open(next(my, PointExchangeActivity.class));
        View audio = row(exchange, R.id.points_exchange_recyclerview, 0);
        assertEquals("音频转字幕", text(audio, R.id.text_title));
        audio.findViewById(R.id.exchange_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2", text(dialog.getWindow().getDecorView(), R.id.input_count));
        dialog.findViewById(R.id.confirmButton).performClick();
        toast(exchange.getString(R.string.point_exchange_success));
        assertEquals("0", text(exchange.getWindow().getDecorView(), R.id.tvPoints));

        click(exchange, R.id.history_exchange);
        ExchangeHistoryActivity history = open(next(exchange, ExchangeHistoryActivity.class));
        BackendRule.await(() -> ((RecyclerView) history.findViewById(R.id.exchange_history_recyclerView)).getAdapter() != null);
        View entry = row(history, R.id.exchange_history_recyclerView, 0);
        assertEquals("2分钟", text(entry, R.id.obtained_benefits));
        assertEquals("10", text(entry, R.id.points_cost));

        click(my, R.id.history_checkin_points);
        CheckinHistoryActivity calendar = open(next(my, CheckinHistoryActivity.class));
        List<DayViewDecorator> marks = ReflectionHelpers.getField(calendar.findViewById(R.id.history_calendarView), "decorators");
        BackendRule.await(() -> !marks.isEmpty());
        assertTrue(marks.get(0).shouldDecorate(CalendarDay.today()));
        click(calendar, R.id.history_back);
        assertTrue(calendar.isFinishing());
    }
}
