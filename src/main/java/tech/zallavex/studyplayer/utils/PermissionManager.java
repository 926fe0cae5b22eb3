/*
 * Wraps Android runtime permission checks and requests for one Activity, covering storage,
 * granular media, camera and record-audio permissions, with separate branches for Android 13+,
 * Android 11–12 and older releases. Request methods call ActivityCompat.requestPermissions and
 * show a top banner whose text comes from the permissionDescriptions map. Results come back
 * through onRequestPermissionsResult and onActivityResult, which the hosting activity has to
 * forward, and from there to the PermissionCallback set with setCallback. A SharedPreferences file
 * named "permission" records each permission that has shown a rationale or been granted, which
 * lets getPermissionStatus tell a permanent denial from a first request.
 */
package tech.zallavex.studyplayer.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import tech.zallavex.studyplayer.R;

import androidx.core.app.ActivityCompat;

public class PermissionManager {
    private static final String TAG = "PermissionManager";
    /**
     * Used as the URI scheme in openAppSettings, so the details page that opens belongs to this
     * app's package.
     */
    private static final String PERMISSION_SETTING_PAGE = "package";

    // 请求码
    public static final int REQUEST_CODE_STORAGE = 1001;
    public static final int REQUEST_CODE_MEDIA = 1002;
    public static final int REQUEST_CODE_CAMERA = 1003;
    /**
     * Passed when launching the app details page; onActivityResult only dismisses the banner for
     * this code and reports nothing to the callback.
     */
    public static final int REQUEST_CODE_SETTING = 1004;
    public static final int REQUEST_CODE_RECORD_AUDIO = 1005;

    // 权限分组
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Android 13 granular media permissions; requestMediaPermissions walks them in this order and
     * asks for the first one missing.
     */
    public static final String[] MEDIA_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
    };
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    private final Activity activity;
    private PermissionCallback callback;
    private final Map<String, PermissionDescription> permissionDescriptions;
    /**
     * At most one banner is kept: showBanner dismisses the previous one, and both result handlers
     * and release dismiss it too.
     */
    private PopupWindow bannerWindow;
    private Dialog settingDialog;
    /**
     * Prompt for all-files access, rebuilt on each requestFileAccessPermission call after the old
     * one is dismissed.
     */
    private AlertDialog dialog;
    /**
     * Keys are permission names; only the presence of a key is read, never its boolean value.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Status codes returned by getPermissionStatus; they are only compared with each other.
     */
    private int STATUS_SUCCESS = 0;
    private int STATUS_REFUSE = 1;
    private int STATUS_REFUSE_PERMANENT = 2;
    private int STATUS_DEFAULT = 3;

    /**
     * Title and explanatory text shown in the banner and in the settings dialog for one
     * permission.
     */
    public static class PermissionDescription {
        public final String title;
        public final String description;

        public PermissionDescription(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }

    /**
     * onPermissionDenied gets the permanently denied list, which is empty for an ordinary denial,
     * or the literal "MANAGE_EXTERNAL_STORAGE" from onActivityResult.
     */
    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);
        void onPermissionDenied(int requestCode, List<String> permanentlyDenied);
    }

    public PermissionManager(Activity activity) {
        this.activity = activity;
        this.permissionDescriptions = new HashMap<>();
        // Preferences are opened once here, so history written in onRequestPermissionsResult
        // survives restarts of the activity.
        sharedPreferences = activity.getSharedPreferences("permission", Context.MODE_PRIVATE);
        initializeDefaultDescriptions();
    }

    // 获取权限当前状态
    private int getPermissionStatus(String permission) {
        // Rationale is tested first, so a permission the user declined once while the system can
        // still ask reads as REFUSE. Example: first request, denied, rationale true, so
        // onRequestPermissionsResult stores the key; next time it is denied again, the rationale
        // turns false, the permission is not granted, the key exists, and the result is
        // REFUSE_PERMANENT. Without a key the same state reads DEFAULT.
        int result = ActivityCompat.checkSelfPermission(activity, permission);
        boolean shouldShowRequest = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

        if (shouldShowRequest) {
            return STATUS_REFUSE;
        } else {
            if (result == PackageManager.PERMISSION_GRANTED) {
                return STATUS_SUCCESS;
            } else {
                if (sharedPreferences.contains(permission)){
                    return STATUS_REFUSE_PERMANENT;
                } else {
                    return STATUS_DEFAULT;
                }
            }
        }
    }

    /**
     * Permissions missing from this map get neither a banner nor a settings dialog;
     * setPermissionDescription can add or replace entries later.
     */
    private void initializeDefaultDescriptions() {
        permissionDescriptions.put(Manifest.permission.READ_EXTERNAL_STORAGE,
                new PermissionDescription("存储读取权限", "需要访问您的存储空间以便加载音视频文件"));

        permissionDescriptions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionDescription("存储写入权限", "需要访问您的存储空间以保存生成的音频文件和相关数据"));

        permissionDescriptions.put(Manifest.permission.READ_MEDIA_IMAGES,
                new PermissionDescription("视频和照片权限", "需要访问照片和视频权限，视频权限用来加载您的视频,照片权限用于更换头像"));

        permissionDescriptions.put(Manifest.permission.READ_MEDIA_VIDEO,
                new PermissionDescription("视频和照片权限", "需要访问照片和视频权限，视频权限用来加载您的视频,照片权限用于更换头像"));

        permissionDescriptions.put(Manifest.permission.READ_MEDIA_AUDIO,
                new PermissionDescription("音乐和音频权限", "需要访问您的音频文件以实现音频选择功能"));

        permissionDescriptions.put(Manifest.permission.CAMERA,
                new PermissionDescription("相机权限", "需要相机权限来拍摄照片便于用户更换头像"));

        permissionDescriptions.put(Manifest.permission.RECORD_AUDIO,
                new PermissionDescription("录音权限", "需要录音权限以启用跟读学习功能"));
    }


    // MANAGE_EXTERNAL_STORAGE 权限检查
    public boolean checkFullStorageAccess() {
        // Delegates to checkStoragePermissions, so what counts as full access depends on the
        // Android version.
        return checkStoragePermissions();
    }

    public boolean checkMediaPermissions() {
        return checkPermissions(MEDIA_PERMISSIONS);
    }

    /**
     * 检查单个权限
     */
    public boolean checkPermission(String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查权限组
     */
    public boolean checkPermissions(String[] permissions) {
        // Stops at the first missing permission; an empty array yields true.
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean checkSpecificMediaPermission(String permission) {
        // On Android 11–12 the argument is ignored and only READ_EXTERNAL_STORAGE is checked;
        // below 11 both storage permissions must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 检查特定权限
            return checkPermission(permission);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11-12 检查媒体文件访问权限
            return checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // Android 10 及以下
            return checkPermissions(STORAGE_PERMISSIONS);
        }
    }

    /**
     * 检查存储权限状态
     */
    public boolean checkStoragePermissions() {
        // On Android 13+ all three media permissions plus all-files access are required. For
        // example, images and video granted but audio not gives false even when all-files access
        // is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 需要检查媒体权限和 MANAGE_EXTERNAL_STORAGE
            boolean mediaPermission = checkMediaPermissions();
            return mediaPermission && Environment.isExternalStorageManager();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11-12
            return checkPermissions(STORAGE_PERMISSIONS) &&
                    android.os.Environment.isExternalStorageManager();
        } else {
            // Android 10 及以下
            return checkPermissions(STORAGE_PERMISSIONS);
        }
    }

    /**
     * 检查权限是否被永久拒绝
     */
    public boolean isPermissionPermanentlyDenied(String permission) {
        // Reads only the activity's rationale flag and the grant state, with no stored history, so
        // a permission that was never requested also gives true.
        return !activity.shouldShowRequestPermissionRationale(permission) &&
                !checkPermission(permission);
    }

    // 在 onActivityResult 方法中处理权限返回情况
    public void onActivityResult(int requestCode, int resultCode) {
        // Returning from a settings page ends any banner shown for the request.
        if (bannerWindow != null && bannerWindow.isShowing()) {
            bannerWindow.dismiss();
        }

        // Only the all-files access page uses this code; the answer comes from
        // isExternalStorageManager, and below Android 11 the callback is not called here.
        if (requestCode == REQUEST_CODE_STORAGE) {
            if (callback != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        callback.onPermissionGranted(requestCode);
                    } else {
                        callback.onPermissionDenied(requestCode,
                                Collections.singletonList("MANAGE_EXTERNAL_STORAGE"));
                    }
                }
            }
        }
    }

    /**
     * Receives the system result for every ActivityCompat.requestPermissions call made by this
     * class, whatever its request code.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (bannerWindow != null && bannerWindow.isShowing()) {
            bannerWindow.dismiss();
        }

        // An empty result array means the request was cancelled, so no history is written and the
        // callback is not called.
        if (grantResults.length == 0) return;

        List<String> permanentlyDenied = new ArrayList<>();

        // 检查每个权限的授权情况
        String permission = null;
        // History is written before classification, so a permission whose rationale is showing
        // right now is stored and classed REFUSE, not permanent.
        for (String perm : permissions) {
            // After the loop this holds the last requested permission, which drives the media
            // follow-up below.
            permission = perm;
            if (activity.shouldShowRequestPermissionRationale(perm) || checkPermission(perm)){
                sharedPreferences.edit().putBoolean(perm,true).apply();
            }
            if (this.getPermissionStatus(perm) == STATUS_REFUSE_PERMANENT) {
                permanentlyDenied.add(perm);
            }
        }
        // With no callback set, nothing further happens, not even the settings dialog.
        if (callback != null) {
            if (permanentlyDenied.isEmpty()) {
                // 没有权限被永久拒绝
                for (int grantResult : grantResults) {
                    // Any non-granted entry reports an ordinary denial, with the empty permanently
                    // denied list.
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        callback.onPermissionDenied(requestCode, permanentlyDenied);
                        return;
                    }
                }
                callback.onPermissionGranted(requestCode);
                // On Android 13+ images and video are paired: once one is granted, the other is
                // requested with the same code and its result returns here. Example:
                // READ_MEDIA_IMAGES granted while video is missing gives onPermissionGranted(1002)
                // and then a request for READ_MEDIA_VIDEO. The callback has already been told
                // about the grant before this follow-up.
                if (requestCode == REQUEST_CODE_MEDIA && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    if (getPermissionStatus(permission) == STATUS_SUCCESS){
                        if (Objects.equals(permission, Manifest.permission.READ_MEDIA_IMAGES) && !checkPermission(Manifest.permission.READ_MEDIA_VIDEO)){
                            ActivityCompat.requestPermissions(activity,new String[]{ Manifest.permission.READ_MEDIA_VIDEO},REQUEST_CODE_MEDIA);
                        }
                        if (Objects.equals(permission, Manifest.permission.READ_MEDIA_VIDEO) && !checkPermission(Manifest.permission.READ_MEDIA_IMAGES)){
                            ActivityCompat.requestPermissions(activity,new String[]{ Manifest.permission.READ_MEDIA_IMAGES},REQUEST_CODE_MEDIA);
                        }
                    }
                }
            } else {
                // 有权限被永久拒绝
                String permanentlyDeniedPermission = null;
                boolean found = false;
                // Takes the first entry that the activity's own check still sees as permanently
                // denied.
                for (String perm : permanentlyDenied) {
                    if (isPermissionPermanentlyDenied(perm)) {
                        permanentlyDeniedPermission = perm;
                        found = true;
                        break;
                    }
                }
                if (found && permanentlyDeniedPermission != null) {
                    // In this path the callback is not called; the user is sent toward the
                    // settings dialog instead.
                    showPermissionSettingDialog(permanentlyDeniedPermission);
                } else {
                    callback.onPermissionDenied(requestCode, permanentlyDenied);
                }
            }
        }
    }

    // 清理资源
    public void release() {
        // After release no result reaches a callback until setCallback is called again.
        if (bannerWindow != null && bannerWindow.isShowing()) {
            bannerWindow.dismiss();
        }
        if (settingDialog != null && settingDialog.isShowing()) {
            settingDialog.dismiss();
        }
        bannerWindow = null;
        settingDialog = null;
        callback = null;
    }

    /**
     * 请求相机权限
     */
    public void requestCameraPermission() {
        // Goes through requestPermission, so a permanently denied camera permission gets a banner
        // rather than the settings dialog.
        requestPermission(Manifest.permission.CAMERA, REQUEST_CODE_CAMERA);

    }

    /**
     * On Android 11+ this leads the user to the all-files access page; on older versions it
     * requests both storage permissions through the normal system dialog.
     */
    public void requestFileAccessPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // android 11以上申请全部文件读取权限
            if (!Environment.isExternalStorageManager()) {
                // Dismissing the previous prompt keeps repeated calls from stacking dialogs.
                if (dialog != null){
                    dialog.dismiss();
                    dialog=null;
                }
                dialog = new CustomAlertDialog.Builder(activity)
                        .setTitleColor(Color.WHITE)
                        .setTitle("提示")
                        .setMessageColor(Color.WHITE)
                        .setMessage("请开启文件访问权限，以便加载选择您设备上的音视频文件和保存处理生成的文件，否则无法正常使用本应用！")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                VibrationUtil.startVibrator(activity);
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                VibrationUtil.startVibrator(activity);
                                dialogInterface.dismiss();
                                try {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                    // REQUEST_CODE_STORAGE makes onActivityResult report the
                                    // outcome through the callback.
                                    activity.startActivityForResult(intent, REQUEST_CODE_STORAGE);
                                } catch (Exception e) {
                                    // If the app-specific page cannot be opened, this opens the
                                    // general all-files access list instead, with no package data.
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                    activity.startActivityForResult(intent, REQUEST_CODE_STORAGE);
                                }
                            }
                        }).setBackgroundColor(R.color.lightblue)
                        .setbackgroudDrawable(R.drawable.rounded_blueground)
                        .setNegativeButtonColor(Color.WHITE)
                        .setNeutralButtonColor(Color.WHITE)
                        .setPositiveButtonColor(Color.WHITE)
                        .create();
                // A dialog is not shown for an activity that is finishing or already destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                dialog.show();
            } else {
                Log.i("MainActivity", "Android 11以上，当前已有权限");
            }
        } else {//android 6.0以上，11以下
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (dialog != null){
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new CustomAlertDialog.Builder(activity)
                        .setTitleColor(Color.WHITE)
                        .setTitle("提示")
                        .setMessageColor(Color.WHITE)
                        .setMessage("请开启文件访问权限，以便加载选择您设备上的音视频文件和保存处理生成的文件，否则无法正常使用本应用！")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                VibrationUtil.startVibrator(activity);
                                dialogInterface.dismiss();
                                // The outcome arrives in onRequestPermissionsResult under
                                // REQUEST_CODE_STORAGE.
                                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
                            }
                        }).setBackgroundColor(R.color.lightblue).setbackgroudDrawable(R.drawable.rounded_blueground)
                        .setNegativeButtonColor(Color.WHITE)
                        .setNeutralButtonColor(Color.WHITE)
                        .setPositiveButtonColor(Color.WHITE)
                        .create();
                dialog.show();
            } else {
                Log.i("MainActivity", "Android 6.0以上，11以下，当前已有权限");
            }
        }
    }

    /**
     * Only one permission is requested per call; after it is granted, only the images/video
     * pairing in onRequestPermissionsResult continues on its own. Example: images granted, video
     * and audio missing, so video is requested and the call returns. When everything is already
     * granted, the callback is told synchronously.
     */
    public void requestMediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 并分别检查每个权限
            for (String permission : MEDIA_PERMISSIONS) {
                if (!checkPermission(permission)) {
                    requestPermission(permission, REQUEST_CODE_MEDIA);
                    return; // 一次请求一个权限
                }
            }
            if (callback!= null){
                callback.onPermissionGranted(REQUEST_CODE_MEDIA);
            }
        } else {
            // Android 13 以下使用传统存储权限
            requestStoragePermissions();
        }
    }


    /**
     * Both branches issue the request; the banner is meant to sit above the system dialog while it
     * is open.
     */
    public void requestPermission(String permission, int requestCode) {
        int status = getPermissionStatus(permission);
        if (status == STATUS_REFUSE_PERMANENT) {
            // 权限已被永久拒绝时仍发起请求，仅对录音和相机权限显示横幅
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            // A permanently denied permission gets no system dialog, so only record-audio and
            // camera still get an explanatory banner.
            if (permission.equals(Manifest.permission.RECORD_AUDIO) || permission.equals(Manifest.permission.CAMERA)) {
                showPermissionBanner(permission);
            }
        }else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            // The banner is skipped when one storage permission is requested while the other is
            // already granted. Example: READ_EXTERNAL_STORAGE requested with WRITE granted gives
            // no banner.
            boolean is = (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && this.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) || (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && this.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE));
            if (is){
                Log.d("PermissionManager", "no need show banner");
            }else {
                this.showPermissionBanner(permission);
            }

        }

    }

    /**
     * When permanently denied, this opens the settings dialog for RECORD_AUDIO whatever permission
     * is passed; the no-argument overload goes through requestPermission and never opens that
     * dialog.
     */
    public void requestRecordAudioPermission(String permission, int requestCode) {
        int status = getPermissionStatus(permission);
        if (status == STATUS_REFUSE_PERMANENT) {
            this.showPermissionSettingDialog(Manifest.permission.RECORD_AUDIO);
        } else {
            // 普通权限请求流程
            ActivityCompat.requestPermissions(activity,
                    new String[]{permission},
                    requestCode);
            // 显示权限说明横幅
            if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                showPermissionBanner(permission);
            }
        }
    }

    /**
     * 请求特定的权限
     */
    public void requestSpecificMediaPermission(String permission) {
        // Uses the same version rules as checkSpecificMediaPermission; a permission already held
        // is reported to the callback at once, without a system request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!checkPermission(permission)) {
                requestPermission(permission, REQUEST_CODE_MEDIA);
            } else {
                if (callback != null) {
                    callback.onPermissionGranted(REQUEST_CODE_MEDIA);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // REQUEST_CODE_MEDIA is used below Android 13 too, but the media follow-up in
                // onRequestPermissionsResult only runs on 13+.
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_MEDIA);
            } else {
                if (callback != null) {
                    callback.onPermissionGranted(REQUEST_CODE_MEDIA);
                }
            }
        } else {
            if (!checkPermissions(STORAGE_PERMISSIONS)) {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_MEDIA);
            } else {
                if (callback != null) {
                    callback.onPermissionGranted(REQUEST_CODE_MEDIA);
                }
            }
        }
    }

    /**
     * On Android 13+ the all-files step is reached only on a call made after all media permissions
     * are granted, so callers call again once the media results are in.
     */
    public void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 处理媒体文件权限
            if (!checkMediaPermissions()) {
                requestMediaPermissions();
            } else if (!android.os.Environment.isExternalStorageManager()) {
                //已获取基础媒体文件权限，再判断是否需要请求MANAGE_EXTERNAL_STORAGE
                requestFileAccessPermission();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The storage request above is asynchronous, so the all-files check below still sees
            // the state from before this request.
            if (!checkStoragePermissions()) {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
                if (!checkPermission(STORAGE_PERMISSIONS[0])) {
                    showPermissionBanner(STORAGE_PERMISSIONS[0]);
                }
            }
            if (!android.os.Environment.isExternalStorageManager()) {
                //请求MANAGE_EXTERNAL_STORAGE
                if (checkPermissions(STORAGE_PERMISSIONS)) {
                    requestFileAccessPermission();
                }
            }
        } else {
            // Below Android 11 there is no all-files step; the banner shows while
            // READ_EXTERNAL_STORAGE is still missing.
            if (!checkStoragePermissions()) {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
                if (!checkPermission(STORAGE_PERMISSIONS[0])) {
                    showPermissionBanner(STORAGE_PERMISSIONS[0]);
                }
            }
        }
    }

    public void requestRecordAudioPermission() {
        requestPermission(Manifest.permission.RECORD_AUDIO, REQUEST_CODE_RECORD_AUDIO);
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform dimension by name; if it is missing, the height stays 0 and the
        // banner sits at the top margin alone.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
    private void showBanner(String title, String description) {
        // 如果已经显示了权限横幅，先关闭
        if (bannerWindow != null && bannerWindow.isShowing()) {
            bannerWindow.dismiss();
        }

        // 创建权限说明内容
        View bannerView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_permission_banner, null);

        TextView tvTitle = bannerView.findViewById(R.id.tv_permission_title);
        TextView tvDescription = bannerView.findViewById(R.id.tv_permission_desc);

        tvTitle.setText(title);
        tvDescription.setText(description);



        // Below Android 11 the padding and margins are set in code to 16dp instead of coming from
        // the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            LinearLayout bannerContainer = bannerView.findViewById(R.id.text_banner_container);
            int paddingInPx = ActivityUtil.dpToPx(activity, 16);
            bannerContainer.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx); // 16dp padding

            // 添加 TextView 之间的间距
            ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) tvTitle.getLayoutParams();
            titleParams.setMargins(paddingInPx, paddingInPx, paddingInPx, 0);
            tvTitle.setLayoutParams(titleParams);

            ViewGroup.MarginLayoutParams descParams = (ViewGroup.MarginLayoutParams) tvDescription.getLayoutParams();
            descParams.setMargins(paddingInPx, 0, paddingInPx, paddingInPx);
            tvDescription.setLayoutParams(descParams);

            tvTitle.requestLayout();
            tvDescription.requestLayout();
        }

        // 设置横幅的宽度和高度
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The app dimension "dialog_margin" is looked up by name; a missing resource makes this
        // lookup throw. Example: a 1080 px screen with a 64 px margin gives a 1016 px banner.
        int margin = activity.getResources().getDimensionPixelSize(activity.getResources().getIdentifier("dialog_margin", "dimen", activity.getPackageName()));
        int bannerWidth = screenWidth - margin;
        int bannerHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

        bannerWindow = new PopupWindow(bannerView, bannerWidth, bannerHeight);
        bannerWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The banner neither takes focus nor reacts to outside touches, so it stays up until a
        // result handler, a new banner or release dismisses it.
        bannerWindow.setOutsideTouchable(false);
        bannerWindow.setFocusable(false);
        bannerWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        // 禁用横幅背景的 Elevation 和 Shadow
        bannerView.setOutlineProvider(null); // 禁用阴影效果

        // 获取状态栏高度和顶部间距
        int statusBarHeight = getStatusBarHeight();
        // Vertical offset is the status bar height plus "banner_top_margin"; for example 72 px +
        // 24 px places the banner 96 px from the top.
        int topMargin = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("banner_top_margin", "dimen", activity.getPackageName())
        );

        // 在状态栏下方显示横幅
        bannerWindow.showAtLocation(
                activity.getWindow().getDecorView(),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL,  // 顶部居中显示
                0,                                         // X轴偏移
                statusBarHeight + topMargin               // Y轴偏移计算
        );
    }

    private void showPermissionBanner(String permission) {
        // Unknown permissions show nothing.
        PermissionDescription desc = permissionDescriptions.get(permission);
        if (desc == null) return;
        showBanner(desc.title, desc.description);
    }

    // 自定义设置提示对话框
    public void showPermissionSettingDialog(String permission) {
        // Without a description no dialog appears and the caller gets no other signal.
        PermissionDescription desc = permissionDescriptions.get(permission);
        if (desc == null) return;

        // 确保旧对话框已关闭
        if (settingDialog != null && settingDialog.isShowing()) {
            settingDialog.dismiss();
        }

        View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_permission_setting, null);

        TextView tvTitle = dialogView.findViewById(R.id.tv_permission_title);
        TextView tvMessage = dialogView.findViewById(R.id.tv_permission_message);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnSettings = dialogView.findViewById(R.id.btn_settings);

        tvTitle.setText(desc.title);
        // The message joins the title into a fixed sentence and then appends the longer
        // description after a blank line.
        tvMessage.setText("此功能需要" + desc.title + "，请在设置中开启权限后重试。\n\n" + desc.description);

        // Not cancelable, so only the two buttons close it.
        settingDialog = new AlertDialog.Builder(activity)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        btnCancel.setOnClickListener(v -> dismissSettingDialog(v));
        btnSettings.setOnClickListener(v -> openSettingsAndDismiss(v));

        settingDialog.show();
    }

    /**
     * Acts on whatever dialog the field holds when the button is pressed, which is the one most
     * recently shown.
     */
    private void dismissSettingDialog(View v) {
        settingDialog.dismiss();
    }

    /**
     * Settings open first; the dialog is then dismissed over the activity that started them.
     */
    private void openSettingsAndDismiss(View v) {
        openAppSettings();
        settingDialog.dismiss();
    }

    private void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts(PERMISSION_SETTING_PAGE, activity.getPackageName(), null);
            intent.setData(uri);
            // Failures to open the settings page are only printed; no callback is called.
            activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier callback; it must be set before results arrive for them to be reported.
     */
    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void setPermissionDescription(String permission, String title, String description) {
        // Changes affect banners and dialogs shown later, not ones already on screen.
        permissionDescriptions.put(permission, new PermissionDescription(title, description));
    }
}
