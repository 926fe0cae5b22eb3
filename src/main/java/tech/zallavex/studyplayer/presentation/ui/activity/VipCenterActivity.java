/*
 * Runs the membership purchase screen: the user picks one of three plans, confirms a quantity and
 * price in a dialog, then chooses WeChat Pay or Alipay in a bottom sheet and starts payment.
 * onCreate binds every view in initView first, then wires the listeners, and for a logged-in user
 * asks the view model for the current membership. That membership result is written into payPlan
 * and membershipStatus, which decide whether a new plan may be bought. A confirmed dialog opens
 * the pay sheet and stores the total and quantity that the pay button later sends with payPlan and
 * payWay.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.MemberShipResponse;
import tech.zallavex.studyplayer.data.server.MembershipStatus;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.databinding.ActivityVipCenterBinding;
import tech.zallavex.studyplayer.databinding.LayoutBottomSheetPayBinding;
import tech.zallavex.studyplayer.paymanager.Goods;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.paymanager.PayWay;
import tech.zallavex.studyplayer.paymanager.Price;
import tech.zallavex.studyplayer.paymanager.alipay.MyAliPay;
import tech.zallavex.studyplayer.paymanager.wxpay.MyWXPay;
import tech.zallavex.studyplayer.presentation.ui.dialog.AlertDialogEx;
import tech.zallavex.studyplayer.presentation.viewmodel.MemberShipViewModel;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.PayUtil;
import tech.zallavex.studyplayer.utils.PrivacyPolicyAndUserAgreement;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

public class VipCenterActivity extends AppCompatActivity {
    private ActivityVipCenterBinding binding;
    private LayoutBottomSheetPayBinding paybinding;
    private View bottomSheetPay;
    private ImageButton back;
    private View overlay;
    private ImageButton btnClose;
    private BottomSheetBehavior bottomSheetBehaviorPay;

    private ConstraintLayout wechatPay, aliPay;

    private RadioButton radioProMonthly, radioBasicMonthly, radioFreeAd;
    private ImageView weChatSelected, aliPaySelected;
    private SessionManager sessionManager;

    private TextView txtProMonthlyPrice, txtBasicMonthlyPrice, txtFreeAdPrice;
    private TextView txtProMonthly, txtBasicMonthly, txtFreeAd;
    private AppCompatButton payBtn;
    private PrivacyPolicyAndUserAgreement policyAndUserAgreement;
    private MemberShipViewModel memberShipViewModel;
    /**
     * Chosen payment channel, read by the pay button; initView starts it as Alipay and the two
     * payment rows switch it.
     */
    private PayWay payWay;
    /**
     * Serves two roles: it holds the membership type from the server response, and it is then
     * overwritten by the user's selection whenever updateSelectedPrice accepts a plan.
     */
    private PayPlan payPlan;
    /**
     * Stays null when the user is not logged in or no successful response has arrived, so every
     * plan selection is accepted.
     */
    private MembershipStatus membershipStatus;


    private TextView tvPrice;
    /**
     * Raw text of the chosen plan's price label, before non-numeric characters are removed.
     */
    private String selectedPrice;
    private String selectedSubject;
    /**
     * Digits-and-dot total that is captured only when a dialog's confirm opens the pay sheet; the
     * pay button converts it to BigDecimal.
     */
    private String allPrice;
    private int quantity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first because every later setup step reads the fields and the session manager
        // that initView assigns.
        initView();
        watchDetial();
        // Runs after initView because it needs sessionManager to check login and to read the user
        // id.
        initViewModel();
        setBackBtn();
        setCloseBtn();
        setupRadioButtons();
        selectWeChatPay();
        selectAliPay();
        setPayBtn();
        setOverlay();
    }

    private void setOverlay() {
        overlay.setOnClickListener(this::onOverlayClick);
    }


    private void setPayBtn() {
        payBtn.setOnClickListener(this::onPayButtonClick);
    }

    private void watchDetial() {
        binding.txtNormalDetail.setOnClickListener(this::toggleNormalDetail);
        binding.txtProMonthlyDetail.setOnClickListener(this::toggleProDetail);
        binding.txtBasicMonthlyDetail.setOnClickListener(this::toggleBasicDetail);
        binding.txtFreeAdDetail.setOnClickListener(this::toggleFreeAdDetail);
    }

    private void setCloseBtn() {
        btnClose.setOnClickListener(this::onCloseButtonClick);

    }

    private void initViewModel() {
        // Guests never request membership data, so payPlan and membershipStatus keep their null
        // start values.
        if (!sessionManager.isLoggedIn()) return;
        // The guard stops a second call from registering another observer; a repeated call only
        // issues a new request.
        if (memberShipViewModel == null) {
            memberShipViewModel = new ViewModelProvider(this).get(MemberShipViewModel.class);
            memberShipViewModel.getMemberShipRes().observe(this, this::updateMemberShip);
        }
        memberShipViewModel.getMemberShip(sessionManager.getUserId());
    }

    /** The R8 observer lambda (unnamed.DispatchingObserver) calls this. */
    public static void bridgeUpdateMemberShip(VipCenterActivity activity, Resource<?> resource) {
        activity.updateMemberShip(resource);
    }

    private void updateMemberShip(Resource<?> resource) {
        if (resource != null) {
            // Only a Success whose data is a MemberShipResponse changes state; any other payload
            // is ignored without a message.
            if (resource instanceof Resource.Success) {
                Object data = ((Resource.Success<?>) resource).getData();
                if (data instanceof MemberShipResponse) {
                    MemberShipResponse memberShip = (MemberShipResponse) data;
                    this.payPlan = memberShip.getMembershipType();
                    this.membershipStatus = memberShip.getMembershipStatus();
                }
            } else {
                // Every non-Success resource takes this branch and is cast to Error, whose message
                // is shown as a short toast.
                Toast.makeText(this, ((Resource.Error<?>) resource).getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vip_center);
        ActivityUtil.setStatusBarColor(this, findViewById(R.id.vip_center_toolbar));
        ActivityUtil.NavigationBarColor(this,
                getResources().getColor(android.R.color.white, this.getTheme()));
        sessionManager = new SessionManager(this);

        paybinding = binding.includedPayLayout;
        back = binding.setback;

        bottomSheetPay = paybinding.bottomSheetPay;
        btnClose = paybinding.btnClose;

        wechatPay = paybinding.ivWechatPay;
        aliPay = paybinding.ivAlipayPay;

        weChatSelected = paybinding.ivWechatSelected;
        aliPaySelected = paybinding.ivAlipaySelected;

        radioProMonthly = binding.radioProMonthly;
        radioBasicMonthly = binding.radioBasicMonthly;
        radioFreeAd = binding.radioFreeAd;

        txtProMonthlyPrice = binding.txtProMonthlyPrice;
        txtBasicMonthlyPrice = binding.txtBasicMonthlyPrice;
        txtFreeAdPrice = binding.txtFreeAdPrice;

        txtProMonthly = binding.txtProMonthly;
        txtBasicMonthly = binding.txtBasicMonthly;
        txtFreeAd = binding.txtFreeAd;

        tvPrice = paybinding.tvPrice;
        payBtn = paybinding.btnConfirmPayment;

        payWay = PayWay.AILIPAY;
        // Needs aliPay, wechatPay and both check-mark views assigned above, because setPayWay
        // restyles all four.
        setPayWay(payWay);
        payPlan = null;
        membershipStatus = null;
        overlay = binding.overlay;
        // The sheet starts hidden and hideable, so it only appears when a purchase dialog's
        // confirm expands it.
        bottomSheetBehaviorPay = BottomSheetBehavior.from(bottomSheetPay);

        // The callback field is built when the activity is constructed, but it reads overlay and
        // bottomSheetBehaviorPay only when it fires, and both are assigned by this point.
        bottomSheetBehaviorPay.addBottomSheetCallback(bottomSheetBehaviorPayCallback);
        bottomSheetBehaviorPay.setHideable(true);
        bottomSheetBehaviorPay.setState(BottomSheetBehavior.STATE_HIDDEN);

    }

    // Shows the overlay only while the pay sheet is expanded and hides the sheet when dragged far down
    private BottomSheetBehavior.BottomSheetCallback bottomSheetBehaviorPayCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            overlay.setVisibility(newState == BottomSheetBehavior.STATE_EXPANDED ? View.VISIBLE : View.GONE);
            // A peek height of 0 on every state change makes a collapsed sheet fully disappear
            // instead of leaving a visible strip.
            bottomSheetBehaviorPay.setPeekHeight(0, true);
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            overlay.setAlpha(slideOffset);
            // Between collapsed and hidden the offset is negative, so past halfway toward hidden
            // the sheet is sent straight to hidden.
            if (slideOffset < -0.5f) {
                bottomSheetBehaviorPay.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
    };


    private void setupRadioButtons() {
        final List<RadioButton> radioButtons =
                Arrays.asList(radioProMonthly, radioBasicMonthly, radioFreeAd);
        for (final RadioButton radioButton : radioButtons) {
            // Clears every other plan radio so that exactly one stays checked, then recalculates
            // for the tapped plan.
            radioButton.setOnClickListener(ignored -> {
                for (RadioButton rb : radioButtons) {
                    rb.setChecked(rb == radioButton);
                }
                updateSelectedPrice(radioButton);
            });
        }
        // The card order must match the radio list order, because each card checks the radio at
        // its own index.
        int[] cardIds = {R.id.card_pro_monthly, R.id.card_basic_monthly, R.id.card_free_ad};

        for (int i = 0; i < 3; i++) {
            int index = i;
            CardView card = findViewById(cardIds[i]);
            card.setOnClickListener(v -> {
                RadioButton rb = radioButtons.get(index);
                rb.setChecked(true);
                // Price handling reads only the button passed in, so unchecking the others
                // afterwards does not affect the result.
                updateSelectedPrice(rb);
                for (RadioButton radioButton : radioButtons) {
                    if (radioButton != rb) {
                        radioButton.setChecked(false);
                    }
                }
            });
        }

    }


    /**
     * Maps the tapped radio to its price text, subject text and plan, then decides whether the
     * plan may be bought. For example, with a server status of ACTIVITY and a current plan of
     * BASEMONTH, tapping Pro shows the blocking prompt and returns without opening a purchase
     * dialog.
     */
    private void updateSelectedPrice(final RadioButton selectedRadioButton) {
        PayPlan newPlan = null;
        if (selectedRadioButton.equals(radioProMonthly)) {
            selectedPrice = txtProMonthlyPrice.getText().toString();
            selectedSubject = txtProMonthly.getText().toString();
            newPlan = PayPlan.PROMONTH;
        } else if (selectedRadioButton.equals(radioBasicMonthly)) {
            selectedPrice = txtBasicMonthlyPrice.getText().toString();
            selectedSubject = txtBasicMonthly.getText().toString();
            newPlan = PayPlan.BASEMONTH;
        } else if (selectedRadioButton.equals(radioFreeAd)) {
            selectedPrice = txtFreeAdPrice.getText().toString();
            selectedSubject = txtFreeAd.getText().toString();
            newPlan = PayPlan.FREE;
        }
        // When no membership data exists, the new plan is accepted as is.
        if (payPlan == null && membershipStatus == null) {
            payPlan = newPlan;
        } else if (newPlan == payPlan) {
            payPlan = newPlan;
        } else if (membershipStatus == MembershipStatus.ACTIVITY) {
            promptDialog(payPlan);
            return;
        } else {
            payPlan = newPlan;
        }
        // Keeps only digits and dots, so a label such as "¥30.00" becomes "30.00".
        String price = selectedPrice.replaceAll("[^\\d.]", "");
        // The FREE plan has a fixed single-quantity dialog; the other plans get the quantity
        // stepper.
        if (payPlan == PayPlan.FREE) {
            showFreeADDialog(price);
        } else {
            showPurchaseDialog(payPlan, price);
        }

    }

    private void promptDialog(PayPlan payPlan) {
        String title = "提示";
        // Any plan other than BASEMONTH is labelled as Pro in the message.
        String name = payPlan == PayPlan.BASEMONTH ? "月度Basic" : "月度Pro";
        String message = "当前计划为 \"" + name + "\"，无法购买或续订 \"其他\" 计划，请在 \"" + name
                + "\" 计划到期后重新购买!";
        new AlertDialogEx(this).title(title).content(message)
                .positiveBtnListener(VipCenterActivity::ignoreClick).show();

    }

    private void showFreeADDialog(String price) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        // Inflated with a null root because the dialog supplies the container once setView is
        // applied.
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_free_ad_pay, null, false);
        CheckBox agreementCheckBox = dialogView.findViewById(R.id.agreementCheckBox);
        TextView agreementTextView = dialogView.findViewById(R.id.agreementTextView);
        // The field is replaced for each dialog so that the confirm button checks this dialog's
        // own agreement checkbox.
        policyAndUserAgreement =
                new PrivacyPolicyAndUserAgreement(this, agreementCheckBox, agreementTextView);
        policyAndUserAgreement.Generate();
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawableResource(R.drawable.rounded_whitebackground);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        TextView payPrice = dialogView.findViewById(R.id.pay_price);
        Button confirmButton = dialogView.findViewById(R.id.confirmButton);
        Button cancelButton = dialogView.findViewById(R.id.cancelButton);
        payPrice.setText(price);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrationUtil.startVibrator(getApplicationContext());
                // Payment cannot proceed until the agreement box is ticked; the dialog stays open
                // after the toast.
                if (!policyAndUserAgreement.isAgreementChecked()) {
                    Toast.makeText(VipCenterActivity.this, "请阅读并确认勾选同意协议！",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The total and quantity are stored only when the sheet opens from hidden or
                // collapsed; if it is already expanded, the earlier values stay.
                if (bottomSheetBehaviorPay.getState() == BottomSheetBehavior.STATE_HIDDEN
                        || bottomSheetBehaviorPay.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehaviorPay.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // The free-ad purchase is always a single unit at the listed price.
                    quantity = 1;
                    allPrice = price.replaceAll("[^\\d.]", "");
                    tvPrice.setText(allPrice + "元");
                }
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrationUtil.startVibrator(getApplicationContext());
                dialog.dismiss();
            }
        });
        dialog.show();
        ActivityUtil.setWindowParams(this, dialog, 16);
    }

    private void showPurchaseDialog(PayPlan payPlan, String price) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_pay, null, false);
        CheckBox agreementCheckBox = dialogView.findViewById(R.id.agreementCheckBox);

        TextView agreementTextView = dialogView.findViewById(R.id.agreementTextView);
        policyAndUserAgreement =
                new PrivacyPolicyAndUserAgreement(this, agreementCheckBox, agreementTextView);
        policyAndUserAgreement.Generate();
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawableResource(R.drawable.rounded_whitebackground);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // 初始化数量为 1
        count = 1;

        TextView tips = dialogView.findViewById(R.id.tips);
        TextView preferential = dialogView.findViewById(R.id.preferential);
        Button decreaseButton = dialogView.findViewById(R.id.btn_decrease);
        Button increaseButton = dialogView.findViewById(R.id.btn_increase);
        TextView payPrice = dialogView.findViewById(R.id.pay_price);
        TextView unitPrice = dialogView.findViewById(R.id.unit_price);
        TextView inputCount = dialogView.findViewById(R.id.input_count);

        Button confirmButton = dialogView.findViewById(R.id.confirmButton);
        Button cancelButton = dialogView.findViewById(R.id.cancelButton);

        // The tips text appears only for the Pro plan, which is the only plan that gets a quantity
        // discount.
        if (payPlan == PayPlan.PROMONTH) {
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }
        inputCount.setText(String.valueOf(count));
        unitPrice.setText(price);
        payPrice.setText(price);

        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.startVibrator(getApplicationContext());
                // The listeners capture this dialog's views and price, so each stepper click
                // updates only this dialog.
                decreaseCount(payPrice, inputCount, preferential, payPlan, price);
            }
        });
        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.startVibrator(getApplicationContext());
                increaseCount(payPrice, inputCount, preferential, payPlan, price);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrationUtil.startVibrator(getApplicationContext());
                if (!policyAndUserAgreement.isAgreementChecked()) {
                    Toast.makeText(VipCenterActivity.this, "请阅读并确认勾选同意协议！",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bottomSheetBehaviorPay.getState() == BottomSheetBehavior.STATE_HIDDEN
                        || bottomSheetBehaviorPay.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehaviorPay.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // Reads the displayed total, which already includes any discount, rather than
                    // recalculating it from the unit price.
                    String price = payPrice.getText().toString();
                    quantity = Integer.parseInt(inputCount.getText().toString());
                    allPrice = price.replaceAll("[^\\d.]", "");
                    tvPrice.setText(allPrice + "元");
                }
                // Resets the counter on confirm and cancel; touching outside dismisses without a
                // reset, but the next dialog resets it on opening.
                count = 1;
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibrationUtil.startVibrator(getApplicationContext());
                count = 1;
                dialog.dismiss();
            }
        });
        dialog.show();
        ActivityUtil.setWindowParams(this, dialog, 16);
    }

    private void selectWeChatPay() {
        wechatPay.setOnClickListener(this::onWeChatPaySelected);
    }

    private void selectAliPay() {
        aliPay.setOnClickListener(this::onAliPaySelected);
    }

    private void setBackBtn() {
        back.setOnClickListener(this::onBackButtonClick);
    }

    private void returnBack() {
        // CLEAR_TOP returns to an existing MyActivity instance and removes activities above it,
        // and finish removes this screen too.
        Intent intent = new Intent(this, MyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Each detail link toggles its section and switches its own text between the collapse label
     * and the view-details label.
     */
    private void toggleFreeAdDetail(View ignored) {
        if (binding.txtFree.getVisibility() == View.GONE) {
            binding.txtFree.setVisibility(View.VISIBLE);
            binding.txtFreeAdDetail.setText("收起");
        } else {
            binding.txtFree.setVisibility(View.GONE);
            binding.txtFreeAdDetail.setText("查看详情");
        }
    }

    private void toggleProDetail(View ignored) {
        if (binding.txtPro.getVisibility() == View.GONE) {
            binding.txtPro.setVisibility(View.VISIBLE);
            binding.txtProMonthlyDetail.setText("收起");
        } else {
            binding.txtPro.setVisibility(View.GONE);
            binding.txtProMonthlyDetail.setText("查看详情");
        }
    }

    private void toggleBasicDetail(View ignored) {
        if (binding.txtBasic.getVisibility() == View.GONE) {
            binding.txtBasic.setVisibility(View.VISIBLE);
            binding.txtBasicMonthlyDetail.setText("收起");
        } else {
            binding.txtBasic.setVisibility(View.GONE);
            binding.txtBasicMonthlyDetail.setText("查看详情");
        }
    }

    private void toggleNormalDetail(View ignored) {
        if (binding.normalAd.getVisibility() == View.GONE) {
            binding.normalAd.setVisibility(View.VISIBLE);
            binding.txtNormalDetail.setText("收起");
        } else {
            binding.normalAd.setVisibility(View.GONE);
            binding.txtNormalDetail.setText("查看详情");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observers registered in initViewModel so a late response cannot reach this
        // destroyed activity.
        if (memberShipViewModel != null) {
            memberShipViewModel.getMemberShipRes().removeObservers(this);
            memberShipViewModel = null;
        }
    }

    /**
     * Current quantity in the open purchase dialog, shared by the stepper methods, the dialog
     * buttons and onResume.
     */
    private int count = 1;
    private void decreaseCount(TextView payPrice, TextView inputCount, TextView preferential,
            PayPlan payPlan, String unitPrice) {
        // Shows the unit price first; both branches then either overwrite it with a new total or
        // keep it for a quantity of one.
        payPrice.setText(unitPrice);
        // The quantity never goes below one; at one, a press only redisplays one unit at the unit
        // price.
        if (count > 1) {
            count--;
            commom(payPrice, inputCount, preferential, payPlan, unitPrice);
        } else {
            inputCount.setText(String.valueOf(1));
            payPrice.setText(unitPrice);
        }

    }

    private void increaseCount(TextView payPrice, TextView inputCount, TextView preferential,
            PayPlan payPlan, String unitPrice) {
        payPrice.setText(unitPrice);
        // Twelve is the upper limit; at the limit a press redisplays twelve units with their
        // discounted total.
        int preferentialMax = 12;
        if (count < preferentialMax) {
            count++;
            commom(payPrice, inputCount, preferential, payPlan, unitPrice);
        } else {
            // The preferential text is shown here only for Pro, but it is not hidden for other
            // plans in this branch.
            inputCount.setText(String.valueOf(preferentialMax));
            Price price = calculatePrice(payPlan, preferentialMax, unitPrice);

            payPrice.setText(price.getTotalPrice());
            if (payPlan == PayPlan.PROMONTH) {
                preferential.setVisibility(View.VISIBLE);
                preferential.setText("优惠￥" + price.getPreferential());
            }

        }

    }

    private Price calculatePrice(PayPlan payPlan, int count, String price) {
        // The unit price arrives as the stripped label text and PayUtil converts it to BigDecimal.
        BigDecimal unitPrice = PayUtil.StrToBigDecimal(price);
        BigDecimal preferential = BigDecimal.ZERO;
        BigDecimal prePrice = unitPrice.multiply(BigDecimal.valueOf(count));
        BigDecimal totalPrice;
        if (payPlan == PayPlan.PROMONTH) {
            double no = 1.5; // 优惠
            // One to three Pro units get no discount; from four units the discount is 1.5 percent
            // per unit. For example, 4 units at 30.00 give 120.00 × 0.94, which is 112.80, with
            // 7.20 saved.
            if (1 <= count && count <= 3) {
                totalPrice = prePrice.multiply(BigDecimal.valueOf(1));
            } else {
                // The multiplier is worked out in double before conversion, so the product can
                // carry tiny binary fractions until the rounding below.
                totalPrice = prePrice.multiply(BigDecimal.valueOf(1 - no / 100 * count));
            }
        } else {
            totalPrice = prePrice.multiply(BigDecimal.valueOf(1));
        }
        // The saving is the undiscounted total minus the charged total; both are rounded half up
        // to two decimals, so the strings always show cents, such as "112.80".
        preferential = prePrice.subtract(totalPrice);
        preferential = preferential.setScale(2, RoundingMode.HALF_UP);
        totalPrice = totalPrice.setScale(2, RoundingMode.HALF_UP);
        return new Price(totalPrice.toString(), preferential.toString());
    }

    private void commom(TextView payPrice, TextView inputCount, TextView preferential,
            PayPlan payPlan, String unitPrice) {
        inputCount.setText(String.valueOf(count));
        Price price = calculatePrice(payPlan, count, unitPrice);
        payPrice.setText(price.getTotalPrice());
        // Three matches the free range in calculatePrice, so the saving label appears only once a
        // discount actually applies.
        int preferentialMax = 3;
        if (count > preferentialMax && payPlan == PayPlan.PROMONTH) {
            preferential.setVisibility(View.VISIBLE);
            preferential.setText("优惠￥" + price.getPreferential());
        } else {
            preferential.setVisibility(View.GONE);
        }
    }

    // The prompt's positive button needs no extra action
    private static void ignoreClick(View view) {
    }

    private void onWeChatPaySelected(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        payWay = PayWay.WECHATPAY;
        setPayWay(payWay);
    }

    private void onAliPaySelected(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        payWay = PayWay.AILIPAY;
        setPayWay(payWay);
    }

    private void onBackButtonClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        returnBack();
    }

    private void onCloseButtonClick(View view) {
        hideBottomSheet();

    }

    private void hideBottomSheet() {
        // Only an expanded sheet is hidden; collapsed or settling states are left as they are.
        if (bottomSheetBehaviorPay.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehaviorPay.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void onOverlayClick(final View ignored) {
        hideBottomSheet();
    }

    private void onPayButtonClick(View ignored) {
        VibrationUtil.startVibrator(getApplicationContext());
        // Uses the total and quantity stored when the sheet was opened, not the current state of
        // any dialog.
        BigDecimal price = PayUtil.StrToBigDecimal(allPrice);
        Goods goods = new Goods(selectedSubject, price, quantity);

        // Both channels receive the same goods and plan, and the sheet is hidden right after the
        // prepay call.
        switch (payWay) {
            case WECHATPAY:
                new MyWXPay(VipCenterActivity.this).prepay(goods, payPlan);
                hideBottomSheet();
                break;
            case AILIPAY:
                new MyAliPay(VipCenterActivity.this).prepay(goods, payPlan);
                hideBottomSheet();
                break;
        }
    }

    private void setPayWay(PayWay payWay) {

        switch (payWay) {
            case AILIPAY:
                // Gives the selected channel the highlighted border and check mark, and resets the
                // other channel to the plain border.
                aliPay.setBackground(getDrawable(R.drawable.pay_select_border));
                aliPaySelected.setVisibility(View.VISIBLE);
                wechatPay.setBackground(getDrawable(R.drawable.pay_border));
                weChatSelected.setVisibility(View.GONE);
                break;
            case WECHATPAY:
                wechatPay.setBackground(getDrawable(R.drawable.pay_select_border));
                weChatSelected.setVisibility(View.VISIBLE);
                aliPay.setBackground(getDrawable(R.drawable.pay_border));
                aliPaySelected.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, the counter is reset and any expanded
        // pay sheet is closed.
        count = 1;
        hideBottomSheet();
    }

    @Override
    public void onBackPressed() {
        // With the sheet expanded, Back only closes the sheet; a second press leaves the screen.
        if (bottomSheetBehaviorPay.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            hideBottomSheet();
        } else {
            super.onBackPressed();
        }
    }

}
