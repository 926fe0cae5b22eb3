/*
 * Shows the signed-in user's point exchange history as a list. onCreate binds the layout, colours
 * the status and navigation bars, and calls initViewModel. initViewModel shows the empty state
 * when the user is logged out or offline; otherwise it observes the history LiveData and requests
 * it by user ID. updateResult then either shows the empty state or fills the RecyclerView with an
 * ExchangeHistoryAdapter. Both the header back button and system back open PointExchangeActivity,
 * but only system back reuses an existing instance and finishes this screen.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Optional;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.checkin.PointExchangeResDto;
import tech.zallavex.studyplayer.databinding.ActivityExchangeHistoryBinding;
import tech.zallavex.studyplayer.presentation.decorator.DividerItemDecorator;
import tech.zallavex.studyplayer.presentation.viewmodel.UserPointViewModel;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

public class ExchangeHistoryActivity extends AppCompatActivity {

    private ActivityExchangeHistoryBinding binding;
    /**
     * Stays null when initViewModel returns early, which is why onDestroy checks it.
     */
    private UserPointViewModel userPointViewModel;
    private Toolbar toolbar;
    private OnBackPressedCallback callback;
    private SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView both inflates the layout and returns its binding, which updateResult and
        // noExchangeRecord rely on for their containers.
        binding = (ActivityExchangeHistoryBinding) DataBindingUtil.setContentView(this,  R.layout.activity_exchange_history);
        toolbar = findViewById(R.id.history_exchange_toolbar);

        ActivityUtil.setStatusBarColor(this, toolbar);
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white, getTheme()));
        sessionManager = new SessionManager(this);
        initViewModel();
        // This opens a new PointExchangeActivity without the reuse flags that returnBack adds, and
        // it leaves this activity on the stack.
        binding.historyBack.setOnClickListener(this::openPointExchange);
        pressCallback();
    }

    private void initViewModel() {
        // Login is checked before the network, so a logged-out user sees the login toast even when
        // offline. In both cases no request is made.
        if(!sessionManager.isLoggedIn()) {
            noExchangeRecord();
            Toast.makeText(this, R.string.pls_login_or_register_account, Toast.LENGTH_SHORT).show();
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(this)) {
            noExchangeRecord();
            Toast.makeText(this, R.string.pls_connect_network, Toast.LENGTH_SHORT).show();
            return;
        }
        userPointViewModel = new ViewModelProvider(this).get(UserPointViewModel.class);
        // The observer is tied to this activity's lifecycle, so results are only delivered while
        // it is started and are dropped after destruction.
        userPointViewModel.getExchangeHistoryRes().observe(this, this::updateResult);
        userPointViewModel.getExchangeHistory(sessionManager.getUserId());
    }

    /** The R8 observer lambda (unnamed.DispatchingObserver) calls this. */
    public static void applyExchangeResult(ExchangeHistoryActivity activity, List<PointExchangeResDto> exchangeList) {
        activity.updateResult(exchangeList);
    }

    private void updateResult(List<PointExchangeResDto> exchangeList) {

        // A null or empty result hides the record container and shows the no-data container
        // instead.
        if(exchangeList == null || exchangeList.isEmpty()) {
            noExchangeRecord();
            return;
        }

        // The layout manager, divider decoration and adapter are set here rather than in onCreate,
        // so the list is configured only when there are records.
        binding.exchangeHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        int dividerColor = getColor(R.color.divider);
        DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(this, dividerColor, LinearLayoutManager.VERTICAL);
        binding.exchangeHistoryRecyclerView.addItemDecoration(dividerItemDecoration);
        ExchangeHistoryAdapter exchangeHistoryAdapter = new ExchangeHistoryAdapter(exchangeList);
        binding.exchangeHistoryRecyclerView.setAdapter(exchangeHistoryAdapter);

    }

    private void openPointExchange(View view) {
        VibrationUtil.startVibrator(this.getApplicationContext());
        Intent intent = new Intent(this, PointExchangeActivity.class);
        startActivity(intent);
    }

    private void noExchangeRecord() {
        binding.exchangeRecordContainer.setVisibility(View.GONE);
        binding.noDataContainer.setVisibility(View.VISIBLE);
    }

    private void pressCallback(){
        // Passing true enables the callback at once, so system back always goes through returnBack
        // instead of simply finishing.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnBack();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void returnBack() {
        Intent intent = new Intent(this, PointExchangeActivity.class);
        // 复用已存在的积分兑换页面
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(userPointViewModel != null) {
            userPointViewModel.getCheckinRecordRes().removeObservers(this);
        }
        // The callback is removed from the dispatcher and cleared so that it no longer points at
        // the destroyed activity.
        if(callback != null) {
            callback.remove();
            callback = null;
        }
    }

    public static class ExchangeHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds the list passed in without copying it, and is read by both the item count and the
         * bind step.
         */
        private final List<PointExchangeResDto> historyItems;

        public ExchangeHistoryAdapter(List<PointExchangeResDto> historyItems) {
            this.historyItems = historyItems;
        }

        @Override
        public int getItemCount() {
            return historyItems.size();
        }

        /**
         * Caches the four text views of one row so binding does not look them up again on each
         * scroll.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView exchangeType;
            TextView pointCost;
            TextView obtainedBenefits;
            TextView exchangeDate;

            public ViewHolder(View itemView) {
                super(itemView);
                exchangeType = itemView.findViewById(R.id.exchange_type);
                pointCost = itemView.findViewById(R.id.points_cost);
                obtainedBenefits = itemView.findViewById(R.id.obtained_benefits);
                exchangeDate = itemView.findViewById(R.id.exchange_date);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_exchange_history, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns this ViewHolder type.
            ExchangeHistoryAdapter.ViewHolder viewHolder = (ExchangeHistoryAdapter.ViewHolder) holder;
            PointExchangeResDto current = historyItems.get(position);
            viewHolder.exchangeType.setText(current.getExchangeType().getDisplayName());
            // The value is turned into a string so that setText displays the number instead of
            // treating an int as a resource ID.
            viewHolder.pointCost.setText(String.valueOf(current.getPointsCost()));
            // A null unit becomes an empty string. For example, a benefit of 30 with unit "min"
            // shows "30min", and with no unit it shows "30".
            viewHolder.obtainedBenefits.setText(current.getExchangedBenefit() + Optional.ofNullable(current.getBenefitUnit()).orElse(""));
            viewHolder.exchangeDate.setText(current.getCreatedAt());
        }
    }
}
