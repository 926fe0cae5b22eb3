/*
 * Shows the user's orders from OrderViewModel in a RecyclerView, or a no-data container when the
 * observed list is empty. OrderAdapter holds the current list and binds each MyOrderResponse into
 * an OrderViewHolder, which caches the row's text views. Both the toolbar back button and the
 * system back gesture go through returnBack, which starts MyActivity and finishes this activity.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.order.MyOrderResponse;
import tech.zallavex.studyplayer.databinding.ActivityOrderBinding;
import tech.zallavex.studyplayer.presentation.viewmodel.OrderViewModel;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import androidx.appcompat.app.AppCompatActivity;

public class OrderActivity extends AppCompatActivity {

    private static final String TAG = "OrderActivity";

    private ActivityOrderBinding binding;
    private Toolbar toolbar;

    private OnBackPressedCallback callback;

    public static class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {
        /**
         * Starts as an empty list so getItemCount returns 0 until the first non-empty update
         * arrives.
         */
        private List<MyOrderResponse> myOrders = new ArrayList<>();

        public OrderAdapter() {
        }

        /**
         * 更新订单列表
         * @param myOrders 订单列表
         */
        public void setMyOrders(List<MyOrderResponse> myOrders) {
            // Keeps the caller's list reference rather than copying it, so later changes to that
            // list show up only after another notify.
            this.myOrders = myOrders;
            // Rebinds every visible row, since no per-item diff is computed.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; passing the
            // parent still lets the row's layout params resolve.
            return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_order_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
            MyOrderResponse myOrderResponse = myOrders.get(position);

            holder.orderSubject.setText(myOrderResponse.getOrderSubject());
            // A quantity of 2 is shown as "数量 x 2".
            holder.quantity.setText("数量 x " + myOrderResponse.getQuantity());
            holder.totalAmount.setText("￥" + myOrderResponse.getTotalAmount());
            holder.payTime.setText(myOrderResponse.getPaymentTime());
            // A subject containing "永久" shows "无" instead of an expiry time.
            if (myOrderResponse.getOrderSubject().contains("永久")) {
                holder.membershipExpiryTime.setText("无");
            } else {
                holder.membershipExpiryTime.setText(myOrderResponse.getMembershipExpiryTime());
            }
        }

        @Override
        public int getItemCount() {
            return myOrders.size();
        }
    }

    /**
     * Looks each field up once per holder, so onBindViewHolder only sets text and never calls
     * findViewById.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        private final TextView orderSubject;
        private final TextView quantity;
        private final TextView totalAmount;
        private final TextView payTime;
        private final TextView membershipExpiryTime;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderSubject = itemView.findViewById(R.id.order_subject);
            quantity = itemView.findViewById(R.id.quantity);
            totalAmount = itemView.findViewById(R.id.total_amount);
            payTime = itemView.findViewById(R.id.pay_time);
            membershipExpiryTime = itemView.findViewById(R.id.membership_expiry_time);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order);
        toolbar = findViewById(R.id.order_toolbar);
        ActivityUtil.setStatusBarColor(this, toolbar);
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white, getTheme()));
        binding.orderBack.setOnClickListener(this::handleBackClick);
        binding.rvOrders.setLayoutManager(new LinearLayoutManager(this));
        OrderAdapter adapter = new OrderAdapter();
        binding.rvOrders.setAdapter(adapter);
        // Observing with the activity as owner delivers updates only while it is at least started.
        // On an empty result the adapter keeps whatever list it had, but that list is hidden along
        // with its container.
        new ViewModelProvider(this).get(OrderViewModel.class).myOrders().observe(this, myOrders -> {
            if (CollectionUtil.isEmpty(myOrders)) {
                binding.nsOrdersContainer.setVisibility(View.GONE);
                binding.llNoDataContainer.setVisibility(View.VISIBLE);
            } else {
                adapter.setMyOrders(myOrders);
                binding.nsOrdersContainer.setVisibility(View.VISIBLE);
                binding.llNoDataContainer.setVisibility(View.GONE);
            }
        });

        // Registered after the views are set up, so back handling is in place once onCreate
        // returns.
        pressCallback();
    }

    private void pressCallback() {
        // Created enabled, so it takes over system back from the default finish-only behaviour and
        // routes it through returnBack.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnBack();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Only the toolbar button vibrates. The system back path calls returnBack directly.
     */
    private void handleBackClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        returnBack();
    }

    private void returnBack() {
        // Starts MyActivity explicitly instead of relying on the back stack, so it works even when
        // this activity was not opened from MyActivity.
        Intent toMyActivity = new Intent(this, MyActivity.class);
        startActivity(toMyActivity);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dispatcher already drops a lifecycle-bound callback on destroy. Removing it here
        // again is harmless, and clearing the field releases the reference.
        if (callback != null) {
            callback.remove();
            callback = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
