/*
 * Shows the account tab: login state, a membership card with remaining quotas, a daily check-in
 * card with points and streak rewards, and links to other screens. onCreate reads the pay plan
 * once and binds one of three card layouts (basic, pro, free) into shared view fields. It then
 * creates the view models and wires click handlers; the listeners need fields that the card setup
 * assigns, so the card must be bound first. onResume shows the logged-in or logged-out header and
 * asks the quota, benefit and points view models to fetch. Their LiveData results arrive in
 * updateData, updateMemberCard and updateResult, which fill the card text and copy remaining
 * quotas, points and dates into SessionManager and GlobalSetting.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import java.util.Locale;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.data.server.BenefitResponseDto;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.checkin.CheckinRecordType;
import tech.zallavex.studyplayer.data.server.checkin.PointRecordReqDto;
import tech.zallavex.studyplayer.data.server.checkin.PointResDto;
import tech.zallavex.studyplayer.databinding.ActivityMyBinding;
import tech.zallavex.studyplayer.databinding.LayoutBasicCardBinding;
import tech.zallavex.studyplayer.databinding.LayoutCheckinPointsBinding;
import tech.zallavex.studyplayer.databinding.LayoutFreeCardBinding;
import tech.zallavex.studyplayer.databinding.LayoutProCardBinding;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.presentation.viewmodel.BenefitViewModel;
import tech.zallavex.studyplayer.presentation.viewmodel.QuotaViewModel;
import tech.zallavex.studyplayer.presentation.viewmodel.UserPointViewModel;
import tech.zallavex.studyplayer.user.AvatarHelper;
import tech.zallavex.studyplayer.user.Reward;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.user.User;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * onCreate casts the base class's childBinding to ActivityMyBinding, so getLayoutId must return
 * the matching activity_my layout.
 */
public class MyActivity extends BaseActivity<ActivityMyBinding> {
    private static final String TAG = "MyActivity";

    /**
     * Typed view of childBinding; every view field below is reached through it.
     */
    private ActivityMyBinding myBinding;

    /**
     * onResume makes this visible together with hiding NoLoginDisplay, or the reverse.
     */
    private LinearLayout LoginDisplay;

    private LinearLayout NoLoginDisplay;
    /**
     * These point into whichever plan card the init method bound, so they stay null until
     * initInfoCard has run.
     */
    private TextView userLoginName, userLoginPhone;
    private ImageView loginPicture, benefitShowBtn;
    // benefit views
    private LinearLayout CardType;
    /**
     * Only the binding for the plan read in onCreate is assigned; the other two stay null.
     */
    private LayoutBasicCardBinding basicCardBinding;
    private LayoutProCardBinding proCardBinding;
    private LayoutFreeCardBinding freeCardBinding;


    /**
     * Quota labels shared by the three cards; updateData (free plan) or updateMemberCard (paid
     * plans) writes their text. expireDate is only assigned by the basic and pro card setup.
     */
    private TextView resetDate, expireDate, remainAiTimes;
    private TextView audioToTextRemainTime, textToAudioRemainTime, imageToTextRemainTime, translateRemainTime;

    // checkin Points layout
    private LayoutCheckinPointsBinding checkinPoints;
    /**
     * Check-in card views, assigned in initCheckInCard; checkinPointsRecord shows "total/current"
     * points.
     */
    private TextView historyRecord, todayCheckin, exchangeBtn, checkinPointsRecord;
    /**
     * Streak milestone tiles for 3, 7, 15 and 30 days, restyled by checkinRewardDisplay through
     * wrapperWidget.
     */
    private LinearLayout rewardLayout3, rewardLayout7, rewardLayout15, rewardLayout30;
    private TextView rewardtext3, rewardtext7, rewardtext15, rewardtext30;

    private ConstraintLayout inviteLayout, vipCenter;
    private Button inviteBtn, vipCenterBtn;

    // benefit layout
    private ConstraintLayout benefitShow, benefitList, userInfor;
    /**
     * Source of the logged-in user, pay plan, user id and points, and the store for remaining
     * quotas and expiry written after each fetch.
     */
    private SessionManager sessionManager;

    /**
     * Holds the last check-in date; checkInToday decides whether the check-in button is disabled.
     */
    private GlobalSetting globalSettings;

    private TextView settingTextView, myOrder, myCollector, inputInvite;

    /**
     * Created lazily by initViewModel or getBenefitModel; the null checks keep each model from
     * gaining a second observer when those methods run again.
     */
    private BenefitViewModel benefitModel;
    private QuotaViewModel quotaModel;
    private UserPointViewModel userPointViewModel;

    /**
     * Each field delegates to a handle method; benefitShowListener serves both the benefit title
     * row and its arrow, and inviteListener serves both the invite row and its button.
     */
    private View.OnClickListener myOrderListener = view -> handleOrderClick(view);
    private final View.OnClickListener myCollectorListener = view -> handleCollectorClick(view);
    private View.OnClickListener settingListener = view -> handleSettingClick(view);
    private View.OnClickListener inviteListener = view -> handleInviteClick(view);
    private View.OnClickListener inputInviteListener = view -> handleInputInviteClick(view);
    private View.OnClickListener vipCenterBtnListener = view -> handleVipCenterClick(view);
    private View.OnClickListener vipCenterListener = view -> handleVipPromptClick(view);

    private View.OnClickListener userLoginListener = view -> handleAccountClick(view);
    private View.OnClickListener userInforListener = view -> handleUserInfoClick(view);

    private View.OnClickListener benefitShowListener = view -> handleBenefitToggleClick(view);

    /**
     * Kept so onDestroy can unregister it.
     */
    private OnBackPressedCallback callback;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    public int getDefaultNavItemId() {
        return R.id.my_button;
    }

    /**
     * No work is needed here because onCreate takes the binding from childBinding directly.
     */
    @Override
    public void initChildBinding() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = this.findViewById(R.id.my_toolbar);
        // The status bar colour is applied against this toolbar.
        ActivityUtil.setStatusBarColor(this, toolbar);

        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white, getTheme()));

        // The cast relies on the layout from getLayoutId inflating ActivityMyBinding.
        myBinding = (ActivityMyBinding) childBinding;
        NoLoginDisplay = myBinding.nologinDisplay;
        LoginDisplay = myBinding.loginDisplay;


        // initiate user layout
        sessionManager = new SessionManager(this);
        // The card chosen from this plan is bound once; onResume reads the plan again to decide
        // what to fetch but never rebinds the card.
        PayPlan plan = sessionManager.getPayPlan();

        globalSettings = new GlobalSetting(this);


        // Must come before the listener wiring below, because benefitShow, benefitShowBtn and
        // userInfor are assigned only by the card init methods.
        initInfoCard(plan);

        // view model
        initViewModel();


        // initiate the check in layout
        initCheckInCard();

        // Rows outside the plan card come straight from the root binding.
        inviteLayout = myBinding.invite;
        inviteBtn = myBinding.inviteBtn;
        vipCenter = myBinding.membershipCenter;
        vipCenterBtn = myBinding.vipCenterBtn;
        settingTextView = myBinding.setting;
        myOrder = myBinding.myOrder;
        myCollector = myBinding.myCollector;
        inputInvite = myBinding.inputInviteCode;

        myBinding.userLogin.setOnClickListener(userLoginListener);

        vipCenter.setOnClickListener(vipCenterListener);
        vipCenterBtn.setOnClickListener(vipCenterBtnListener);

        // The same toggle listener is used for the title row and the arrow, so tapping either
        // opens or closes the list.
        benefitShow.setOnClickListener(benefitShowListener);
        benefitShowBtn.setOnClickListener(benefitShowListener);

        userInfor.setOnClickListener(userInforListener);

        settingTextView.setOnClickListener(settingListener);

        myOrder.setOnClickListener(myOrderListener);
        myCollector.setOnClickListener(myCollectorListener);

        inviteLayout.setOnClickListener(inviteListener);
        inviteBtn.setOnClickListener(inviteListener);

        inputInvite.setOnClickListener(inputInviteListener);

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Enabled from the start, so every back press is handled here and the activity is not
        // finished by default.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 将任务切换到后台，而不是关闭 Activity
                moveTaskToBack(true);
            }
        };
        // Registering with this activity ties the callback to its lifecycle; onDestroy also
        // removes it explicitly.
        dispatcher.addCallback(this, callback);
    }

    /**
     * Restyles one reward tile: background drawable, text colour resolved against the current
     * theme, and label; for example (rewardLayout7, rewardtext7, rounded_gold_ground, soft_green,
     * "已获得") marks the 7-day tile as earned.
     */
    private void wrapperWidget(LinearLayout linearLayout, TextView tv, int groudId, int colorId, String text) {
        linearLayout.setBackgroundResource(groudId);
        tv.setTextColor(getResources().getColor(colorId, getTheme()));
        tv.setText(text);
    }


    @Override
    public void onDestroy() {
        // Detaches every model observer this activity added and unregisters the back callback so
        // nothing keeps referring to the destroyed activity.
        super.onDestroy();
        if (quotaModel != null) {
            quotaModel.getQuotaAndRevenue().removeObservers(this);
        }
        if (benefitModel != null) {
            benefitModel.getBenefitRes().removeObservers(this);
        }
        if (userPointViewModel != null) {
            userPointViewModel.getPoinrRes().removeObservers(this);
        }
        if (callback != null) {
            callback.remove();
            callback = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-running initViewModel creates any model the current pay plan needs that is still
        // missing; models that already exist keep their single observer.
        initViewModel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The quota observer is dropped while paused and added again in onResume.
        if (quotaModel != null) {
            quotaModel.getQuotaAndRevenue().removeObservers(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (quotaModel != null) {
            // Removing before observing prevents a second observer, since initViewModel already
            // observed when it created the model; otherwise each emission would call updateData
            // twice.
            quotaModel.getQuotaAndRevenue().removeObservers(this);
            quotaModel.getQuotaAndRevenue().observe(this, res -> updateData(res));
        }

        // 登录用户信息显示
        User user = sessionManager.getUser();
        // Both a saved user and a network are required; offline, the logged-out header is shown
        // even when a user is stored.
        if (user != null && NetworkUtils.isNetworkAvailable(this)) {
            // When a user exists but has no username, neither header is switched and the previous
            // visibility is kept.
            if (user.getUsername() != null) {
                NoLoginDisplay.setVisibility(View.GONE);
                LoginDisplay.setVisibility(View.VISIBLE);
                userLoginName.setText(user.getUsername());
                // A missing phone number shows as an empty string instead of leaving the old text.
                userLoginPhone.setText(user.getPhoneNumber() != null ? user.getPhoneNumber() : "");
                if (user.getAvatar() != null) {
                    // The avatar is stored as a Base64 string and decoded to a bitmap here.
                    loginPicture.setImageBitmap(AvatarHelper.decodeBase64(user.getAvatar()));
                }

                // FREE calls initViewModel first because quotaModel is null if the plan was a paid
                // one when the activity was created; the paid plans get their model lazily through
                // getBenefitModel.
                switch (sessionManager.getPayPlan()) {
                    case FREE:
                        initViewModel();
                        quotaModel.fetchUserQuotaAndRevenue(user.getId());
                        break;

                    case BASEMONTH:
                    case PROMONTH:
                        getBenefitModel().getBenefit(user.getId());
                        break;
                }

                // Points are fetched for every plan; the result goes to updateResult through the
                // observer set in initViewModel.
                userPointViewModel.getPoint(sessionManager.getUserId());
            }
        } else {
            NoLoginDisplay.setVisibility(View.VISIBLE);
            LoginDisplay.setVisibility(View.GONE);
        }
        // This runs without a network check, so a check-in already recorded today keeps the button
        // disabled offline.
        if (sessionManager.isLoggedIn()) {
            if (globalSettings.checkInToday()) {
                alreadyCheckIn();
            }
        }

    }

    private void initInfoCard(PayPlan plan) {
        // Only these three plans bind a card; each branch fills the same set of shared view fields
        // from a different included layout.
        switch (plan) {
            case BASEMONTH:
                basicCardInit();
                break;
            case PROMONTH:
                proCardInit();
                break;
            case FREE:
                freeCardInit();
                break;
        }
    }

    /**
     * Safe to call repeatedly: each model is created and observed only when its field is still
     * null, and the points model is needed for every plan.
     */
    private void initViewModel() {
        switch (sessionManager.getPayPlan()) {
            case FREE:
                if (quotaModel == null) {
                    // ViewModelProvider(this) returns the instance scoped to this activity, so the
                    // same model survives configuration changes.
                    quotaModel = new ViewModelProvider(this).get(QuotaViewModel.class);
                    quotaModel.getQuotaAndRevenue().observe(this, res -> updateData(res));
                }
                break;

            case BASEMONTH:
            case PROMONTH:
                if (benefitModel == null) {
                    benefitModel = new ViewModelProvider(this).get(BenefitViewModel.class);
                    benefitModel.getBenefitRes().observe(this, res -> updateMemberCard(res));
                }
                break;
        }

        if (userPointViewModel == null) {
            userPointViewModel = new ViewModelProvider(this).get(UserPointViewModel.class);
            userPointViewModel.getPoinrRes().observe(this, res -> updateResult(res));
        }
    }

    private void initCheckInCard() {
        // The check-in card is the same included layout for every plan.
        checkinPoints = myBinding.includedCheckinPointsLayout;
        historyRecord = checkinPoints.historyCheckinPoints;
        todayCheckin = checkinPoints.checkinPointsBtn;
        exchangeBtn = checkinPoints.exchangeBtn;
        checkinPointsRecord = checkinPoints.checkinPointsRecordScore;

        rewardLayout3 = checkinPoints.checkinReword3;
        rewardLayout7 = checkinPoints.checkinReword7;
        rewardLayout15 = checkinPoints.checkinReword15;
        rewardLayout30 = checkinPoints.checkinReword30;

        rewardtext3 = checkinPoints.textCheckinReword3;
        rewardtext7 = checkinPoints.textCheckinReword7;
        rewardtext15 = checkinPoints.textCheckinReword15;
        rewardtext30 = checkinPoints.textCheckinReword30;

        // Each of the three check-in controls gets its own handler; exchange and history require a
        // login, check-in also requires a network.
        todayCheckin.setOnClickListener(view -> handleCheckInClick(view));

        exchangeBtn.setOnClickListener(view -> handleExchangeClick(view));

        historyRecord.setOnClickListener(view -> handleHistoryClick(view));
    }

    private void basicCardInit() {
        // benefit views
        CardType = myBinding.basic;
        // Makes this plan's card container visible; the other cards keep the visibility set in the
        // layout.
        CardType.setVisibility(View.VISIBLE);

        // The views below fill the shared fields read by onResume, updateMemberCard and the toggle
        // handler.
        basicCardBinding = myBinding.includedBasicLayout;

        userLoginName = basicCardBinding.userLoginName;
        userLoginPhone = basicCardBinding.userLoginPhone;
        loginPicture = basicCardBinding.loginpicture;

        benefitShow = basicCardBinding.basicBenefitsTitle;
        benefitList = basicCardBinding.basicBenefitsList;
        benefitShowBtn = basicCardBinding.benefitShow;

        userInfor = basicCardBinding.basicUserInfo;

        resetDate = basicCardBinding.resetTime;
        expireDate = basicCardBinding.expireTime;

        audioToTextRemainTime = basicCardBinding.audioToTextRemainTime;
        textToAudioRemainTime = basicCardBinding.textToAudioRemainTime;
        imageToTextRemainTime = basicCardBinding.imageToTextRemainTime;
        translateRemainTime = basicCardBinding.translateRemainTime;



    }

    /**
     * Binds the same set of shared fields as basicCardInit, taken from the pro card layout.
     */
    private void proCardInit() {
        CardType = myBinding.pro;
        CardType.setVisibility(View.VISIBLE);

        proCardBinding = myBinding.includedProLayout;

        userLoginName = proCardBinding.userLoginName;
        userLoginPhone = proCardBinding.userLoginPhone;
        loginPicture = proCardBinding.loginpicture;

        benefitShow = proCardBinding.basicBenefitsTitle;
        benefitList = proCardBinding.basicBenefitsList;
        benefitShowBtn = proCardBinding.benefitShow;

        userInfor = proCardBinding.basicUserInfo;

        resetDate = proCardBinding.resetTime;
        expireDate = proCardBinding.expireTime;

        audioToTextRemainTime = proCardBinding.audioToTextRemainTime;
        textToAudioRemainTime = proCardBinding.textToAudioRemainTime;
        imageToTextRemainTime = proCardBinding.imageToTextRemainTime;
        translateRemainTime = proCardBinding.translateRemainTime;
    }

    /**
     * The free card has no expiry field, so updateMemberCard leaves the expiry unset while this
     * card is bound.
     */
    private void freeCardInit() {
        CardType = myBinding.free;
        CardType.setVisibility(View.VISIBLE);

        freeCardBinding = myBinding.includedFreeLayout;

        userLoginName = freeCardBinding.userLoginName;
        userLoginPhone = freeCardBinding.userLoginPhone;
        loginPicture = freeCardBinding.loginpicture;

        benefitShow = freeCardBinding.basicBenefitsTitle;
        benefitList = freeCardBinding.basicBenefitsList;
        benefitShowBtn = freeCardBinding.benefitShow;

        userInfor = freeCardBinding.basicUserInfo;

        // The application's member flag switches the free card to the ad-free background with a
        // badge and the label "永久会员" (permanent member).
        if(((InitApplication) getApplication()).getMember()) {
            freeCardBinding.freeCardLayout.setBackgroundResource(R.drawable.bg_card_ad_free);
            freeCardBinding.freeBadge.setVisibility(View.VISIBLE);
            freeCardBinding.normalName.setText("永久会员");
        }

        // No expireDate is bound here, so it stays null for this card.
        resetDate = freeCardBinding.resetTime;

        audioToTextRemainTime = freeCardBinding.audioToTextRemainTime;
        textToAudioRemainTime = freeCardBinding.textToAudioRemainTime;
        imageToTextRemainTime = freeCardBinding.imageToTextRemainTime;
        translateRemainTime = freeCardBinding.translateRemainTime;
    }


    /**
     * Lazy accessor used by onResume for the paid plans; it creates and observes the model only
     * once, like initViewModel.
     */
    private BenefitViewModel getBenefitModel() {
        if (benefitModel == null) {
            benefitModel = new ViewModelProvider(this).get(BenefitViewModel.class);
            benefitModel.getBenefitRes().observe(this, res -> updateMemberCard(res));
        }
        return benefitModel;
    }

    /**
     * Free-plan quota result: a null result is ignored, Success with a Reward fills the labels,
     * Success with any other data does nothing, and any non-Success result is cast to
     * Resource.Error and its message shown as a toast.
     */
    private void updateData(Resource<?> res) {
        if (res != null) {
            if (res instanceof Resource.Success) {
                Object data = ((Resource.Success<?>) res).getData();
                if (data instanceof Reward) {
                    Reward rewardProfile = (Reward) data;
                    // The minute quota is a float rounded for display, e.g. 12.4 becomes 12 and
                    // 12.5 becomes 13.
                    int audioToTextRemain = Math.round(rewardProfile.getQuotaMinutes());
                    int textToAudioRemain = rewardProfile.getToAudioRemain();
                    int textToAudioTotal = rewardProfile.getToAudioTotal();
                    int imageToTextRemain = rewardProfile.getImageToTextRemain();
                    int imageToTextTotal = rewardProfile.getImageToTextTotal();
                    int translateRemain = rewardProfile.getTranslateRemain();
                    int translateTotal = rewardProfile.getTranslateTotal();

                    // The audio-to-text total is fixed text of 60 minutes, while the other three
                    // totals come from the Reward; e.g. remain 3 and total 10 shows "剩余：3次 |
                    // 总次数：10次".
                    audioToTextRemainTime.setText("剩余：" + audioToTextRemain + "分 | " + "总时长：60分");
                    textToAudioRemainTime.setText("剩余：" + textToAudioRemain + "次 | " + "总次数：" + textToAudioTotal + "次");
                    imageToTextRemainTime.setText("剩余：" + imageToTextRemain + "次 | " + "总次数：" + imageToTextTotal + "次");
                    translateRemainTime.setText("剩余：" + translateRemain + "次 | " + "总次数：" + translateTotal + "次");

                    resetDate.setText("重置日期：" + ActivityUtil.formatDataTime(rewardProfile.getQuotaResetDate()) + "重置");

                    // The unrounded minutes are saved; the three int counts widen to float for
                    // saveBenefitAndReward.
                    saveBenefitAndReward(rewardProfile.getQuotaMinutes(), rewardProfile.getToAudioRemain(),
                            rewardProfile.getImageToTextRemain(), rewardProfile.getTranslateRemain());
                }
            } else {
                Resource.Error<?> error = (Resource.Error<?>) res;
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Paid-plan quota result, handled the same way as updateData: null is ignored, Success with a
     * BenefitResponseDto fills the labels, and non-Success results are toasted as Resource.Error.
     */
    private void updateMemberCard(Resource<?> res) {
        if (res != null) {
            if (res instanceof Resource.Success) {
                Object data = ((Resource.Success<?>) res).getData();
                if (data instanceof BenefitResponseDto) {
                    BenefitResponseDto benefitResponse = (BenefitResponseDto) data;
                    // Each value is shown with two decimals, e.g. 3.456 becomes "3.46";
                    // Locale.CHINA keeps '.' as the decimal separator.
                    String audioToTextRemain = String.format(Locale.CHINA, "%.2f", benefitResponse.getToTextRemain());
                    String audioToTextTotal = String.format(Locale.CHINA, "%.2f", benefitResponse.getToTextTotal());

                    String textToAudioRemain = String.format(Locale.CHINA, "%.2f", benefitResponse.getToAudioRemain());
                    String textToAudioTotal = String.format(Locale.CHINA, "%.2f", benefitResponse.getToAudioTotal());

                    String imageToTextRemain = String.format(Locale.CHINA, "%.2f", benefitResponse.getImageToTextRemain());
                    String imageToTextTotal = String.format(Locale.CHINA, "%.2f", benefitResponse.getImageToTextTotal());

                    String translateRemain = String.format(Locale.CHINA, "%.2f", benefitResponse.getTranslateRemain());
                    String translateTotal = String.format(Locale.CHINA, "%.2f", benefitResponse.getTranslateTotal());

                    // Units differ per service: hours for audio to text, ten-thousand characters
                    // (万字) for text to audio and translation, and images (张) for image to text.
                    audioToTextRemainTime.setText("剩余：" + audioToTextRemain + "小时 | " + "总时长：" + audioToTextTotal + "小时");
                    textToAudioRemainTime.setText("剩余：" + textToAudioRemain + "万字 | " + "总字数：" + textToAudioTotal + "万字");
                    imageToTextRemainTime.setText("剩余：" + imageToTextRemain + "张 | " + "总张数：" + imageToTextTotal + "张");
                    translateRemainTime.setText("剩余：" + translateRemain + "万字 | " + "总字数：" + translateTotal + "万字");

                    resetDate.setText("重置日期：" + ActivityUtil.formatDataTime(benefitResponse.getResetDate()) + "重置");
                    // expireDate is null when the free card is bound, so the expiry line is
                    // skipped.
                    if (expireDate != null) {
                        expireDate.setText("有效期至：" + ActivityUtil.formatDate(benefitResponse.getExpireDate()));
                    }

                    saveBenefitAndReward(benefitResponse.getToTextRemain(), benefitResponse.getToAudioRemain(),
                            benefitResponse.getImageToTextRemain(), benefitResponse.getTranslateRemain());

                    // Stores the expiry in the session alongside the remaining quotas saved above.
                    sessionManager.saveExpireTime(benefitResponse.getExpireDate());
                }
            } else {
                Resource.Error<?> error = (Resource.Error<?>) res;
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Persists the four remaining amounts in SessionManager; updateData and updateMemberCard both
     * call it after writing the labels.
     */
    private void saveBenefitAndReward(float quotaMinutes, float toAudioRemain, float imageToTextRemain, float translateRemain) {
        sessionManager.setAudioToTextRemain(quotaMinutes);

        sessionManager.setTextToAudioRemain(toAudioRemain);

        sessionManager.setImageToTextRemain(imageToTextRemain);

        sessionManager.setTranslateRemain(translateRemain);
    }

    private void handleCheckInClick(View view) {
        // 检查到签到，更新点数统计信息，包括签到得分，以及连续签到的数量，和总共签到的数量
        VibrationUtil.startVibrator(MyActivity.this);


        if (NetworkUtils.isNetworkAvailable(this)) {
            if (sessionManager.isLoggedIn()) {
                // send network request to increase the records
                globalSettings.checkInDate(LocalDate.now());
                alreadyCheckIn();

                // A new observer is attached for each check-in; updateUserPoint removes all of
                // them once a result is handled.
                userPointViewModel.getUpdateRecordPointResult().observe(this, res ->
                    updateUserPoint(res));

                // Sends a daily check-in record for the session's user id; the response comes
                // through getUpdateRecordPointResult.
                userPointViewModel.updateRecordPoint(new PointRecordReqDto(sessionManager.getUserId(), CheckinRecordType.DAILY_CHECKIN));

                // The success toast is shown as soon as the request is sent, not after the server
                // replies.
                Toast.makeText(this, R.string.check_in_success, Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, R.string.pls_login_or_register_account, Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, R.string.pls_connect_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the points fetch from onResume: null is ignored, Success with PointResDto goes to
     * updateUserPoint, and any other result is cast to Resource.Error and toasted.
     */
    private void updateResult(Resource<?> res) {
        if (res != null) {
            if (res instanceof Resource.Success) {
                Object data = ((Resource.Success<?>) res).getData();
                if (data instanceof PointResDto) {
                    updateUserPoint((PointResDto) data);
                }
            } else {
                Resource.Error<?> error = (Resource.Error<?>) res;
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shared by the points fetch and the check-in result; a null DTO returns before anything is
     * written or any observer removed.
     */
    private void updateUserPoint(PointResDto pointResDto) {
            if (pointResDto == null) {
                return;
            }
            // The four counters are saved first, because checkinRewardDisplay below reads the
            // streak from SessionManager and not from the DTO.
            sessionManager.setUserTotalPoints(pointResDto.getTotalPoints());
            sessionManager.setUserCurrentPoints(pointResDto.getCurrentPoints());
            sessionManager.setUserCumulativeCheckInDays(pointResDto.getCumulativeCheckinDays());
            sessionManager.setCurrentStreakDays(pointResDto.getCurrentStreakDays());

            // The server's last check-in date replaces the locally recorded one, so checkInToday
            // reflects the server after every points response.
            String lastCheckInDateStr = pointResDto.getLastCheckinDate();
            if (lastCheckInDateStr != null) {
                // parse the last check-in date returned by the server
                DateTimeFormatter formatter = DateTimeFormatter.ISO_LOCAL_DATE;
                // ISO_LOCAL_DATE expects a yyyy-MM-dd value; any other format makes
                // LocalDate.parse throw DateTimeParseException.
                globalSettings.checkInDate(LocalDate.parse(lastCheckInDateStr, formatter));
            }

            // update total / current
            checkinPointsRecord.setText(String.format("%d/%d", pointResDto.getTotalPoints(), pointResDto.getCurrentPoints()));
            checkinRewardDisplay();
            if (sessionManager.isLoggedIn()) {
                if (globalSettings.checkInToday()) {
                    alreadyCheckIn();
                }
            }
            // Clears the observers attached by handleCheckInClick so a later check-in starts with
            // one observer.
            userPointViewModel.getUpdateRecordPointResult().removeObservers(this);
    }

    private void handleExchangeClick(View view) {
        VibrationUtil.startVibrator(MyActivity.this);

        if (sessionManager.isLoggedIn()) {
            Intent exchangeIntent = new Intent(MyActivity.this, PointExchangeActivity.class);
            startActivity(exchangeIntent);
        } else {
            Toast.makeText(this, R.string.pls_login_or_register_account, Toast.LENGTH_SHORT).show();

        }
    }

    private void handleHistoryClick(View view) {
        // 查询签到记录
        VibrationUtil.startVibrator(MyActivity.this);

        if (sessionManager.isLoggedIn()) {
            Intent checkinHistory = new Intent(MyActivity.this, CheckinHistoryActivity.class);
            startActivity(checkinHistory);
        } else {
            Toast.makeText(this, R.string.pls_login_or_register_account, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Text and enabled state are set together; nothing in this class re-enables the button.
     */
    private void alreadyCheckIn() {
        todayCheckin.setText(R.string.checked_in_today);
        todayCheckin.setEnabled(false);
    }

    private void handleAccountClick(View view) {
        // Each click handler vibrates first, before any login or network check.
        VibrationUtil.startVibrator(getApplicationContext());

        User user = sessionManager.getUser();
        // Goes to login when offline, when no user is stored, or when the user has no username;
        // this matches the rule onResume uses to show the logged-out header.
        if (!NetworkUtils.isNetworkAvailable(this) || user == null || user.getUsername() == null) {
            // 跳转到登录页面
            Intent loginIntent = new Intent(MyActivity.this, LoginActivity.class);
            startActivity(loginIntent);
        } else {
            // 跳转到帐号信息页面
            openAccountInfo();
        }

    }

    /**
     * Unlike handleAccountClick, this does nothing when no named user is stored, and it does not
     * check the network.
     */
    private void handleUserInfoClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());

        User user = sessionManager.getUser();
        if (user != null && user.getUsername() != null) {
            openAccountInfo();
        }
    }

    private void handleBenefitToggleClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());

        // Toggles the benefit list; the free card uses black arrow drawables and the paid cards
        // the default ones, with the rotated variant while the list is open.
        if (benefitList.getVisibility() == View.GONE) {
            benefitList.setVisibility(View.VISIBLE);
            if (sessionManager.getPayPlan() == PayPlan.FREE) {
                benefitShowBtn.setBackgroundResource(R.drawable.arrow_down_black_rotate_180);
            } else {
                benefitShowBtn.setBackgroundResource(R.drawable.arrow_down_rotate_180);
            }
        } else {
            if (sessionManager.getPayPlan() == PayPlan.FREE) {
                benefitShowBtn.setBackgroundResource(R.drawable.arrow_down_black);
            } else {
                benefitShowBtn.setBackgroundResource(R.drawable.arrow_down);
            }
            benefitList.setVisibility(View.GONE);
        }
    }

    /**
     * Same check and target as handleVipPromptClick; only the toast for a missing user differs.
     */
    private void handleVipCenterClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());

        User user = sessionManager.getUser();
        if (user != null && user.getUsername() != null) {
            openVipCenter();
        } else {
            Toast.makeText(MyActivity.this, R.string.pls_login_or_register_account, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleVipPromptClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());

        User user = sessionManager.getUser();
        if (user != null && user.getUsername() != null) {
            openVipCenter();
        } else {
            // The toast asks the user to register an account first.
            Toast.makeText(MyActivity.this, "请先注册账号！", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleOrderClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());

        if (sessionManager.isLoggedIn()) {
            Intent orderIntent = new Intent(MyActivity.this, OrderActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP is a static constant, here reached through the instance;
            // both branches use it.
            orderIntent.setFlags(orderIntent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(orderIntent);
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.setFlags(loginIntent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);
        }
    }

    /**
     * No login is required to open the collection screen.
     */
    private void handleCollectorClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        Intent collectorIntent = new Intent(MyActivity.this, CollectorActivity.class);
        startActivity(collectorIntent);
    }

    private void handleSettingClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());

        openSetting();
    }

    private void handleInviteClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());

        User user = sessionManager.getUser();
        if (user != null && user.getUsername() != null) {
            openInvite();
        } else {
            Toast.makeText(MyActivity.this, R.string.pls_login_or_register_account, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the invite-code entry screen without checking login.
     */
    private void handleInputInviteClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());

        Intent inputIntent = new Intent(MyActivity.this, InputInviteCodeActivity.class);
        startActivity(inputIntent);
    }

    private void openAccountInfo() {
        // 跳转到帐号信息页面
        Intent accountIntent = new Intent(MyActivity.this, AccountInfoActivity.class);
        // Passes the extra from=my for AccountInfoActivity to read.
        accountIntent.putExtra("from", "my");
        startActivity(accountIntent);

    }

    private void openInvite() {
        // 跳转到邀请界面
        Intent inviteIntent = new Intent(MyActivity.this, InviteActivity.class);
        startActivity(inviteIntent);
    }

    private void openSetting() {
        Intent accountIntent = new Intent(MyActivity.this, SettingActivity.class);
        startActivity(accountIntent);
    }

    private void openVipCenter() {
        Intent benefitIntent = new Intent(MyActivity.this, VipCenterActivity.class);
        startActivity(benefitIntent);
    }

    /**
     * Marks the earned streak tiles from the saved streak: 3–6 days lights the 3-day tile, 7–14
     * adds the 7-day tile, 15–29 adds the 15-day tile, and exactly 30 lights all four. Any other
     * value, such as 0–2, resets every tile to the grey "未获得" (not earned) style; e.g. a streak of
     * 10 lights the 3- and 7-day tiles.
     */
    private void checkinRewardDisplay() {
        if (sessionManager.getCurrentStreakDays() >= 3 && sessionManager.getCurrentStreakDays() < 7) {
            wrapperWidget(rewardLayout3, rewardtext3, R.drawable.rounded_gold_ground, R.color.soft_green, "已获得");
        } else if (sessionManager.getCurrentStreakDays() >= 7 && sessionManager.getCurrentStreakDays() < 15) {
            wrapperWidget(rewardLayout3, rewardtext3, R.drawable.rounded_gold_ground, R.color.soft_green, "已获得");
            wrapperWidget(rewardLayout7, rewardtext7, R.drawable.rounded_gold_ground, R.color.soft_green, "已获得");
        } else if (sessionManager.getCurrentStreakDays() >= 15 && sessionManager.getCurrentStreakDays() < 30) {
            wrapperWidget(rewardLayout3, rewardtext3, R.drawable.rounded_gold_ground, R.color.soft_green, "已获得");
            wrapperWidget(rewardLayout7, rewardtext7, R.drawable.rounded_gold_ground, R.color.soft_green, "已获得");
            wrapperWidget(rewardLayout15, rewardtext15, R.drawable.rounded_gold_ground, R.color.soft_green, "已获得");
        } else if (sessionManager.getCurrentStreakDays() == 30) {
            wrapperWidget(rewardLayout3, rewardtext3, R.drawable.rounded_gold_ground, R.color.soft_green, "已获得");
            wrapperWidget(rewardLayout7, rewardtext7, R.drawable.rounded_gold_ground, R.color.soft_green, "已获得");
            wrapperWidget(rewardLayout15, rewardtext15, R.drawable.rounded_gold_ground, R.color.soft_green, "已获得");
            wrapperWidget(rewardLayout30, rewardtext30, R.drawable.rounded_gold_ground, R.color.soft_green, "已获得");
        } else {
            wrapperWidget(rewardLayout3, rewardtext3, R.drawable.rounded_grayground, R.color.dark_orange, "未获得");
            wrapperWidget(rewardLayout7, rewardtext7, R.drawable.rounded_grayground, R.color.dark_orange, "未获得");
            wrapperWidget(rewardLayout15, rewardtext15, R.drawable.rounded_grayground, R.color.dark_orange, "未获得");
            wrapperWidget(rewardLayout30, rewardtext30, R.drawable.rounded_grayground, R.color.dark_orange, "未获得");
        }
    }

    @Override
    public void updateNavigationState() {
        // update the nav selected item
        baseBinding.bottomNav.setSelectedItemId(R.id.my_button);
    }

}
