/*
 * Shows the user's invite records and a hideable bottom sheet of share options. The invitee list
 * comes from InviteRecodViewModel and reaches updateInviteRecord, which either fills the
 * RecyclerView or replaces the scroll area with an empty prompt. Two of the share options request
 * Wx parameters from UserLoginViewModel and set a flag. When a successful auth response reaches
 * handleResponse, wechatShare reads and clears that flag to choose between a web-link share to a
 * chat and a rendered-image share to the timeline. The third option opens InviteCodeShareActivity,
 * and the public static dispatch methods are the only non-private way into the private handlers.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.util.List;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.user.MyInviteeResponse;
import tech.zallavex.studyplayer.presentation.decorator.DividerItemDecorator;
import tech.zallavex.studyplayer.presentation.viewmodel.InviteRecodViewModel;
import tech.zallavex.studyplayer.presentation.viewmodel.UserLoginViewModel;
import tech.zallavex.studyplayer.user.AvatarHelper;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.wxlogin.enumeration.ShareType;
import tech.zallavex.wxlogin.util.WxShareUtil;

import unnamed.DetectorTouchListener;
import unnamed.StringHelper;
import com.alibaba.fastjson.JSON;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.InviteClickListener;
import unnamed.ResourceObserver;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import unnamed.WxShareCallback;

public class InviteActivity extends AppCompatActivity {

    private static final String TAG = "InviteActivity";
    private RecyclerView recyclerView;
    private ImageButton inviteBackImgBtn;
    private Button inviteBtn;
    private SessionManager sessionManager;

    private BottomSheetBehavior shareBottomSheetBehavior;
    private View shareBottomSheet;
    private View rootView;
    private ConstraintLayout wxFriend;
    private ConstraintLayout wxFriendRound;
    private ConstraintLayout inviteCode;

    /**
     * Set by a share click and read by wechatShare, where it selects the chat web-link share. It
     * is cleared before sharing, so a later auth response does not send the same share again.
     */
    private boolean isWxFriendShare = false;
    /**
     * Plays the same role for the timeline image share. wechatShare tests isWxFriendShare first,
     * so when both flags are set this one stays set until a later response arrives.
     */
    private boolean isWxFriendRoundShare = false;

    private UserLoginViewModel viewModel;
    private InviteRecodViewModel inviteRecodViewModel;
    /**
     * Replaced by getWXShare on every successful auth response, so it only ever holds the util
     * configured for the latest appid.
     */
    private WxShareUtil wxShare;
    private LinearLayout noDataprompt;
    private ScrollView scrollView;


    /**
     * Built during field initialization with this activity as an argument, so the listeners
     * already exist when onCreate attaches them to views.
     */
    private final View.OnClickListener wxFriendListener = new InviteClickListener(this, 2);
    private final View.OnClickListener wxFriendRoundListener = new InviteClickListener(this, 3);
    private final View.OnClickListener inviteCodeListener = new InviteClickListener(this, 4);
    private final View.OnTouchListener rootViewClickListener = new DetectorTouchListener(this, 1);
    private final View.OnClickListener inviteBtnListener = new InviteClickListener(this, 0);
    private final View.OnClickListener inviteBackListener = new InviteClickListener(this, 1);


    /**
     * 隐藏分享底部弹窗，已隐藏时不重复设置
     */
    private void bottomSheetHide() {
        if (shareBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN)
            shareBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    // 以下静态方法供外部监听器类回调本页面
    public static void dispatchAuthResponse(InviteActivity activity, Resource<?> resource) {
        activity.handleResponse(resource);
    }

    public static void dispatchInviteClick(InviteActivity activity, View view) {
        activity.expandSheet(view);
    }

    public static void dispatchWxFriendClick(InviteActivity activity, View view) {
        activity.shareWxFriend(view);
    }

    public static void dispatchBackClick(InviteActivity activity, View view) {
        activity.backFromInvite(view);
    }

    public static boolean dispatchRootTouch(InviteActivity activity, View view, MotionEvent event) {
        return activity.hideSheetOnTouch(view, event);
    }

    public static void dispatchWeChatNotInstalled(InviteActivity activity) {
        activity.toastWeChatNotInstalled();
    }

    public static void dispatchShareError(InviteActivity activity, int errorCode, String errorMessage) {
        activity.toastShareError(errorCode, errorMessage);
    }

    public static void dispatchShareCancelled(InviteActivity activity) {
        activity.toastShareCancelled();
    }

    public static void dispatchInviteCodeClick(InviteActivity activity, View view) {
        activity.openInviteCodeShare(view);
    }

    /**
     * A successful share needs no UI response, so this forwards to an empty method. It is static
     * and takes no activity, which lets getWXShare pass it as a method reference.
     */
    public static void dispatchShareSucceed() {
        doNothingInternal();
    }

    public static void dispatchInviteRecords(InviteActivity activity, List list) {
        activity.updateInviteRecord(list);
    }

    public static void dispatchWxFriendRoundClick(InviteActivity activity, View view) {
        // Forwards to copyInviteCodeToClipboard, which both copies the invite code and starts the
        // timeline image share.
        activity.copyInviteCodeToClipboard(view);
    }

    /**
     * A fresh instance is built for every auth response and replaces wxShare. Success goes to
     * dispatchShareSucceed; not installed, cancelled and failed all go to WxShareCallback bound to this
     * activity.
     */
    private WxShareUtil getWXShare(String appid) {
        WxShareUtil wxUtil;
        wxUtil = WxShareUtil.newInstance(this)
                .setParams(appid);
        wxUtil = wxUtil.setSucceed(InviteActivity::dispatchShareSucceed)
                .setNoInstalled(new WxShareCallback(this))
                .setUserCancel(new WxShareCallback(this))
                .setFail(new WxShareCallback(this));

        return wxUtil;
    }

    /**
     * Success data is expected to be a JSON string, and its appId field is passed to wechatShare.
     * Success with non-String data does nothing. Any non-Success resource is cast to
     * Resource.Error and its message is shown in a toast.
     */
    private void handleResponse(Resource<?> response) {
        if (response instanceof Resource.Success) {
            Object data = ((Resource.Success<?>) response).getData();
            if (data instanceof String)
                wechatShare(JSON.parseObject((String) data).getString("appId"));
            return;
        }
        Toast.makeText(this, ((Resource.Error<?>) response).getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void initViewModel() {
        // The null guard makes observer registration and the first getMyInvitees fetch happen once
        // per activity instance. The observer then receives the result of that load.
        if (inviteRecodViewModel == null) {
            inviteRecodViewModel = new ViewModelProvider(this).get(InviteRecodViewModel.class);
            inviteRecodViewModel.getInviteRecordRes().observe(this, new ResourceObserver(this, 1));
            inviteRecodViewModel.getMyInvitees();
        }
    }

    private void inviteBack() {
        // Starts MyActivity and finishes this one, so leaving the page lands on a fresh MyActivity
        // instance.
        startActivity(new Intent(this, MyActivity.class));
        finish();
    }

    private void toastWeChatNotInstalled() {
        Toast.makeText(this, "您的设备没有安装微信！", Toast.LENGTH_SHORT).show();
    }

    private void toastShareCancelled() {
        Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
    }

    private void toastShareError(int errorCode, String errorMessage) {
        Toast.makeText(this, "未知错误： " + errorCode + ":" + errorMessage, Toast.LENGTH_SHORT).show();
    }

    private void shareWxFriend(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        viewModel.getWxParams();
        // Nothing is shared here. The flag is read only when the auth response reaches
        // wechatShare, which then sends the web link to a chat.
        isWxFriendShare = true;
        bottomSheetHide();
    }

    private void copyInviteCodeToClipboard(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        viewModel.getWxParams();
        isWxFriendRoundShare = true;
        String inviteCode = ActivityUtil.getInviteCode(sessionManager.getUserId());
        // The clipboard copy happens at once, while the timeline image share still waits for the
        // Wx parameters and is selected by isWxFriendRoundShare.
        ActivityUtil.copyToClipboard(this, "邀请码：" + inviteCode, "邀请码已复制到剪贴板");
        bottomSheetHide();
    }

    private void openInviteCodeShare(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        startActivity(new Intent(this, InviteCodeShareActivity.class));
        bottomSheetHide();
    }

    /**
     * Hides the sheet on any press on the root view. performClick keeps click and accessibility
     * handling in step with the touch listener, and returning false leaves the event unconsumed so
     * normal touch handling continues.
     */
    private boolean hideSheetOnTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            bottomSheetHide();
            v.performClick();
        }
        return false;
    }

    private void expandSheet(View v) {
        VibrationUtil.startVibrator(getApplicationContext());

        // Only a hidden or collapsed sheet is expanded. When the sheet is expanded, dragging or
        // settling, a press changes nothing beyond the vibration.
        if (shareBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN ||
                shareBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            shareBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void backFromInvite(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        inviteBack();
    }


    private static void doNothingInternal() {
    }

    private void updateInviteRecord(List<MyInviteeResponse> inviteeResponses) {
        // A null list and an empty list both show the empty prompt, and the RecyclerView is left
        // untouched in either case.
        if (inviteeResponses == null || inviteeResponses.isEmpty()) {
            noExchangeRecord();
        } else {
            // 设置 LinearLayoutManager 以便 RecyclerView 可以显示数据
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // 获取分割线颜色
            int color = getColor(R.color.divider);

            // Each non-empty call sets a new layout manager and adapter and adds another divider
            // decoration to the same RecyclerView.
            DividerItemDecorator itemDecorator1 = new DividerItemDecorator(InviteActivity.this, color, 1);


            recyclerView.addItemDecoration(itemDecorator1);

            // 设置 Adapter 来显示数据
            InvitedRecorderAdapter adapter = new InvitedRecorderAdapter(inviteeResponses);
            recyclerView.setAdapter(adapter);
        }
    }


    /**
     * Binds each MyInviteeResponse to an item_invite_record row, showing either a decoded avatar
     * or a default picture, plus the user name. It keeps the list reference it was given, so the
     * item count follows that list.
     */
    public static class InvitedRecorderAdapter extends RecyclerView.Adapter<InvitedRecorderAdapter.ViewHolder> {

        private final List<MyInviteeResponse> invitees;

        public InvitedRecorderAdapter(List<MyInviteeResponse> invitees) {
            this.invitees = invitees;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_invite_record, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MyInviteeResponse invitee = invitees.get(position);
            // Both branches set an image, because recycled holders would otherwise keep the
            // previous row's avatar. A non-null avatar string goes through
            // AvatarHelper.decodeBase64, and a null one falls back to the default drawable.
            if (invitee.getAvater() != null) {
                Bitmap bitmap = AvatarHelper.decodeBase64(invitee.getAvater());
                holder.avaterView.setImageBitmap(bitmap);
            } else {
                // 获取默认的绘制 Drawable
                Drawable defaultDrawables = InitApplication.getAppContext().getDrawable(R.drawable.picture_black);
                holder.avaterView.setImageDrawable(defaultDrawables);
            }

            // 设置用户名
            holder.username.setText(invitee.getUserName());
        }

        @Override
        public int getItemCount() {
            return invitees.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView avaterView;
            TextView username;

            public ViewHolder(View itemView) {
                super(itemView);
                avaterView = itemView.findViewById(R.id.user_avatar);
                username = itemView.findViewById(R.id.user_name);
            }
        }
    }


    /**
     * Hides the whole scroll container that holds the list and shows the empty prompt in its
     * place.
     */
    private void noExchangeRecord() {
        scrollView.setVisibility(View.GONE);
        noDataprompt.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the title and description from the session, replaces wxShare with a util bound to
     * appid, and then picks a share by flag. If neither flag is set, the util is built but nothing
     * is sent.
     */
    private void wechatShare(String appid) {
        String title = sessionManager.getUsername() + " 邀你下载体验英语耳朵App";
        String description = StringHelper.format(
                "每邀请1位好友双方均可获得 100 积分 \n邀请码：",
                ActivityUtil.getInviteCode(sessionManager.getUserId())
        );


        wxShare = getWXShare(appid);

        if (isWxFriendShare) {
            isWxFriendShare = false;
            String url = "https://a.app.qq.com/o/simple.jsp?pkgname=tech.zallavex.studyplayer";

            // The app logo is PNG-encoded. The quality value 100 has no effect on PNG, which is
            // lossless.
            Bitmap appLogoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            ByteArrayOutputStream wxshareimg = new ByteArrayOutputStream();
            appLogoBitmap.compress(Bitmap.CompressFormat.PNG, 100, wxshareimg);

            wxShare.shareWebMessage(
                    url,
                    title,
                    description,
                    wxshareimg.toByteArray(),
                    ShareType.WXSceneSession);

        } else if (isWxFriendRoundShare) {
            isWxFriendRoundShare = false;
            Bitmap shareViewImg = convertLayoutToBitmap();
            // A null result means inflating or drawing threw, and convertLayoutToBitmap has
            // already logged it. The flag was cleared first, so this request ends without sharing.
            if (shareViewImg == null) {
                return;
            }
            ByteArrayOutputStream wxshareimg = new ByteArrayOutputStream();
            shareViewImg.compress(Bitmap.CompressFormat.PNG, 100, wxshareimg);
            wxShare.shareImageMessage(
                    wxshareimg.toByteArray(),
                    title,
                    description,
                    null,
                    ShareType.WXSceneTimeline
            );
        }

    }

    /**
     * Renders the share_page layout off-screen with the user's name, circular avatar and invite
     * code, then draws it into a new bitmap. Any exception is logged and the method returns null.
     */
    public Bitmap convertLayoutToBitmap() {
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.share_page, null, false);

            TextView usernameView = view.findViewById(R.id.tv_username);
            ImageView avatarView = view.findViewById(R.id.iv_avatar);
            TextView inviteCodeView = view.findViewById(R.id.invite_code);

            usernameView.setText(sessionManager.getUsername());


            Bitmap avatarBitmap = AvatarHelper.decodeBase64(sessionManager.getUser().getAvatar());
            // 获取 Resources 对象
            Resources resources = this.getResources();
            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(resources, avatarBitmap);

            // 设为圆形：圆角半径取位图宽高较小值的一半
            // For example, a 200×160 bitmap gives radius 80, a circle as wide as the shorter side.
            roundedDrawable.setCircular(true);
            roundedDrawable.invalidateSelf();

            // 设置圆角后的 Drawable 到 ImageView
            avatarView.setImageDrawable(roundedDrawable);

            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String inviteCode = "邀请码：" + ActivityUtil.getInviteCode(sessionManager.getUserId());
            inviteCodeView.setText(inviteCode);

            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The first pass, UNSPECIFIED in both directions, only yields the layout's natural
            // height. The second pass fixes the width to the screen and the height to that value.
            // For example, a 1080-pixel-wide screen with a natural height of 1500 gives a
            // 1080×1500 layout and an ARGB_8888 bitmap of 1080×1500×4 bytes, about 6.5 MB.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = view.getMeasuredHeight(); // 获取视图的高度
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); // 获取屏幕宽度
            view.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            // layout must run before drawing. Without it, getWidth and getHeight stay 0 and
            // createBitmap throws on a zero size, which the catch turns into null.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas); // 将视图绘制到位图上

            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "generate bitmap error: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        Toolbar toolbar = findViewById(R.id.invite_toolbar);
        ActivityUtil.setStatusBarColor(this, toolbar);



        int whiteColor = getResources().getColor(android.R.color.white, getTheme());

        ActivityUtil.NavigationBarColor(this, whiteColor);

        sessionManager = new SessionManager(this);
        viewModel = new ViewModelProvider(this).get(UserLoginViewModel.class);
        viewModel.getAuthResponse().observe(this, new ResourceObserver(this, 0));
        // LiveData delivers to this observer only once the activity is started. That is after
        // onCreate has assigned the views that updateInviteRecord and noExchangeRecord use.
        initViewModel();

        // 初始化UI组件
        noDataprompt = findViewById(R.id.no_date_prompt);
        scrollView = findViewById(R.id.invite_record_container);
        recyclerView = findViewById(R.id.invite_record);

        inviteBackImgBtn = findViewById(R.id.inviteback);
        inviteBtn = findViewById(R.id.invite_button);

        shareBottomSheet = findViewById(R.id.share_bottom_sheet);
        rootView = findViewById(R.id.share_layoutall);

        wxFriend = findViewById(R.id.wechat_friend);
        wxFriendRound = findViewById(R.id.wechat_friend_round);
        inviteCode = findViewById(R.id.invite_code);


        // 初始化BottomSheetBehavior
        shareBottomSheetBehavior = BottomSheetBehavior.from(shareBottomSheet);
        // Hideable must be set before STATE_HIDDEN is requested, or the behavior does not accept
        // the hidden state. The sheet stays hidden until the invite button expands it.
        shareBottomSheetBehavior.setHideable(true);

        shareBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // 设置各种点击和触摸监听器
        inviteBackImgBtn.setOnClickListener(inviteBackListener);
        inviteBtn.setOnClickListener(inviteBtnListener);
        rootView.setOnTouchListener(rootViewClickListener);
        wxFriend.setOnClickListener(wxFriendListener);
        wxFriendRound.setOnClickListener(wxFriendRoundListener);
        inviteCode.setOnClickListener(inviteCodeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null only if onCreate did not reach initViewModel.
        if (inviteRecodViewModel != null) {
            inviteRecodViewModel.getInviteRecordRes().removeObservers(this);
        }
    }


}
