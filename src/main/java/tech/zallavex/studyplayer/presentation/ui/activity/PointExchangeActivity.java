/*
 * Shows the user's point balance and a list of benefits that can be bought with points, where each
 * row opens a dialog for choosing how many units to exchange. On create, the activity reads the
 * pay plan and remaining quotas from SessionManager and builds one row description per benefit,
 * each with a per-plan price and cap. It hands that list to a nested RecyclerView adapter, which
 * owns the activity-scoped UserPointViewModel. Confirming a dialog stores the chosen item and
 * amount as pending and sends an exchange request. The observed result then updates the balance
 * text, the session's stored points and the pending row's remaining amount. Back navigation
 * returns to MyActivity, and onDestroy detaches the adapter's observers and the back callback.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.checkin.PointExchangeReqDto;
import tech.zallavex.studyplayer.data.server.checkin.PointResDto;
import tech.zallavex.studyplayer.databinding.ActivityPointsExchangeBinding;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.presentation.viewmodel.UserPointViewModel;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.UsageType;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

public class PointExchangeActivity extends AppCompatActivity {

    /**
     * The adapter receives this same binding and writes the new balance into tvPoints after each
     * successful exchange.
     */
    private ActivityPointsExchangeBinding binding;
    /**
     * The adapter is given this same list object, not a copy, so a successful exchange replaces
     * entries in it in place.
     */
    private List<ExChangeItemDescription> itemList;
    private OnBackPressedCallback callback;
    private Toolbar toolbar;
    /**
     * One SessionManager instance is shared with the adapter: both read the current points from
     * it, and the adapter writes the updated points back into it.
     */
    private SessionManager sessionManager;
    private PointExchangeAdapter pointExchangeAdapter;


    /**
     * Builds four rows for each of FREE, BASEMONTH and PROMONTH; any other plan leaves the list
     * empty, so the screen shows no rows. In each row, unitPoint points buy benefit units, and the
     * dialog caps the total at limit minus remain. For example, BASEMONTH translate costs 60
     * points per 300 with a limit of 30000.
     */
    private void initItemMap(PayPlan currentPlan) {
        itemList = new ArrayList<>();
        // FREE takes every remaining value from the session unscaled, and its limits are 60, 1, 1
        // and 1.
        if (currentPlan == PayPlan.FREE) {
            itemList.add(new ExChangeItemDescription(
                    "音频转字幕",
                    "5积分兑换1分钟时长",
                    UsageType.AUDIOTOTEXT,
                    BigDecimal.valueOf(sessionManager.getAudioToTextRemain()),
                    5,
                    1,
                    "分钟",
                    60
            ));

            itemList.add(new ExChangeItemDescription(
                    "文本转音频",
                    "60积分兑换1次",
                    UsageType.TEXTTOAUDIO,
                    BigDecimal.valueOf(sessionManager.getTextToAudioRemain()),
                    60,
                    1,
                    "次",
                    1
            ));

            itemList.add(new ExChangeItemDescription(
                    "识别图片文本",
                    "60积分兑换1次",
                    UsageType.IMAGETOTEXT,
                    BigDecimal.valueOf(sessionManager.getImageToTextRemain()),
                    60,
                    1,
                    "次",
                    1
            ));

            itemList.add(new ExChangeItemDescription(
                    "英文翻译",
                    "60积分兑换1次",
                    UsageType.TRANSLATE,
                    BigDecimal.valueOf(sessionManager.getTranslateRemain()),
                    60,
                    1,
                    "次",
                    1
            ));
        } else if(currentPlan == PayPlan.BASEMONTH){
            // BASEMONTH multiplies the audio remainder by 60 and the text-to-audio and translate
            // remainders by 10000, but not the image one. The dialog subtracts remain from limit,
            // so the scaled value is the one compared: a session value of 0.5 for translate is
            // stored as 5000.
            itemList.add(new ExChangeItemDescription(
                    "音频转字幕",
                    "5积分兑换1分钟时长",
                    UsageType.AUDIOTOTEXT,
                    BigDecimal.valueOf(sessionManager.getAudioToTextRemain() * 60F),
                    5,
                    1,
                    "分钟",
                    180
            ));

            itemList.add(new ExChangeItemDescription(
                    "文本转音频",
                    "60积分兑换300字",
                    UsageType.TEXTTOAUDIO,
                    BigDecimal.valueOf(sessionManager.getTextToAudioRemain() * 10000F),
                    60,
                    300,
                    "字",
                    30000
            ));

            itemList.add(new ExChangeItemDescription(
                    "识别图片文本",
                    "60积分兑换1张",
                    UsageType.IMAGETOTEXT,
                    BigDecimal.valueOf(sessionManager.getImageToTextRemain()),
                    60,
                    1,
                    "张",
                    10
            ));

            itemList.add(new ExChangeItemDescription(
                    "英文翻译",
                    "60积分兑换300字",
                    UsageType.TRANSLATE,
                    BigDecimal.valueOf(sessionManager.getTranslateRemain() * 10000F),
                    60,
                    300,
                    "字",
                    30000
            ));
        } else if (currentPlan == PayPlan.PROMONTH) {
            // PROMONTH uses the same scaling as BASEMONTH and only the limits differ (1200,
            // 200000, 60, 200000).
            itemList.add(new ExChangeItemDescription(
                    "音频转字幕",
                    "5积分兑换1分钟时长",
                    UsageType.AUDIOTOTEXT,
                    BigDecimal.valueOf(sessionManager.getAudioToTextRemain() * 60F),
                    5,
                    1,
                    "分钟",
                    1200
            ));

            itemList.add(new ExChangeItemDescription(
                    "文本转音频",
                    "60积分兑换300字",
                    UsageType.TEXTTOAUDIO,
                    BigDecimal.valueOf(sessionManager.getTextToAudioRemain() * 10000F),
                    60,
                    300,
                    "字",
                    200000
            ));

            itemList.add(new ExChangeItemDescription(
                    "识别图片文本",
                    "60积分兑换1张",
                    UsageType.IMAGETOTEXT,
                    BigDecimal.valueOf(sessionManager.getImageToTextRemain()),
                    60,
                    1,
                    "张",
                    60
            ));

            itemList.add(new ExChangeItemDescription(
                    "英文翻译",
                    "60积分兑换300字",
                    UsageType.TRANSLATE,
                    BigDecimal.valueOf(sessionManager.getTranslateRemain() * 10000F),
                    60,
                    300,
                    "字",
                    200000
            ));
        }
    }

    /**
     * Unlike returnBack, this opens MyActivity without flags and does not finish, so this screen
     * stays in the back stack beneath it.
     */
    private void onMyPageClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        startActivity(new Intent(this, MyActivity.class));
    }

    private void onHistoryClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        Intent intent = new Intent(this, ExchangeHistoryActivity.class);
        startActivity(intent);
    }

    private void pressCallback() {
        // Created enabled, so while it is registered every back press goes to returnBack instead
        // of the default finish.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnBack();
            }
        };

        // Registered with this activity as LifecycleOwner; the dispatcher consults it only while
        // the activity is at least started.
        this.getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void returnBack() {
        Intent intent = new Intent(this, MyActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MyActivity in the task and clears anything
        // above it, rather than stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishes this screen in case MyActivity was not already below it and CLEAR_TOP did not
        // remove it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityPointsExchangeBinding) DataBindingUtil.setContentView(this, R.layout.activity_points_exchange);
        toolbar = findViewById(R.id.points_exchange_toolbar);
        ActivityUtil.setStatusBarColor(this,toolbar);
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white,getTheme()));
        // Must be created before initItemMap, which reads the plan and every remaining quota from
        // it.
        sessionManager = new SessionManager(this);
        initItemMap(sessionManager.getPayPlan());
        binding.tvPoints.setText(String.valueOf(sessionManager.getUserCurrentPoints()));
        binding.pointsExchangeRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter constructor immediately obtains the ViewModel and registers its observer,
        // casting the context it receives, so it must be given this activity.
        pointExchangeAdapter = new PointExchangeAdapter(this,binding,sessionManager);
        binding.pointsExchangeRecyclerview.setAdapter(pointExchangeAdapter);
        pointExchangeAdapter.setExChangeItemDescriptions(itemList);
        // setback opens MyActivity through onMyPageClick, not through returnBack, so this screen
        // stays in the stack.
        binding.setback.setOnClickListener(this::onMyPageClick);
        binding.historyExchange.setOnClickListener(this::onHistoryClick);
        pressCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Release adapter resources and LiveData observers registered with activity LifecycleOwner
        if (pointExchangeAdapter != null) {
            // The adapter is null if onCreate did not get far enough to create it.
            pointExchangeAdapter.release();
        }

        if (callback != null) {
            // Removing the callback and clearing the field means a second pass through onDestroy
            // does nothing.
            callback.remove();
            callback = null;
        }
    }


    /**
     * Binds one row per ExChangeItemDescription and runs the whole exchange flow: dialog, request,
     * and applying the result. It holds its own reference to the activity's binding and session.
     */
    public static class PointExchangeAdapter extends RecyclerView.Adapter<PointExchangeViewHolder> {

        private List<ExChangeItemDescription> exChangeItemDescriptions = new ArrayList<>();
        private Context context;
        private UserPointViewModel userPointViewModel;
        private ActivityPointsExchangeBinding binding;
        private SessionManager sessionManager;
        /**
         * Only one exchange is tracked at a time. Confirm sets pendingItem and pendingValue, and a
         * successful result consumes and clears them; a second confirm before a result arrives
         * overwrites both.
         */
        private ExChangeItemDescription pendingItem;
        private int pendingValue;


        public PointExchangeAdapter(Context context, ActivityPointsExchangeBinding binding, SessionManager sessionManager) {
            this.context = context;
            this.binding = binding;
            this.sessionManager = sessionManager;
            initViewModel();
        }

        /**
         * The null check keeps the constructor from registering a second observer. The context
         * must be both a ViewModelStoreOwner and a LifecycleOwner, so the ViewModel is the one
         * scoped to the activity.
         */
        private void initViewModel() {
            if (userPointViewModel == null) {
                userPointViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(UserPointViewModel.class);
                userPointViewModel.getPoinrRes().observe((LifecycleOwner) context, result -> updateResult(result));
            }
        }

        private void handleExchangeClick(ExChangeItemDescription exChangeItemDescription, View view) {
            VibrationUtil.startVibrator(context.getApplicationContext());
            showExchangeDialog(exChangeItemDescription);
        }

        /**
         * Builds a fresh dialog on every click. It computes the largest count the user can both
         * afford and still receive, starts the counter at that maximum, and lets the plus and
         * minus buttons move it between 1 and the maximum.
         */
        private void showExchangeDialog(ExChangeItemDescription exChangeItemDescription) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
            View inflate = ((Activity)context).getLayoutInflater().inflate(R.layout.dialog_point_exchange, null, false);
            builder.setView(inflate);
            //对话框
            final AlertDialog dialog = builder.create();
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.rounded_whitebackground);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            TextView title = inflate.findViewById(R.id.title);
            TextView description = inflate.findViewById(R.id.description);
            Button decreaseBtn = inflate.findViewById(R.id.btn_decrease);
            Button increaseBtn = inflate.findViewById(R.id.btn_increase);
            TextView maxExchangeValue = inflate.findViewById(R.id.max_exchange_value);
            TextView actualExchangeValue = inflate.findViewById(R.id.actual_exchange_value);
            TextView actualNeedPoints = inflate.findViewById(R.id.actual_need_point);
            TextView inputCount = inflate.findViewById(R.id.input_count);
            ConstraintLayout group = inflate.findViewById(R.id.group);
            Button confirmButton = inflate.findViewById(R.id.confirmButton);
            Button cancelButton = inflate.findViewById(R.id.cancelButton);

            title.setText(exChangeItemDescription.title);
            description.setText(exChangeItemDescription.description);
            int currentPoints = sessionManager.getUserCurrentPoints();
            // Integer division by unitPoint gives the number of affordable units: 150 points at 60
            // per unit gives 2.
            int maxExchange1 = currentPoints / ExChangeItemDescription.getUnitPoint(exChangeItemDescription);
            // Room left under the cap, in whole benefits, with remain truncated by intValue. For
            // FREE text-to-audio with limit 1 and remain 0, (1 - 0) / 1 = 1, so with 150 points
            // the minimum is 1. A remain at or above limit makes this zero or negative.
            int maxExchange2 = (exChangeItemDescription.limit - exChangeItemDescription.remain.intValue()) / ExChangeItemDescription.getBenefit(exChangeItemDescription);
            int maxExchange = Math.min(maxExchange1, maxExchange2);
            // Covers both too few points and no room under the cap. The counter group is hidden
            // and confirm is disabled, so the count text is never parsed for a request.
            if (maxExchange <= 0) {
                maxExchangeValue.setTextColor(context.getResources().getColor(R.color.soft_green, context.getTheme()));
                maxExchangeValue.setText("当前权益充足，无需兑换");
                group.setVisibility(View.GONE);
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundResource(R.drawable.rect_button_disable_bg);
            } else {
                // The max label and the chosen-amount label both start at benefit times
                // maxExchange. For example, 10 exchanges of 300 shows 3000 followed by the unit.
                maxExchangeValue.setText(ExChangeItemDescription.getBenefit(exChangeItemDescription) * maxExchange + exChangeItemDescription.unit);
                actualExchangeValue.setText(ExChangeItemDescription.getBenefit(exChangeItemDescription) * maxExchange + exChangeItemDescription.unit);
                inputCount.setText(String.valueOf(maxExchange));
                actualNeedPoints.setText(ExChangeItemDescription.getUnitPoint(exChangeItemDescription) * maxExchange + "积分");
            }

            // Copied into an effectively final local so the anonymous listeners below can capture
            // it.
            int finalMaxExchange = maxExchange;
            decreaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VibrationUtil.startVibrator(context.getApplicationContext());
                    decreaseCount(actualExchangeValue, actualNeedPoints,
                            inputCount, finalMaxExchange, exChangeItemDescription);
                }
            });
            increaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VibrationUtil.startVibrator(context.getApplicationContext());
                    increaseCount(actualExchangeValue, actualNeedPoints,
                            inputCount, finalMaxExchange, exChangeItemDescription);
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VibrationUtil.startVibrator(context.getApplicationContext());
                    // The count is read back from the TextView, which only the increase and
                    // decrease helpers change after the initial value.
                    int exCount = Integer.parseInt(inputCount.getText().toString());
                    int needPoints = ExChangeItemDescription.getUnitPoint(exChangeItemDescription) * exCount;
                    int exchangeValue = ExChangeItemDescription.getBenefit(exChangeItemDescription) * exCount;
                    // Sends nothing unless the count, the cost and the benefit are all positive.
                    if (exCount > 0 && needPoints > 0 && exchangeValue > 0) {
                        PointExchangeReqDto dto = new PointExchangeReqDto(sessionManager.getUserId(), exChangeItemDescription.type, exchangeValue, needPoints, sessionManager.getPayPlan(), exChangeItemDescription.unit);
                        // The pending state is recorded before the request so that updateResult
                        // can find which row to credit when the result arrives.
                        pendingItem = exChangeItemDescription;
                        pendingValue = exchangeValue;
                        userPointViewModel.exchangeBenefit(dto);
                    }
                    // The dialog closes whether or not a request was sent.
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VibrationUtil.startVibrator(context.getApplicationContext());
                    dialog.dismiss();
                }
            });
            dialog.show();
            // 设置弹出框参数
            ActivityUtil.setWindowParams(context, dialog, 16);
        }

        /**
         * Raises the count by one only while it is below the maximum and refreshes both labels.
         * With a maximum of 3, a press at 3 does nothing.
         */
        private void increaseCount(TextView actualExcvalueView, TextView actualNeedPointsView,
                                   TextView inputCount, int finalMaxExchange,
                                   ExChangeItemDescription exChangeItemDescription) {
            int count = Integer.parseInt(inputCount.getText().toString());
            if (count < finalMaxExchange) {
                count++;
                inputCount.setText(String.valueOf(count));
                actualExcvalueView.setText(ExChangeItemDescription.getBenefit(exChangeItemDescription) * count + exChangeItemDescription.unit);
                actualNeedPointsView.setText(ExChangeItemDescription.getUnitPoint(exChangeItemDescription) * count + "积分");
            }
        }

        /**
         * Lowers the count by one but never below 1. The labels are recomputed from the new count,
         * so at 2 with unitPoint 60 the label shows 60 followed by the points suffix.
         */
        private void decreaseCount(TextView actualExcvalueView,
                                   TextView actualNeedPointsView, TextView inputCount,
                                   int finalMaxExchange,ExChangeItemDescription exChangeItemDescription) {
            int count = Integer.parseInt(inputCount.getText().toString());
            if (count > 1) {
                count--;
                inputCount.setText(String.valueOf(count));
                actualExcvalueView.setText(ExChangeItemDescription.getBenefit(exChangeItemDescription) * count + exChangeItemDescription.unit);
                actualNeedPointsView.setText(ExChangeItemDescription.getUnitPoint(exChangeItemDescription) * count + "积分");
            }
        }


        /**
         * On success carrying a PointResDto, it updates the balance label and the stored session
         * points, then credits the pending row. Any non-null result that is not a Success is cast
         * to Error and its message is shown.
         */
        private void updateResult(Resource<?> result) {
            if (result != null){
                if (result instanceof Resource.Success){
                    Object data = ((Resource.Success<?>) result).getData();
                    if (data instanceof PointResDto) {
                        PointResDto pointResDto = (PointResDto) data;
                        binding.tvPoints.setText(String.valueOf(pointResDto.getCurrentPoints()));
                        sessionManager.setUserCurrentPoints(pointResDto.getCurrentPoints());
                        if (pendingItem != null) {
                            // ExChangeItemDescription does not override equals, so indexOf matches
                            // by identity. It finds the row only if the pending object is still
                            // the one in the list.
                            int index = exChangeItemDescriptions.indexOf(pendingItem);
                            if (index >= 0) {
                                ExChangeItemDescription d = pendingItem;
                                // Items are immutable, so the row is replaced by a copy whose
                                // remain grows by the granted amount. A remain of 0 plus 300
                                // becomes 300, and the next dialog then allows (30000 - 300) / 300
                                // = 99.
                                exChangeItemDescriptions.set(index, new ExChangeItemDescription(d.title, d.description, d.type,
                                        d.remain.add(BigDecimal.valueOf(pendingValue)), ExChangeItemDescription.getUnitPoint(d),
                                        ExChangeItemDescription.getBenefit(d), d.unit, d.limit));
                            }
                            pendingItem = null;
                        }
                        // Rebinds every row, because the new balance can enable or disable any
                        // row's button.
                        notifyDataSetChanged();
                        Toast.makeText(context, R.string.point_exchange_success, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Resource.Error error = (Resource.Error) result;
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public int getItemCount() {
            return exChangeItemDescriptions.size();
        }

        /**
         * Rows are re-evaluated against the session balance on each bind. A row is enabled when
         * the points cover at least one unit, even if its cap is already reached, in which case
         * the dialog reports there is nothing to exchange.
         */
        @Override
        public void onBindViewHolder(@NonNull PointExchangeViewHolder holder, int position) {
            ExChangeItemDescription exChangeItemDescription = exChangeItemDescriptions.get(position);
            holder.title.setText(exChangeItemDescription.title);
            holder.rule.setText(exChangeItemDescription.description);
            int currentPoints = sessionManager.getUserCurrentPoints();
            // For example, 40 points against a unitPoint of 60 disables the row and replaces its
            // label.
            if (currentPoints < ExChangeItemDescription.getUnitPoint(exChangeItemDescription)) {
                holder.exchangeBtn.setBackgroundResource(R.drawable.vip_button_disable_bg);
                holder.exchangeBtn.setEnabled(false);
                holder.exchangeBtn.setText("积分不足");
            } else {
                holder.exchangeBtn.setBackgroundResource(R.drawable.vip_button_bg);
                holder.exchangeBtn.setEnabled(true);
                holder.exchangeBtn.setOnClickListener(v -> handleExchangeClick(exChangeItemDescription, v));
            }
        }

        @NonNull
        @Override
        public PointExchangeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.points_exchange_item, parent, false);
            return new PointExchangeViewHolder(view);
        }

        /**
         * Called from the activity's onDestroy. It drops every observer this activity owns on the
         * result stream and nulls the ViewModel, so a later initViewModel would register afresh.
         */
        public void release() {
            if (userPointViewModel != null) {
                userPointViewModel.getPoinrRes().removeObservers((LifecycleOwner) context);
                userPointViewModel = null;
            }
        }

        /**
         * Stores the caller's list by reference and redraws all rows.
         */
        public void setExChangeItemDescriptions(List<ExChangeItemDescription> exChangeItemDescriptions) {
            this.exChangeItemDescriptions = exChangeItemDescriptions;
            notifyDataSetChanged();
        }
    }


    /**
     * Holds the title, rule text and exchange button of one row layout, looked up once when the
     * view is created.
     */
    public static class PointExchangeViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView rule;
        public TextView exchangeBtn;

        public PointExchangeViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_title);
            rule = itemView.findViewById(R.id.text_detail);
            exchangeBtn = itemView.findViewById(R.id.exchange_btn);
        }
    }

    /**
     * The constructor takes the fields in declaration order: title, description, type,
     * remain, unitPoint, benefit, unit, limit. The calls in initItemMap are positional, and
     * unitPoint, benefit and limit are all int, so reordering these fields would silently swap
     * values.
     */
    public static class ExChangeItemDescription {
        public final String title;
        public final String description;
        public final UsageType type;
        /**
         * Expressed on the same scale as benefit and limit: initItemMap scales the paid plans'
         * session values before storing them here, and updateResult adds granted amounts directly.
         */
        public final BigDecimal remain;
        private final int unitPoint;
        private final int benefit;
        public final String unit;
        public final int limit;

        public ExChangeItemDescription(String title, String description, UsageType type, BigDecimal remain,
                                       int unitPoint, int benefit, String unit, int limit) {
            this.title = title;
            this.description = description;
            this.type = type;
            this.remain = remain;
            this.unitPoint = unitPoint;
            this.benefit = benefit;
            this.unit = unit;
            this.limit = limit;
        }
        // Static accessors for the private fields
        public static int getBenefit(ExChangeItemDescription d) { return d.benefit; }
        public static int getUnitPoint(ExChangeItemDescription d) { return d.unitPoint; }
    }

}
