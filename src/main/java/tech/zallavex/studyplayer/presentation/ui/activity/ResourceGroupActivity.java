/*
 * Shows one resource group: its header comes from Intent extras, its favorite flag is stored
 * through ResourceGroupDao, and its resources are observed from the database. Each emitted list
 * goes to setupResourceList, which builds the adapter, optional ads, the DownloadHelp and the
 * download API client. Item taps open the video player only for BILIBILI groups. Download taps are
 * routed by resourceSource to the BiliBili or OSS flow. Both flows first check the network and
 * Wi-Fi versus mobile-data consent, then hand off to DownloadHelp. onDestroy releases the ad
 * loaders and the download helper.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.qq.e.ads.nativ.ADSize;

import java.util.List;

import tech.zallavex.studyplayer.Ads.NativeADUnifiedLoader;
import tech.zallavex.studyplayer.Ads.NativeExpressADLoader;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.AppDatabase;
import tech.zallavex.studyplayer.data.db.resource.ResourceEntity;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceSource;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.resource.OnlineResourceApi;
import tech.zallavex.studyplayer.data.server.resource.ResourceDownloadRequest;
import tech.zallavex.studyplayer.data.server.resource.ResourceDownloadResponse;
import tech.zallavex.studyplayer.databinding.ActivityResourceGroupBinding;
import tech.zallavex.studyplayer.presentation.adapter.ResourceAdapterV;
import tech.zallavex.studyplayer.presentation.ui.dialog.AlertDialogEx;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.BitmapUtil;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.SpacingItemDecoration;

public class ResourceGroupActivity extends AppCompatActivity {
    private static final String TAG = "ResourceGroupActivity";
    /**
     * GROUP_RESOURCE_SOURCE must hold the exact name of a ResourceSource constant, and GROUP_ID
     * holds a long; both are read in onCreate.
     */
    public static final String GROUP_TITLE = "groupTitle";
    public static final String GROUP_ICON = "groupIcon";
    public static final String GROUP_RESOURCE_NUM = "groupResourceNum";
    public static final String GROUP_RESOURCE_DOWNLOAD_NUM = "groupResourceDownloadNum";
    public static final String GROUP_RESOURCE_SOURCE = "groupResourceSource";
    public static final String GROUP_ID = "groupId";

    /**
     * The entry is removed before notifyItemRemoved, so the adapter already sees the shorter list
     * when it asks for the item count.
     */
    private static void removeResourceAt(List<ResourceEntity> resources, ResourceAdapterV adapter, int position) {
        resources.remove(position);
        adapter.notifyItemRemoved(position);
    }

    /**
     * Created only when the network is up and the app reports no membership; otherwise they stay
     * null, which is why onDestroy checks them.
     */
    private NativeExpressADLoader nativeExpressADLoader;
    private NativeADUnifiedLoader nativeADUnifiedLoader;

    private ResourceGroupDao resourceGroupDao;

    private ActivityResourceGroupBinding binding;
    private GlobalSetting globalSetting;
    private OnlineResourceApi onlineResourceApi;
    /**
     * Both this and onlineResourceApi are created in setupResourceList, when the first resource
     * list arrives. Download taps come from that list's adapter, so these fields are set by the
     * time they are used.
     */
    private DownloadHelp downloadHelp;
    private ResourceSource resourceSource;
    /**
     * Matches the stored flag and the icon on screen; the click handler flips it and then writes
     * the new value back.
     */
    private boolean isFavorite;

    private InitApplication app;

    /**
     * Reads the flag synchronously before anything is drawn, so a favorited group shows the
     * collection icon from the start.
     */
    private void initFavorite(long groupId) {
        // 查询当前是否已收藏
        resourceGroupDao = AppDatabase.getDatabase(this).resourceGroupDao();
        isFavorite = resourceGroupDao.isFavorite(groupId);

        if (isFavorite) {
            binding.ivFavorite.setImageResource(R.drawable.collection);
        }

        // The icon and the flag change first; then the new value is saved by original id and a
        // toast confirms the new state.
        binding.ivFavorite.setOnClickListener(v -> {
            if (isFavorite) {
                binding.ivFavorite.setImageResource(R.drawable.uncollection);
                isFavorite = false;
            } else {
                binding.ivFavorite.setImageResource(R.drawable.collection);
                isFavorite = true;
            }
            resourceGroupDao.updateFavoriteByOriginalId(groupId, isFavorite);
            Toast.makeText(this, isFavorite ? R.string.favorite_resource_group : R.string.cancel_favorite, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Guard steps, in order: no network stops with a toast. Not on Wi-Fi without mobile-data
     * consent asks first. Otherwise the download starts at once.
     */
    private void downloadBiliBiliResource(ResourceEntity resourceEntity) {
        VibrationUtil.startVibrator(getApplicationContext());

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
            return;
        }

        // The early return means no download happens unless the user agrees in the dialog.
        if (!NetworkUtils.isWifiConnected(this) && !globalSetting.enableDownloadByMobileData()) {
            new AlertDialogEx(this)
                    .title("确定使用移动数据下载？")
                    .content("使用移动数据下载会消耗流量，请确认。")
                    .negativeBtnText(R.string.cancel_download)
                    .positiveBtnText(R.string.enable_mobile_data_download)
                    .positiveBtnListener(v -> {
                        // Saving the consent before downloading means later downloads on mobile
                        // data skip this dialog.
                        globalSetting.enableDownloadByMobileData(true);
                        doDownloadBiliBiliResource(resourceEntity);
                    })
                    .show();
            return;
        }

        doDownloadBiliBiliResource(resourceEntity);
    }

    /**
     * The progress dialog is shown first, and DownloadHelp downloads directly from the resource's
     * own URL.
     */
    private void doDownloadBiliBiliResource(ResourceEntity resourceEntity) {
        downloadHelp.showDownloadDialog();
        downloadHelp.startBiliBiliDownload(resourceEntity.getOriginalId(), resourceEntity.getTitle(), resourceEntity.getUrl());
    }

    private void downloadOssResource(ResourceEntity resourceEntity) {
        VibrationUtil.startVibrator(this);

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isWifiConnected(this) && !globalSetting.enableDownloadByMobileData()) {
            new AlertDialogEx(this)
                    .title("确定使用移动数据下载？")
                    .content("使用移动数据下载会消耗流量，请确认。")
                    .negativeBtnText(R.string.cancel_download)
                    .positiveBtnText(R.string.enable_mobile_data_download)
                    .positiveBtnListener(v -> {
                        globalSetting.enableDownloadByMobileData(true);
                        doDownloadOssResource(resourceEntity);
                    })
                    .show();
            return;
        }

        doDownloadOssResource(resourceEntity);
    }

    /**
     * Two steps: the server is asked for the download details by original id, and only a
     * successful answer starts DownloadHelp. The dialog shown here must be dismissed on every
     * failure path.
     */
    private void doDownloadOssResource(ResourceEntity resourceEntity) {
        // 显示下载提示对话框框
        downloadHelp.showDownloadDialog();

        // 获取下载资源url
        ResourceDownloadRequest request = new ResourceDownloadRequest(resourceEntity.getOriginalId());
        Call<ResponseWrapper<ResourceDownloadResponse>> call = onlineResourceApi.getResourceDownloadUrl(request);
        call.enqueue(new Callback<ResponseWrapper<ResourceDownloadResponse>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseWrapper<ResourceDownloadResponse>> call,
                                   @NonNull Response<ResponseWrapper<ResourceDownloadResponse>> response) {
                okhttp3.Response body = response.raw();
                ResponseWrapper<ResourceDownloadResponse> downloadUrlResponseBody = response.body();

                // Fails on any of three things: a non-2xx HTTP status, a body that could not be
                // read, or a wrapper whose isSuccess is false.
                if (!body.isSuccessful() || downloadUrlResponseBody == null
                        || !downloadUrlResponseBody.isSuccess()) {
                    downloadHelp.dismissDownloadDlg();
                    Toast.makeText(ResourceGroupActivity.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                ResourceDownloadResponse downloadResponse = downloadUrlResponseBody.getData();
                downloadHelp.startDownload(resourceEntity.getOriginalId(), resourceEntity.getTitle(), downloadResponse);
            }

            // Covers transport errors, for example no connection or a timeout. The title is logged
            // and the dialog is dismissed just as in the failure branch above.
            @Override
            public void onFailure(@NonNull Call<ResponseWrapper<ResourceDownloadResponse>> call, @NonNull Throwable t) {
                Log.e(TAG, "download resource failure, resourceTitle: " + resourceEntity.getTitle());
                Toast.makeText(ResourceGroupActivity.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                downloadHelp.dismissDownloadDlg();
            }
        });
    }

    /**
     * Only BILIBILI and OSS return early; every other source falls through to the "not
     * implemented" toast.
     */
    public static void onResourceDownloadClick(ResourceGroupActivity activity, ResourceEntity resource) {
        switch (activity.resourceSource) {
            case BILIBILI:
                activity.downloadBiliBiliResource(resource);
                return;

            case OSS:
                activity.downloadOssResource(resource);
                return;
        }

        Toast.makeText(activity, "下载功能尚未实现", Toast.LENGTH_SHORT).show();
    }

    private void startBiliVideoActivity(ResourceEntity resourceEntity) {
        Intent intent = new Intent(this, BiliVideoActivity.class);
        intent.putExtra("video_url", resourceEntity.getUrl());
        intent.putExtra("video_title", resourceEntity.getTitle());
        // The enum is passed as a Serializable extra, while the other values go as plain strings
        // and primitives under literal keys.
        intent.putExtra("resource_source", ResourceSource.BILIBILI);
        intent.putExtra("resource_id", resourceEntity.getOriginalId());
        intent.putExtra("downloaded", resourceEntity.getDownloaded());
        startActivity(intent);
    }

    public static void onResourceVideoClick(ResourceGroupActivity activity, ResourceEntity resource) {
        // Needed because a switch on a null enum throws NullPointerException.
        if (activity.resourceSource == null) {
            return;
        }
        // Only BILIBILI opens a player; taps on items from other sources do nothing.
        switch (activity.resourceSource) {
            case BILIBILI:
                VibrationUtil.startVibrator(activity);
                activity.startBiliVideoActivity(resource);
                return;
        }
    }

    public static void applyResourceList(ResourceGroupActivity activity, List<ResourceEntity> resourceList) {
        activity.setupResourceList(resourceList);
    }

    /**
     * Runs on every database emission, so each time it builds a new adapter, DownloadHelp and API
     * client around the new list.
     */
    private void setupResourceList(List<ResourceEntity> resources) {
        ResourceAdapterV adapter = new ResourceAdapterV(this);
        adapter.setRecommends(resources);

        // Ads load only when the network is available and getMember() is false; otherwise the list
        // shows resources alone.
        if (NetworkUtils.isNetworkAvailable(this) && !app.getMember()) {
            nativeExpressADLoader = new NativeExpressADLoader(this, "YOUR_NATIVE_EXPRESS_AD_POS_ID", null);
            nativeExpressADLoader.setContainer(binding.adContainer);
            nativeExpressADLoader.initNativeExpressAD(new com.qq.e.ads.nativ.ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The unified-ad loader is given the adapter, so ad items can join the same list that
            // holds the resources.
            nativeADUnifiedLoader = new NativeADUnifiedLoader(this, "YOUR_NATIVE_UNIFIED_AD_POS_ID", adapter);
            nativeADUnifiedLoader.initNativeADUnified();
        }

        // When an ad is closed, its position is removed from the same list given to setRecommends,
        // which keeps the adapter's indexes in line with that list.
        adapter.setOnAdClosedListener(position -> ResourceGroupActivity.removeResourceAt(resources, adapter, position));

        downloadHelp = new DownloadHelp(this);

        binding.rvResource.setHasFixedSize(true);
        binding.rvResource.setLayoutManager(new LinearLayoutManager(this));
        // setupResourceList runs again on each emission, and without this check the spacing
        // decorations would stack up.
        if (binding.rvResource.getItemDecorationCount() == 0) {
            binding.rvResource.addItemDecoration(new SpacingItemDecoration(this));
        }
        binding.rvResource.setAdapter(adapter);

        onlineResourceApi = RetrofitClient.getClient().create(OnlineResourceApi.class);

        adapter.setOnItemClickListener(resource -> ResourceGroupActivity.onResourceVideoClick(this, resource));
        adapter.setDownloadListener(resource -> ResourceGroupActivity.onResourceDownloadClick(this, resource));
    }

    public static void onBackClick(ResourceGroupActivity activity, View v) {
        VibrationUtil.startVibrator(activity);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_resource_group);

        app = (InitApplication) getApplication();
        globalSetting = new GlobalSetting(this);

        Toolbar toolbar = findViewById(R.id.group_toolbar);

        // 修改状态栏颜色
        ActivityUtil.setStatusBarColor(this, toolbar);
        int statusBarColor = getResources().getColor(android.R.color.white, getTheme());
        // 修改背景色
        ActivityUtil.NavigationBarColor(this, statusBarColor);

        Intent intent = getIntent();
        // The default is -1 when the extra is missing; the favorite lookup and the resource query
        // both run with whatever id results.
        long groupId = intent.getLongExtra(GROUP_ID, -1);
        String groupIcon = intent.getStringExtra(GROUP_ICON);

        if (StringUtil.isNotBlank(groupIcon)) {
            binding.ivGroupIcon.setImageBitmap(BitmapUtil.INSTANCE.getBitmap(groupIcon));
        } else {
            binding.ivGroupIcon.setImageResource(R.drawable.video_black);
        }

        binding.tvGroupTitle.setText(intent.getStringExtra(GROUP_TITLE));
        // For example, a count of 12 shows as "共12篇". The download count is read as a long, which
        // %d formats as well.
        binding.tvGroupResourceNum.setText(String.format("共%d篇",
                intent.getIntExtra(GROUP_RESOURCE_NUM, 0)));
        binding.tvGroupResourceDownloadNum.setText(String.format("%d次下载",
                intent.getLongExtra(GROUP_RESOURCE_DOWNLOAD_NUM, 0)));
        // valueOf throws if the extra is missing or is not an exact constant name. It is set
        // before the observer is registered, so the click handlers always see a value.
        resourceSource = ResourceSource.valueOf(intent.getStringExtra(GROUP_RESOURCE_SOURCE));

        initFavorite(groupId);

        InitApplication.getAppDatabase().resourceDao().queryByGroupId(groupId).observe(this,
                resources -> ResourceGroupActivity.applyResourceList(this, resources));

        binding.btnBack.setOnClickListener(v -> ResourceGroupActivity.onBackClick(this, v));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each release is guarded: the ad loaders may never have been created, and downloadHelp
        // exists only after the first list arrived.
        if (nativeADUnifiedLoader != null) {
            nativeADUnifiedLoader.destroy();
        }

        if (nativeExpressADLoader != null) {
            nativeExpressADLoader.destroy();
        }

        if (downloadHelp != null) {
            downloadHelp.cleanDownload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
