/*
 * Shows the online resource screen: a fixed grid of six category cards and a list of recommended
 * resources that is rebuilt each time the recommend DAO's observed list emits. Tapping a category
 * opens ResourceCategoryActivity with that category's title. Tapping a group recommendation loads
 * the group from the database and opens ResourceGroupActivity. The download button on a single
 * resource routes by its source either to a direct BILIBILI download or to an OSS download that
 * first asks the server for download data. Both download paths check connectivity and, when not on
 * Wi-Fi, need the mobile-data setting in GlobalSetting, which a confirm dialog can switch on. Ad
 * loaders are created only for non-members who have a network, and onDestroy releases them, the
 * back callback and the download helper.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.qq.e.ads.nativ.ADSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import tech.zallavex.studyplayer.Ads.NativeADUnifiedLoader;
import tech.zallavex.studyplayer.Ads.NativeExpressADLoader;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupEntity;
import tech.zallavex.studyplayer.data.db.resource.ResourceRecommendEntity;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.resource.OnlineResourceApi;
import tech.zallavex.studyplayer.data.server.resource.ResourceDownloadRequest;
import tech.zallavex.studyplayer.data.server.resource.ResourceDownloadResponse;
import tech.zallavex.studyplayer.databinding.ActivityOnlineResourceBinding;
import tech.zallavex.studyplayer.presentation.adapter.ResourceRecommendAdapterV;
import tech.zallavex.studyplayer.presentation.ui.dialog.AlertDialogEx;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineResourceActivity extends BaseActivity<ActivityOnlineResourceBinding> {
    private static final String TAG = OnlineResourceActivity.class.getSimpleName();

    /**
     * Set only in setupRecommendsRecyclerView, and only for non-members with a network, so it may
     * stay null; onDestroy checks for that.
     */
    private NativeADUnifiedLoader nativeADUnifiedLoader;
    private OnBackPressedCallback callback;
    private GlobalSetting globalSetting;
    /**
     * Shared by both download paths for the progress dialog and the transfer. It is rebuilt on
     * every list emission and stays null until the first one.
     */
    private DownloadHelp downloadHelp;
    private NativeExpressADLoader nativeExpressADLoader; // 原生模板广告加载器
    private ViewGroup container; // 广告容器
    /**
     * The list backing the current adapter. removeRecommendAt deletes from it by adapter position,
     * so it must be the same instance that was passed to setRecommends.
     */
    private List<ResourceRecommendEntity> onlineRecommends;
    private InitApplication app;

    /**
     * Retrofit service used only by doDownloadOssResource. It is null until the recommend list has
     * emitted once.
     */
    private OnlineResourceApi onlineResourceApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_resource;
    }

    @Override
    public void initChildBinding() {
    }

    @Override
    public int getDefaultNavItemId() {
        // Must name the same item that updateNavigationState selects.
        return R.id.online_resouce;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (InitApplication) getApplication();
        container = childBinding.adContainer;

        Toolbar toolbar = this.findViewById(R.id.resource_toolbar);
        ActivityUtil.setStatusBarColor(this, toolbar);
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white, getTheme()));
        // Each visit builds a fresh ButtonAdapter, but the category list it shows is static and
        // shared.
        childBinding.gvResourceCategory.setAdapter(new OnlineResourceActivity.ButtonAdapter(this));

        // Created before the observer is registered, so the download handlers wired inside the
        // observer callback can read it.
        globalSetting = new GlobalSetting(this);
        initRecommend();
        pressCallback();
    }

    private void initRecommend() {
        // The observer is bound to this activity's lifecycle. It runs setupRecommendsRecyclerView
        // on every emission, so the adapter, ad loaders, API and download helper are all rebuilt
        // whenever the stored recommendations change.
        InitApplication.getAppDatabase().resourceRecommendDao().getAll().observe(this, this::setupRecommendsRecyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the back handler from the dispatcher and drops the reference.
        if (null != callback) {
            callback.remove();
            callback = null;
        }
        if (nativeADUnifiedLoader != null) {
            nativeADUnifiedLoader.destroy();
        }
        if (nativeExpressADLoader != null) {
            nativeExpressADLoader.destroy();
        }
        // Null if the recommend list never emitted before the activity was destroyed.
        if (null != downloadHelp) {
            downloadHelp.cleanDownload();
        }
    }

    @Override
    public void updateNavigationState() {
        baseBinding.bottomNav.setSelectedItemId(R.id.online_resouce);
    }


    private void pressCallback() {
        // Enabled from the start. Back sends the whole task to the background, so this activity is
        // not finished by the back key.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                moveTaskToBack(true);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void setupRecommendsRecyclerView(final List<ResourceRecommendEntity> onlineRecommends) {
        // A new adapter per emission, so any earlier item positions and ad state are dropped.
        ResourceRecommendAdapterV adapter = new ResourceRecommendAdapterV(this);
        childBinding.rvResourceRecommend.setLayoutManager(new LinearLayoutManager(this));
        childBinding.rvResourceRecommend.setAdapter(adapter);
        // A non-empty incoming list is shown as is. Otherwise the recommendations are read again
        // with a direct DAO query on the calling thread.
        if (CollectionUtil.isNotEmpty(onlineRecommends)) {
            this.onlineRecommends = onlineRecommends;
            adapter.setRecommends(onlineRecommends);
        } else {
            // 传入的推荐资源列表为空时，从数据库读取推荐资源
            this.onlineRecommends = InitApplication.getAppDatabase().resourceRecommendDao().selectRecommendedResources();
            adapter.setRecommends(this.onlineRecommends);
        }
        // 初始化广告加载器
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Ads are requested only when the application object is present and getMember is
            // false. Being offline or a member leaves the loaders untouched by this call.
            if (null != app && !app.getMember()) {
                nativeADUnifiedLoader = new NativeADUnifiedLoader(this, "YOUR_NATIVE_UNIFIED_AD_ID", adapter);
                nativeADUnifiedLoader.initNativeADUnified();

                // 初始化原生模板广告加载器
                nativeExpressADLoader = new NativeExpressADLoader(this, "YOUR_NATIVE_EXPRESS_AD_ID", null);
                nativeExpressADLoader.setContainer(container);
                nativeExpressADLoader.initNativeExpressAD(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT));
            }
        }

        onlineResourceApi = RetrofitClient.getClient().create(OnlineResourceApi.class);
        // 处理推荐资源点击事件
        adapter.setOnItemClickListener((group) -> this.openGroupRecommend(group));
        // 处理推荐资源下载事件
        downloadHelp = new DownloadHelp(this);
        adapter.setDownloadListener((group) -> this.downloadRecommend(group));
        // 处理广告关闭事件
        adapter.setOnAdClosedListener(position -> this.removeRecommendAt(adapter, position));
    }

    /**
     * 允许使用流量下载bilibili的资源
     */
    private void allowMobileBiliBiliDownload(ResourceRecommendEntity group, View v) {
        globalSetting.enableDownloadByMobileData(true);
        doDownloadBiliBiliResource(group);
    }

    private void downloadBiliBiliResource(ResourceRecommendEntity group) {
        /* 响应震动反馈 */
        VibrationUtil.startVibrator(getApplicationContext());

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // 当前没有使用WIFI网络且未开启使用移动网络下载按钮时弹出弹出框以提醒用户
        if (!NetworkUtils.isWifiConnected(this) && !globalSetting.enableDownloadByMobileData()) {
            new AlertDialogEx(this)
                    .title("确定使用移动数据下载？")
                    .content("使用移动数据下载会消耗流量，请确认。")
                    .negativeBtnText(R.string.cancel_download)
                    .positiveBtnText(R.string.enable_mobile_data_download)
                    .positiveBtnListener((v) -> OnlineResourceActivity.this.allowMobileBiliBiliDownload(group, v))
                    .show();
            return;
        }

        doDownloadBiliBiliResource(group);
    }

    private void doDownloadBiliBiliResource(ResourceRecommendEntity group) {
        // The dialog is shown before the transfer starts, so startBiliBiliDownload can report into
        // it.
        downloadHelp.showDownloadDialog();
        downloadHelp.startBiliBiliDownload(group.getOriginalId(), group.getTitle(), group.getUrl());
    }

    private void removeRecommendAt(ResourceRecommendAdapterV adapter, int position) {
        // 移除指定位置的推荐资源
        onlineRecommends.remove(position);
        adapter.notifyItemRemoved(position);
    }


    /**
     * Only group recommendations react to a click. A single resource just vibrates. The group
     * lookup by original id runs on the calling thread.
     */
    private void openGroupRecommend(ResourceRecommendEntity group) {
        VibrationUtil.startVibrator(this);
        if (group.getIsGroup()) {
            ResourceGroupEntity entity = InitApplication.getAppDatabase().resourceGroupDao().queryGroupById(group.getOriginalId());
            startResourceGroupActivity(entity);
        }
    }



    /**
     * Group items never download from here. Sources other than BILIBILI and OSS fall through the
     * switch and do nothing.
     */
    private void downloadRecommend(ResourceRecommendEntity group) {
        VibrationUtil.startVibrator(this);

        if (!group.getIsGroup()) {
            switch (group.getResourceSource()) {
                case BILIBILI:
                    downloadBiliBiliResource(group);
                    break;
                case OSS:
                    downloadOssResource(group);
                    break;
            }
        }
    }

    /**
     * Unlike the BILIBILI path, this method does not vibrate itself and relies on the vibration
     * already triggered in downloadRecommend.
     */
    private void downloadOssResource(ResourceRecommendEntity resource) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // 当前没有使用WIFI网络且未开启使用移动网络下载按钮时弹出弹出框以提醒用户
        if (!NetworkUtils.isWifiConnected(this) && !globalSetting.enableDownloadByMobileData()) {
            new AlertDialogEx(this)
                    .title("确定使用移动数据下载？")
                    .content("使用移动数据下载会消耗流量，请确认。")
                    .negativeBtnText(R.string.cancel_download)
                    .positiveBtnText(R.string.enable_mobile_data_download)
                    .positiveBtnListener((v) -> {
                        OnlineResourceActivity.this.allowMobileOssDownload(resource, v);
                    })
                    .show();
            return;
        }

        doDownloadOssResource(resource);
    }

    /**
     * The dialog opens before the asynchronous request. Every failure outcome dismisses it, and
     * only a successful response hands it to startDownload.
     */
    private void doDownloadOssResource(ResourceRecommendEntity resource) {
        downloadHelp.showDownloadDialog();
        onlineResourceApi.getResourceDownloadUrl(new ResourceDownloadRequest(resource.getOriginalId()))
                .enqueue(new Callback<ResponseWrapper<ResourceDownloadResponse>>() {
                    @Override
                    public void onFailure(Call<ResponseWrapper<ResourceDownloadResponse>> call, Throwable t) {
                        Log.e(TAG, "download resource failure, resourceTitle: " + resource.getTitle());
                        Toast.makeText(OnlineResourceActivity.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        downloadHelp.dismissDownloadDlg();
                    }

                    @Override
                    public void onResponse(Call<ResponseWrapper<ResourceDownloadResponse>> call,
                                           Response<ResponseWrapper<ResourceDownloadResponse>> response) {
                        okhttp3.Response result = response.raw();
                        ResponseWrapper<ResourceDownloadResponse> res = response.body();
                        // Three checks must all pass: the HTTP status succeeded, the body parsed
                        // to non-null, and the wrapper's isSuccess is true. Example: HTTP 200 with
                        // isSuccess false still falls through to the failure toast.
                        if (result.isSuccessful() && res != null) {
                            if (res.isSuccess()) {
                                downloadHelp.startDownload(resource.getOriginalId(), resource.getTitle(), res.getData());
                                return;
                            }
                        }
                        Toast.makeText(OnlineResourceActivity.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        downloadHelp.dismissDownloadDlg();
                    }
                });
    }

    private void allowMobileOssDownload(ResourceRecommendEntity resource, View v) {
        globalSetting.enableDownloadByMobileData(true);
        doDownloadOssResource(resource);
    }

    private void startResourceGroupActivity(ResourceGroupEntity group) {
        // A group missing from the database (null) or one with zero resources shows a toast
        // instead of opening an empty screen.
        if (group == null || group.getResourceNum() == 0) {
            Toast.makeText(this, "该分组下没有资源", Toast.LENGTH_SHORT).show();
            return;
        }

        // The resource source travels as its enum constant name, not as the enum itself.
        Intent intent = constructIntent(group.getOriginalId(),
                group.getTitle(),
                group.getResourceNum(),
                group.getResourceDownloadNum(),
                group.getIcon(),
                group.getResourceSource().name());
        startActivity(intent);
    }

    /**
     * The key strings are the contract with ResourceGroupActivity. The boxed Long and Integer
     * arguments bind to putExtra's Serializable overload, because Java picks an overload without
     * unboxing before trying one that unboxes.
     */
    private Intent constructIntent(Long groupId, String title, Integer resourceNum, Long resourceDownloadNum, String icon, String resourceSource) {
        Intent intent = new Intent(this, ResourceGroupActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupTitle", title);
        intent.putExtra("groupResourceNum", resourceNum);
        intent.putExtra("groupResourceDownloadNum", resourceDownloadNum);
        intent.putExtra("groupIcon", icon);
        intent.putExtra("groupResourceSource", resourceSource);
        // If ResourceGroupActivity is already in the task, the activities above it are cleared
        // instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * A static nested adapter, so it holds only the Context it is given and no reference to the
     * enclosing activity.
     */
    public static class ButtonAdapter extends BaseAdapter {
        private final Context context;
        /**
         * Immutable and shared by all instances. List order is grid order, and every colour must
         * be a string Color.parseColor accepts, such as "#ff9f9f".
         */
        private static final List<Category> categories = Collections.unmodifiableList(
                new ArrayList<>(Arrays.asList(
                        new Category("影视歌曲", "MOVIE STORY", "#ff9f9f"),
                        new Category("英语广播", "ENGLISH BROADCAST", "#ffbb66"),
                        new Category("演讲故事", "SPEAKING STORY", "#a095e5"),
                        new Category("BiliBili","BILIBILI RESOURCE","#002fa7"),
                        new Category("英语口语", "SPOKEN ENGLIS", "#492d22"),
                        new Category("英语考试", "ENGLISH EXAM", "#018b8d")
                ))
        );

        public ButtonAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, which stay stable because the list cannot change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, so every field below is set again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.activity_resource_category_item, parent, false);
            }

            TextView titleView = convertView.findViewById(R.id.tv_title);
            TextView subtitleView = convertView.findViewById(R.id.tv_subtitle);
            CardView cardView = convertView.findViewById(R.id.card_view);

            titleView.setText(Category.getTitle(categories.get(position)));
            subtitleView.setText(Category.getSubTitle(categories.get(position)));
            // Color.parseColor throws IllegalArgumentException for a malformed string, which would
            // crash the grid while it binds.
            cardView.setCardBackgroundColor(Color.parseColor(Category.getColor2(categories.get(position))));
            // CardView.setRadius takes pixels, so the corner size varies with screen density.
            cardView.setRadius(20);

            // The listener is replaced on every bind and captures the current position, so a
            // recycled view opens its current category. Example: position 1 sends categoryName
            // "英语广播".
            convertView.setOnClickListener(v -> {
                VibrationUtil.startVibrator(context);
                Intent intent = new Intent(context, ResourceCategoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String category = Category.getTitle(categories.get(position));
                intent.putExtra("categoryName", category);
                context.startActivity(intent);
            });

            return convertView;
        }
    }

    /**
     * An immutable value holder. The static getters and the record-style accessors read the same
     * fields.
     */
    public static final class Category {
        private final String title;
        private final String subTitle;
        private final String color;

        public Category(String title, String subTitle, String color) {
            this.title = title;
            this.subTitle = subTitle;
            this.color = color;
        }

        /**
         * Returns the same value as color().
         */
        public static String getColor2(Category category) {
            return category.color;
        }

        public static String getSubTitle(Category category) {
            return category.subTitle;
        }

        public static String getTitle(Category category) {
            return category.title;
        }

        public String color() {
            return color;
        }

        /**
         * Two categories are equal only when all three fields match. Objects.equals treats two
         * null fields as equal.
         */
        @Override
        public final boolean equals(Object o) {
            boolean bl;
            if (o instanceof Category) {
                Category category = (Category) o;
                bl = Objects.equals(title, category.title) && Objects.equals(subTitle, category.subTitle) && Objects.equals(color, category.color);
            } else {
                bl = false;
            }
            return bl;
        }

        @Override
        public final int hashCode() {
            // Combines the same three fields as equals with the usual 31 multiplier, keeping
            // hashCode consistent with equals.
            int result = Objects.hashCode(title);
            result = 31 * result + Objects.hashCode(subTitle);
            return 31 * result + Objects.hashCode(color);
        }

        public String subTitle() {
            return subTitle;
        }

        public String title() {
            return title;
        }

        @Override
        public final String toString() {
            // Produces, for example, "Category[title=英语考试, subTitle=ENGLISH EXAM, color=#018b8d]".
            return Category.class.getSimpleName() + '[' +
                    "title=" + title + ", " +
                    "subTitle=" + subTitle + ", " +
                    "color=" + color +
                    ']';
        }
    }

}
