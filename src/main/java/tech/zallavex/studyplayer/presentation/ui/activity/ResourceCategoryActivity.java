package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.stream.Collectors;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.databinding.ActivityResourceCategoryBinding;
import tech.zallavex.studyplayer.presentation.ui.fragment.ResourceCategoryContentFragment;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import unnamed.AdapterChangeObserver;
import unnamed.BaseActivity;
import unnamed.DataBindingUtil;
import unnamed.ErrorLog;
import unnamed.Fragment;
import unnamed.FragmentManager;
import unnamed.FragmentStateAdapter;
import unnamed.JsonConverter;
import unnamed.TabLayoutMediator;
import unnamed.TabPageChangeCallback;
import unnamed.TabView;
import unnamed.ViewPagerTabListener;

/**
 * Shows the tag tabs and one content page per tag for the category passed in CATEGORY_NAME.
 */
public class ResourceCategoryActivity extends BaseActivity {
    public static final String CATEGORY_NAME = "categoryName";

    /**
     * Vibrates as tap feedback, then closes the screen.
     */
    public static void onBackClick(ResourceCategoryActivity activity, View v) {
        VibrationUtil.startVibrator(activity);
        activity.finish();
    }

    public static class TagAdapter extends FragmentStateAdapter {

        private final String categoryName;
        private final List<String> tags;

        public TagAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,
                          String categoryName, List<String> tags) {
            super(fragmentManager, lifecycle);
            this.categoryName = categoryName;
            this.tags = tags;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The position maps straight to a tag index. The item count equals tags.size(), so
            // position never runs past the list.
            return ResourceCategoryContentFragment.newInstance(categoryName, tags.get(position));
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

    }

    @SuppressWarnings("unchecked")
    private List<String> parseTags(List<String> rawTags) {
        JsonConverter jsonConverter = new JsonConverter();
        // each raw entry holds a list of tags
        return rawTags.stream()
                .flatMap(tag -> ((List<String>) jsonConverter.fromJson(List.class, tag)).stream())
                .distinct()
                .collect(Collectors.toList());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityResourceCategoryBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_resource_category);

        Toolbar toolbar = findViewById(R.id.category_toolbar);

        // 修改状态栏颜色
        ActivityUtil.setStatusBarColor(this, toolbar);
        int statusBarColor = getResources().getColor(android.R.color.white, getTheme());
        // 修改背景色
        ActivityUtil.NavigationBarColor(this, statusBarColor);

        Intent intent = this.getIntent();
        String categoryName = intent.getStringExtra(CATEGORY_NAME);
        binding.tvResourceCategoryTitle.setText(categoryName);

        InitApplication.getAppDatabase().resourceGroupDao().queryTagByCategoryName(categoryName).observe(this, rawTags -> {
            List<String> tags = parseTags(rawTags);
            // Inserting at index 0 makes position 0 the all-tags page and shifts every parsed tag
            // up by one. The adapter and the tab strategy index this same list, so tab i and page
            // i always carry the same label.
            tags.add(0, "全部");
            ResourceCategoryActivity.TagAdapter adapter = new ResourceCategoryActivity.TagAdapter(getSupportFragmentManager(), getLifecycle(), categoryName, tags);
            // The adapter must be set before the mediator reads it below, or the attach step
            // reports an error and stops.
            binding.vpTagPage.setAdapter(adapter);

            binding.tlTag.setTabMode(TabLayout.MODE_SCROLLABLE);
            TabLayout tlTag = binding.tlTag;
            ViewPager2 vpTagPage = binding.vpTagPage;

            // link the tabs to the pages, one tab per tag
            TabLayoutMediator mediator = new TabLayoutMediator();
            mediator.tabLayout = tlTag;
            mediator.viewPager = vpTagPage;
            mediator.tabConfigurationStrategy = (tab, position) -> {
                CharSequence text = tags.get(position);
                // no content description is set, so the text is used
                if (TextUtils.isEmpty(null) && !TextUtils.isEmpty(text)) {
                    tab.view.setContentDescription(text);
                }
                tab.text = text;
                TabView tabView = tab.view;
                if (tabView != null) {
                    tabView.update();
                }
            };
            if (mediator.attached) {
                ErrorLog.report("TabLayoutMediator is already attached");
                return;
            }
            mediator.adapter = vpTagPage.getAdapter();
            if (mediator.adapter == null) {
                ErrorLog.report("TabLayoutMediator attached before ViewPager2 has an adapter");
                return;
            }
            mediator.attached = true;
            // Keep tabs and pager in step both ways: a page change moves the tab indicator, a tab
            // tap moves the pager, and adapter data changes rebuild the tabs.
            vpTagPage.registerOnPageChangeCallback(new TabPageChangeCallback(tlTag));
            tlTag.addOnTabSelectedListener(new ViewPagerTabListener(vpTagPage, 1));
            mediator.adapter.registerAdapterDataObserver(new AdapterChangeObserver(mediator, 2));
            // Tabs are built only after the callbacks are registered. The scroll position is then
            // synced so the current page's tab shows as selected.
            mediator.populateTabsFromPagerAdapter();
            tlTag.setScrollPosition(vpTagPage.getCurrentItem(), 0.0F, true, true);
        });

        binding.btnBack.setOnClickListener(v -> ResourceCategoryActivity.onBackClick(this, v));
    }
}
