/*
 * Shows the resource groups of one category, optionally narrowed to one tag, as a list that
 * follows the database. newInstance stores category and tag in the arguments, onCreate reads them
 * and picks a category-only or a category-and-tag LiveData query, and onViewCreated observes that
 * query. Each emitted list rebuilds the adapter and, for non-members with a network, reloads two
 * native ad loaders. Tapping a group that has resources opens ResourceGroupActivity with the
 * group's fields as extras, and closing an ad removes that row. The two loaders are replaced on
 * each emission and released in onDestroy.
 */
package tech.zallavex.studyplayer.presentation.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.nativ.ADSize;

import java.util.List;

import tech.zallavex.studyplayer.Ads.NativeADUnifiedLoader;
import tech.zallavex.studyplayer.Ads.NativeExpressADLoader;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupEntity;
import tech.zallavex.studyplayer.presentation.adapter.ResourceGroupAdapterV;
import tech.zallavex.studyplayer.presentation.ui.activity.ResourceGroupActivity;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.VibrationUtil;

public class ResourceCategoryContentFragment extends Fragment {
    private static final String KEY_CATEGORYNAME = "KEY_CATEGORYNAME";
    private static final String KEY_TAG = "KEY_TAG";
    private String categoryName;
    private String tag;

    /**
     * Set once in onCreate, and both of its branches assign it, so onViewCreated can observe it
     * without a null check.
     */
    private LiveData<List<ResourceGroupEntity>> resourceGroups;

    private RecyclerView recyclerView;
    private NativeADUnifiedLoader nativeADUnifiedLoader;
    private InitApplication app;
    private Activity activity;
    private NativeExpressADLoader nativeExpressADLoader;

    private ViewGroup container;

    /**
     * 静态工厂
     */
    public static ResourceCategoryContentFragment newInstance(String categoryName, String tag) {
        ResourceCategoryContentFragment fragment = new ResourceCategoryContentFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORYNAME, categoryName);
        args.putString(KEY_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment has no activity, which setupRecyclerView checks before loading
        // ads; the call also caches the activity used later for the adapter, the ad loaders and
        // vibration.
        app = getApplication();
        // Without arguments both values stay null, and the null tag falls through to the
        // category-and-tag query.
        if (getArguments() != null) {
            categoryName = getArguments().getString(KEY_CATEGORYNAME);
            tag = getArguments().getString(KEY_TAG);
        }
        // 如果是点击全部，则通过“全部”这个tag直接查询出当前分类下的全部分组
        if ("全部".equals(tag)) {
            resourceGroups = InitApplication.getAppDatabase().resourceGroupDao()
                    .queryByCategory(categoryName);
            return;
        }
        resourceGroups = InitApplication.getAppDatabase().resourceGroupDao()
                .queryByCategoryAndTag(categoryName, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource_category_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(R.id.ad_container);

        recyclerView = view.findViewById(R.id.recyclerView);
        // 观察数据库中的分组数据，并在数据变化时更新列表
        resourceGroups.observe(getViewLifecycleOwner(), this::setupRecyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeADUnifiedLoader != null) {
            nativeADUnifiedLoader.destroy();
        }
        if (nativeExpressADLoader != null) {
            nativeExpressADLoader.destroy();
        }
    }

    private InitApplication getApplication() {
        this.activity = getActivity();
        if (this.activity != null) {
            return (InitApplication) activity.getApplication();
        }
        return null;
    }

    private void setupRecyclerView(List<ResourceGroupEntity> resourceGroupEntities) {
        ResourceGroupAdapterV adapter = new ResourceGroupAdapterV(this.activity, resourceGroupEntities);
        adapter.setOnItemClickListener(this::startResourceGroupActivity);
        // Ads load only when a network is available, the application instance exists and the user
        // is not a member; otherwise the list is shown without ads.
        if (NetworkUtils.isNetworkAvailable(requireContext()) && app != null && !app.getMember()) {
            // Loaders from the previous emission are destroyed before being replaced, so a
            // database update does not leave the earlier ones running alongside the new ones.
            if (nativeADUnifiedLoader != null) {
                nativeADUnifiedLoader.destroy();
            }
            if (nativeExpressADLoader != null) {
                nativeExpressADLoader.destroy();
            }
            nativeADUnifiedLoader = new NativeADUnifiedLoader(this.activity, "YOUR_NATIVE_UNIFIED_AD_ID", adapter);
            nativeADUnifiedLoader.initNativeADUnified();
            nativeExpressADLoader = new NativeExpressADLoader(this.activity, "YOUR_NATIVE_EXPRESS_AD_ID", null);
            nativeExpressADLoader.setContainer(container);
            nativeExpressADLoader.initNativeExpressAD(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(adapter);
        // Positions from the adapter index the same list the adapter was built with, so removal
        // stays in step with what is shown.
        adapter.setOnAdClosedListener(position -> removeItemAndNotify(resourceGroupEntities, adapter, position));
    }

    private static void removeItemAndNotify(List<ResourceGroupEntity> resourceGroupEntities, ResourceGroupAdapterV adapter, int position) {
        // Mutates the emitted list in place, then reports only that row as removed; for example,
        // position 2 drops the third entry and animates its removal without rebinding the rest.
        resourceGroupEntities.remove(position);
        adapter.notifyItemRemoved(position);
    }

    private void startResourceGroupActivity(ResourceGroupEntity resourceGroupEntity) {
        // Vibration comes before the empty check, so tapping an empty group still gives feedback.
        VibrationUtil.startVibrator(activity.getApplicationContext());
        if (resourceGroupEntity.getResourceNum() == 0) {
            Toast.makeText(this.getContext(), "该分组下没有资源", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this.getContext(), ResourceGroupActivity.class);
        intent.putExtra("groupId", resourceGroupEntity.getOriginalId());
        intent.putExtra("groupTitle", resourceGroupEntity.getTitle());
        intent.putExtra("groupResourceNum", resourceGroupEntity.getResourceNum());
        intent.putExtra("groupResourceDownloadNum", resourceGroupEntity.getResourceDownloadNum());
        intent.putExtra("groupIcon", resourceGroupEntity.getIcon());
        intent.putExtra("groupResourceSource", resourceGroupEntity.getResourceSource().name());
        // If a ResourceGroupActivity is already in the task, CLEAR_TOP finishes every activity
        // above it before this intent is delivered.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
