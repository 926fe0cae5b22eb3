/*
 * Shows the signed-in user's account details and handles avatar changes, logout and account
 * deletion. onCreate wires the click handlers and the back callback, and each onResume reloads the
 * stored user and asks the server for its email-verification state. An avatar change goes through
 * a permission check, a camera or gallery pick, and a square UCrop crop whose result arrives in
 * onActivityResult. There it is compressed to Base64 and handed to AvatarViewModel, and a Success
 * resource then saves it in the session. Logout and confirmed account deletion both cancel
 * wordbook work, upload changed wordbook rows, clear the local table and session, then open
 * MyActivity.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.AppDatabase;
import tech.zallavex.studyplayer.data.db.WordBookEntity;
import tech.zallavex.studyplayer.data.db.WordbookDao;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.user.UserApi;
import tech.zallavex.studyplayer.data.server.wordbook.WordbookApi;
import tech.zallavex.studyplayer.data.server.wordbook.WordbookUpdateReqDto;
import tech.zallavex.studyplayer.databinding.ActivityAccountInfoBinding;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.presentation.ui.dialog.AlertDialogEx;
import tech.zallavex.studyplayer.presentation.ui.dialog.LoadingDialog;
import tech.zallavex.studyplayer.presentation.viewmodel.AvatarViewModel;
import tech.zallavex.studyplayer.user.AvatarHelper;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.user.User;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.studyplayer.utils.WorkUtil;

import androidx.activity.result.contract.ActivityResultContracts;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import unnamed.KindPredicate;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ValueMapper;

public class AccountInfoActivity extends AppCompatActivity implements PermissionManager.PermissionCallback {

    private static final String TAG = "AccountInfoActivity";

    private ActivityAccountInfoBinding binding;

    /**
     * Base64 avatar text. It is taken from the session on resume only when blank, replaced by a
     * freshly cropped image in onActivityResult, and saved to the session when the upload reports
     * success.
     */
    private String avatar;
    private AvatarViewModel avatarModel;
    private Toolbar toolbar;
    /**
     * The "from" extra of the launching intent; goBack compares it with "my" to pick the screen to
     * return to.
     */
    private String from;
    private LoadingDialog loadingDialog;
    private PermissionManager permissionManager;
    private OnBackPressedCallback callback;
    private UserApi userApi;
    private SessionManager sessionManager;
    /**
     * Target of the camera shot. It is saved in onSaveInstanceState and restored in onCreate so
     * onCameraResult can still crop the file if the activity was recreated while the camera was in
     * front.
     */
    private Uri photoUri;
    /**
     * Permissions re-checked in onActivityResult after the user returns from the settings screen;
     * cleared in onDestroy.
     */
    private Set<String> pendingPermissions = new HashSet();
    /**
     * Launchers are registered as field initialisers, before the activity starts, as the Activity
     * Result API requires. GetContent hands back a Uri that may be null, and TakePicture hands
     * back a Boolean success flag.
     */
    private ActivityResultLauncher mGetContent = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImagePicked);
    private ActivityResultLauncher mCameraLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), this::onCameraResult);

    /**
     * Drops membership state in three places: the stored member flag, the stored check-in date and
     * the application-wide member flag. logout calls it right after clearing the session.
     */
    private void LogoutMemberInfo() {
        GlobalSetting setting = new GlobalSetting(this);
        setting.isMember(false);
        setting.clearCheckInDate();
        InitApplication.getInstance().setMember(false);
    }

    private void changePassword() {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    /**
     * Fetches the user record by id and reads its email-verified flag; the session flag and the
     * label are both set to match it. A failed or unsuccessful response is only logged, leaving
     * the label as it was. loadUserInfo triggers this on every resume.
     */
    private void checkEmailVerified(Long userId) {
        Callback<ResponseWrapper<AuthResponse>> apiCallback = new Callback<ResponseWrapper<AuthResponse>>() {

            @Override
            public void onFailure(Call<ResponseWrapper<AuthResponse>> call, Throwable th) {
                Log.e(AccountInfoActivity.TAG, "check email verified error", th);
            }

            @Override
            public void onResponse(Call<ResponseWrapper<AuthResponse>> call, Response<ResponseWrapper<AuthResponse>> response) {
                okhttp3.Response rawResponse = response.raw();
                ResponseWrapper<AuthResponse> body = response.body();
                // A response counts only when the HTTP status is successful, a body exists and the
                // wrapper's own success flag is set.
                if (rawResponse.isSuccessful() && body != null && ((ResponseWrapper) body).isSuccess()) {
                    boolean isEmailVerified = (body.getData()).isEmailVerified();
                    if (isEmailVerified) {
                        sessionManager.setEmailVerified(true);
                        updateEmailVerification(true);
                    } else {
                        sessionManager.setEmailVerified(false);
                        updateEmailVerification(false);
                    }
                } else {
                    Log.e(AccountInfoActivity.TAG
                            ,"check email verified error, response=" + ErrorHandler.getApiError(response));
                }
            }
        };
        userApi.getUserAvatar(userId).enqueue(apiCallback);
    }

    /**
     * From API 33, Android reads images through the per-media READ_MEDIA_IMAGES permission; older
     * versions use READ_EXTERNAL_STORAGE.
     */
    private String checkImagesPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            return "android.permission.READ_MEDIA_IMAGES";
        }
        return "android.permission.READ_EXTERNAL_STORAGE";
    }

    public static boolean isNotDeleted(WordBookEntity entity) {
        return !entity.hasDeleted();
    }

    /**
     * With camera permission it names a file DCIM/Camera/JPEG_<yyyyMMdd_HHmmss>_IMAGE.jpg and
     * turns it into a content Uri through the "<package>.fileprovider" authority. It adds a
     * displayName query parameter, keeps the Uri in photoUri and launches the camera. Without
     * permission it sets the rationale text and requests camera access. The answer comes back
     * through onPermissionGranted or onPermissionDenied.
     */
    private void dispatchTakePictureIntent() {
        if (this.permissionManager.checkPermission("android.permission.CAMERA")) {
            File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + ("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_IMAGE.jpg"));
            this.photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", photoFile).buildUpon().appendQueryParameter("displayName", "external_dcim").build();
            this.mCameraLauncher.launch(this.photoUri);
            return;
        }
        this.permissionManager.setPermissionDescription("android.permission.CAMERA", "相机权限", "需要相机权限来拍摄照片便于用户更换头像");
        this.permissionManager.requestCameraPermission();
    }

    /**
     * The crop screen gets an empty title, the toolbar colour of this screen, hidden bottom
     * controls and a free-style crop frame.
     */
    private UCrop.Options getCropOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("");
        options.setToolbarColor(ActivityUtil.getToolbarColor(this.toolbar));
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(true);
        return options;
    }

    /**
     * Picks the request code passed on after a settings round trip: the camera code when CAMERA is
     * in the set, else 0. onPermissionGranted ignores 0, and onPermissionDenied answers it with
     * the generic message.
     */
    private int getRequestCodeForPermissions(Set<String> permissions) {
        if (permissions.contains("android.permission.CAMERA")) {
            return PermissionManager.REQUEST_CODE_CAMERA;
        }
        return 0;
    }

    /**
     * Creates the view model lazily and attaches the avatar observer once; the null check stops a
     * repeat call from adding a second observer. onPause and onDestroy detach it and null the
     * field, so the next upload attaches again.
     */
    private void initViewModel() {
        if (this.avatarModel == null) {
            this.avatarModel = (AvatarViewModel) new ViewModelProvider(this).get(AvatarViewModel.class);
            this.avatarModel.getAvatar().observe(this, this::onAvatarResource);
        }
    }

    /**
     * Runs when the deletion dialog is confirmed, and only while logged in. On success the order
     * matters: wordbook work is cancelled, then saveWordbook uploads and wipes local rows, and
     * only then is the session cleared, because saveWordbook returns early once logged out. Both
     * failure paths show a toast and dismiss the loading dialog; on success goToLogin dismisses
     * it.
     */
    private void onConfirmDeleteAccount(DialogInterface dialogInterface, int i) {
        Callback<ResponseWrapper<Void>> apiCallback = new Callback<ResponseWrapper<Void>>() {

            @Override
            public void onFailure(Call<ResponseWrapper<Void>> call, Throwable th) {
                Toast.makeText(AccountInfoActivity.this, ErrorHandler.getNetworkError(th), Toast.LENGTH_SHORT).show();
                if (AccountInfoActivity.this.loadingDialog != null) {
                    AccountInfoActivity.this.loadingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(Call<ResponseWrapper<Void>> call, Response<ResponseWrapper<Void>> response) {
                okhttp3.Response rawResponse = response.raw();
                ResponseWrapper body = response.body();
                if (rawResponse.isSuccessful() && body != null && (body.isSuccess())) {
                    WorkUtil.cancelAllWordbookWork(AccountInfoActivity.this);
                    saveWordbook();
                    sessionManager.clearSession();
                    Toast.makeText(AccountInfoActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                    goToLogin();
                    return;
                }
                Toast.makeText(AccountInfoActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                if (AccountInfoActivity.this.loadingDialog != null) {
                    AccountInfoActivity.this.loadingDialog.dismiss();
                }
            }
        };
        if (this.sessionManager.isLoggedIn()) {
            this.loadingDialog = new LoadingDialog(this, "注销中");
            this.loadingDialog.show();
            userApi.deleteAccount().enqueue(apiCallback);
        }
    }

    /**
     * The photo is already written to photoUri, so success only needs to start the crop on it; a
     * cancelled shot gives false and nothing happens.
     */
    private void onCameraResult(Boolean bool) {
        if (bool.booleanValue()) {
            startCrop(this.photoUri);
        }
    }

    /**
     * A null Uri means the picker was closed without a choice.
     */
    private void onImagePicked(Uri uri) {
        if (uri != null) {
            startCrop(uri);
        }
    }

    private void onBackClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        goBack();
    }

    /**
     * The source dialog opens if either the camera or the image permission is granted. With both
     * missing, it requests the image permission only when checkSpecificMediaPermission returns
     * false; otherwise it returns without doing anything.
     */
    private void onAvatarClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        String checkImagesPermission = checkImagesPermission();
        if (!this.permissionManager.checkPermission("android.permission.CAMERA") && !this.permissionManager.checkPermission(checkImagesPermission)) {
            if (!this.permissionManager.checkSpecificMediaPermission(checkImagesPermission)) {
                this.permissionManager.requestSpecificMediaPermission(checkImagesPermission);
                return;
            }
            return;
        }
        showImageSourceDialog();
    }

    private void onEmailClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        startChangeSingleValueActivity("修改邮箱", "新邮箱", "email");
    }

    private void onPhoneClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        startChangeSingleValueActivity("修改手机号", "新手机号", "phone");
    }

    private void onChangePasswordClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        changePassword();
    }

    /**
     * Runs when the logout dialog is confirmed. saveWordbook must run before logout, since it does
     * nothing once the session is cleared; logout then clears membership and goToLogin dismisses
     * the loading dialog.
     */
    private void onConfirmLogout(View view) {
        this.loadingDialog = new LoadingDialog(this, "退出中");
        this.loadingDialog.show();
        WorkUtil.cancelAllWordbookWork(this);
        saveWordbook();
        logout();
    }

    private void onLogoutClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());

        AlertDialogEx dialogEx = new AlertDialogEx(this);
        dialogEx.title("退出登录")
                .content("退出登录后，当前播放列表和单词本的内容将不再显示，确定要退出登录吗？")
                .negativeBtnText("取消")
                .positiveBtnText("确定")
                .positiveBtnListener(this::onConfirmLogout)
                .show();
    }

    /**
     * A FREE plan goes straight to the deletion confirmation. Any other plan only gets a notice
     * with the plan and its expiry, so deletion cannot start from here.
     */
    private void onDeleteClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        PayPlan payPlan = this.sessionManager.getPayPlan();
        String expireTime = this.sessionManager.getExpireTime();
        if (payPlan == PayPlan.FREE) {
            deleteAccount();
        } else {
            promptDialog(payPlan, expireTime);
        }
    }

    /**
     * Index 0 is the first entry of showImageSourceDialog's options, the camera; any other index
     * opens the gallery.
     */
    private void onImageSourceSelected(DialogInterface dialogInterface, int i) {
        VibrationUtil.startVibrator(getApplicationContext());
        if (i == 0) {
            dispatchTakePictureIntent();
            return;
        }
        pickImageFromGallery();
    }

    /**
     * A null user leaves every view untouched. The avatar is read from the session only when the
     * field is blank, so a cropped avatar set in onActivityResult, which runs before onResume, is
     * not replaced by the older stored one. The nickname box shows the username as well.
     */
    private void loadUserInfo() {
        User user = this.sessionManager.getUser();
        if (user != null) {
            this.binding.tvUsername.setText(user.getUsername());
            this.binding.tvUserId.setText("ID:" + user.getId());
            this.binding.etNickname.setText(user.getUsername());
            this.binding.email.setText(user.getEmail());
            this.binding.etPhone.setText(user.getPhoneNumber());
            checkEmailVerified(user.getId());
            if (StringUtil.isBlank(this.avatar)) {
                this.avatar = user.getAvatar();
            }
            if (StringUtil.isNotBlank(this.avatar)) {
                this.binding.ivAvatar.setImageBitmap(AvatarHelper.decodeBase64(this.avatar));
            }
        }
    }

    private void logout() {
        this.sessionManager.clearSession();
        LogoutMemberInfo();
        goToLogin();
    }

    /**
     * Dismisses any loading dialog before leaving, then opens MyActivity and finishes this screen.
     */
    private void goToLogin() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        startActivity(new Intent(this, MyActivity.class));
        finish();
    }

    private void pickImageFromGallery() {
        this.mGetContent.launch("image/*");
    }

    private void pressCallback() {
        this.callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goBack();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, this.callback);
    }

    /**
     * Any plan other than BASEMONTH gets the monthly Pro label in the message. The expiry text
     * goes through ActivityUtil.formatDate, and the rounded background is applied only when the
     * dialog has a window.
     */
    private void promptDialog(PayPlan payPlan, String str) {
        String str2 = payPlan == PayPlan.BASEMONTH ? "月度Basic" : "月度Pro";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("当前用户为 \"" + str2 + "\" 会员，到期日期：\"" + ActivityUtil.formatDate(str) + "\" 请在会员服务到期后申请账户注销!").setPositiveButton("确定", (dialog, which) -> dialog.dismiss());
        AlertDialog create = builder.create();
        if (create.getWindow() != null) {
            create.getWindow().setBackgroundDrawableResource(R.drawable.rounded_whitebackground);
        }
        create.show();
    }

    /**
     * The negative button has no listener, so it only closes the dialog; the positive one leads to
     * onConfirmDeleteAccount.
     */
    public void deleteAccount() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("注销账号");
        builder.setMessage("确定要注销账号吗？此操作不可逆。");
        builder.setPositiveButton("确定", this::onConfirmDeleteAccount);
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Handles two flows here: returning from the permission settings screen, and the UCrop result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Re-check the permissions that were still pending
        if (requestCode == PermissionManager.REQUEST_CODE_SETTING) {
            // Example: pending {CAMERA, READ_MEDIA_IMAGES} with only CAMERA granted gives failed =
            // [READ_MEDIA_IMAGES] and the camera request code, so READ_MEDIA_IMAGES is requested
            // again under that code.
            boolean allGranted = true;
            List<String> failedPermissions = new ArrayList<>();
            for (String permission : this.pendingPermissions) {
                if (!this.permissionManager.checkPermission(permission)) {
                    failedPermissions.add(permission);
                    allGranted = false;
                }
            }
            int requestCodeForPermissions = getRequestCodeForPermissions(this.pendingPermissions);
            if (allGranted) {
                onPermissionGranted(requestCodeForPermissions);
            } else {
                // allGranted is false only after at least one add, so the list is not empty here;
                // only its first permission is requested again.
                this.permissionManager.requestPermission(failedPermissions.get(0), requestCodeForPermissions);
            }
        }
        // UCrop result
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // Only a successful crop reaches this point; the output is the cropped_image.jpg file
            // chosen in startCrop.
            Uri output = UCrop.getOutput(intent);
            this.avatar = AvatarHelper.compressAndEncodeImageWithUri(this, output);
            // A blank result from compression means it failed, so the preview and the upload are
            // both skipped.
            if (StringUtil.isBlank(this.avatar)) {
                Toast.makeText(this, "图像压缩失败", Toast.LENGTH_SHORT).show();
                return;
            } else {
                this.binding.ivAvatar.setImageURI(output);
                uploadAvatar(this.avatar);
                return;
            }
        }
        // UCrop error
        if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, "裁剪出错: " + UCrop.getError(intent), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.photoUri = bundle.getParcelable("photoUri");
        }
        this.binding = (ActivityAccountInfoBinding) DataBindingUtil.setContentView(this, R.layout.activity_account_info);
        this.toolbar = (Toolbar) findViewById(R.id.account_info_toolbar);
        ActivityUtil.setStatusBarColor(this, this.toolbar);
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white, getTheme()));
        this.userApi = (UserApi) RetrofitClient.getClient().create(UserApi.class);
        this.sessionManager = new SessionManager(this);
        this.permissionManager = new PermissionManager(this);
        this.permissionManager.setCallback(this);
        this.from = getIntent().getStringExtra("from");
        this.binding.infoback.setOnClickListener(this::onBackClick);
        this.binding.ivAvatar.setOnClickListener(this::onAvatarClick);
        this.binding.etEmail.setOnClickListener(this::onEmailClick);
        this.binding.etPhone.setOnClickListener(this::onPhoneClick);
        this.binding.btnChangePassword.setOnClickListener(this::onChangePasswordClick);
        this.binding.btnLogout.setOnClickListener(this::onLogoutClick);
        this.binding.btnDeleteAccount.setOnClickListener(this::onDeleteClick);
        pressCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.avatarModel != null) {
            this.avatarModel.getAvatar().removeObservers(this);
            this.avatarModel = null;
        }
        if (this.loadingDialog != null) {
            this.loadingDialog.destroy();
            this.loadingDialog = null;
        }
        if (this.permissionManager != null) {
            this.permissionManager.release();
        }
        if (this.pendingPermissions != null) {
            this.pendingPermissions.clear();
        }
        if (this.callback != null) {
            this.callback.remove();
            this.callback = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.avatarModel != null) {
            this.avatarModel.getAvatar().removeObservers(this);
            this.avatarModel = null;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
        String msg;
        switch (requestCode) {
            case PermissionManager.REQUEST_CODE_MEDIA:
                msg = "需要照片访问权限才能通过相册更换头像";
                break;
            case PermissionManager.REQUEST_CODE_CAMERA:
                msg = "需要相机访问权限才能通过拍照更换头像";
                break;
            default:
                msg = "需要相关权限才能继续操作";
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == PermissionManager.REQUEST_CODE_MEDIA || requestCode == PermissionManager.REQUEST_CODE_CAMERA) {
            if (this.permissionManager.checkPermission("android.permission.CAMERA")) {
                showImageSourceDialog();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", this.photoUri);
    }

    /**
     * Returns to MyActivity when from is "my", otherwise to SettingActivity. Two flags are added
     * to the intent, then this screen finishes.
     */
    private void goBack() {
        Intent intent = this.from.equals("my") ? new Intent(this, MyActivity.class) : new Intent(this, SettingActivity.class);
        intent.addFlags(67108864);
        intent.addFlags(536870912);
        startActivity(intent);
        finish();
    }

    /**
     * Green "bound" text when verified, gray "not bound" text otherwise.
     */
    private void updateEmailVerification(boolean verified) {
        if (verified) {
            this.binding.verifyEmail.setTextColor(getColor(R.color.deepgreen));
            this.binding.verifyEmail.setText("已绑定");
            return;
        }
        this.binding.verifyEmail.setTextColor(getColor(R.color.gray));
        this.binding.verifyEmail.setText("未绑定");
    }

    /**
     * Does nothing when logged out. It reads wordbook rows updated since the stored latest update
     * time and splits them into a set and a list for WordbookUpdateReqDto. The upload runs on a
     * worker thread, since Android rejects network I/O on the main thread, and join makes this
     * method wait for it. deleteAll sits after the try block, so local rows are removed whether
     * the upload succeeded, failed or was skipped because nothing had changed.
     */
    private void saveWordbook() {
        if (!this.sessionManager.isLoggedIn()) {
            return;
        }
        long wordbookLatestUpdateTime = sessionManager.getWordbookLatestUpdateTime();
        AppDatabase database = AppDatabase.getDatabase(this);
        WordbookDao wordbookDao = database.wordbookDao();
        try {
            // The window runs from the stored latest update time up to the current time in
            // milliseconds.
            Collection dtos = wordbookDao.queryByUpdateTime(wordbookLatestUpdateTime, System.currentTimeMillis());
            if (CollectionUtil.isNotEmpty(dtos)){
                // Each stream filters with one KindPredicate and maps with the ValueMapper of the
                // same argument; the set drops duplicate values and the list keeps query order.
                Set delEntryEntitySet = (Set) dtos.stream().filter(new KindPredicate(0)).map(new ValueMapper(0)).collect(Collectors.toSet());
                List updateWordBookEntityList = (List) dtos.stream().filter(new KindPredicate(1)).map(new ValueMapper(1)).collect(Collectors.toList());
                Thread uploadThread = new Thread(() -> {
                    try {
                        ((WordbookApi) RetrofitClient.getClient()
                                .create(WordbookApi.class))
                                .updateWordbook(new WordbookUpdateReqDto(updateWordBookEntityList,delEntryEntitySet)).execute();
                    } catch (Exception e) {
                        Log.e(TAG, "save wordbook to sever error", e);
                    }
                });
                uploadThread.start();
                uploadThread.join();
            }
        } catch (Exception e) {
            Log.e(TAG, "save wordbook to sever error", e);
        }
        wordbookDao.deleteAll();
    }

    private void showImageSourceDialog() {
        // The order here fixes the index checked in onImageSourceSelected: 0 is take photo, 1 is
        // pick from the album.
        String[] options = new String[]{
                "拍照",
                "从相册选择"
        };
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this,R.style.RoundedDialogTheme)
                .setTitle("选择图片来源");
        builder.setItems(options, this::onImageSourceSelected);
        builder.show();
    }

    /**
     * The target screen gets title, prompt and type extras; the type is "email" or "phone" here.
     */
    private void startChangeSingleValueActivity(String title, String content, String type) {
        Intent intent = new Intent(this, ChangeSingleValueActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("prompt", content);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Each crop writes to the same cropped_image.jpg in the cache dir, replacing the last one. The
     * crop is 1:1 and at most 500x500, and UCrop reports back through onActivityResult with
     * UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri sourceUri) {
        File cacheDir = getCacheDir();
        Uri destinationUri = Uri.fromFile(new File(cacheDir, "cropped_image.jpg"));
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1) // 设置裁剪比例为1:1
                .withMaxResultSize(500, 500) // 设置最大结果尺寸
                .withOptions(getCropOptions()) // 获取裁剪选项
                .start(this);
    }

    /** The R8 observer lambda (unnamed.DispatchingObserver) calls this. */
    public static void onAvatarResource(AccountInfoActivity activity, Resource<?> resource) {
        activity.onAvatarResource(resource);
    }

    /**
     * Only Success is handled; other resource states are ignored. What gets saved is the
     * activity's avatar field, not anything carried by the resource.
     */
    private void onAvatarResource(Resource<?> resource) {
        if (resource instanceof Resource.Success) {
            if (StringUtil.isNotBlank(avatar)) {
                sessionManager.savaAvatar(avatar);
            }
        }
    }

    /**
     * Does nothing without a user or username. Otherwise it sets the new avatar on the user object
     * and in the session through setAvatar before the upload. initViewModel runs first so the
     * observer is attached before the result can arrive.
     */
    private void uploadAvatar(String base64avatar) {
        initViewModel();
        User user = sessionManager.getUser();
        if (user == null || user.getUsername() == null) return;
        user.setAvatar(base64avatar);
        sessionManager.setAvatar(base64avatar);
        avatarModel.uploadAvatar(user);
    }


}
