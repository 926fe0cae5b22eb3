/*
 * Shows one category's resources as swipeable pages, one per tag. onCreate reads the category name
 * from the Intent, shows it as the title, and observes the category's stored tag entries. On each
 * update, parseTags flattens the entries and an '全部' page is put first. A new TagAdapter and
 * TabLayoutMediator are then built, so tabs and pages always follow the latest data. Each page is
 * a ResourceCategoryContentFragment made from the category name and that page's tag.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import java.util.List;
import java.util.stream.Collectors;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.databinding.ActivityResourceCategoryBinding;
import tech.zallavex.studyplayer.presentation.ui.fragment.ResourceCategoryContentFragment;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;


public class ResourceCategoryActivity extends AppCompatActivity {
    /**
     * Launchers must put the category name under this key; if it is absent, getStringExtra gives
     * null to both the title and the query.
     */
    public static final String CATEGORY_NAME = "categoryName";

    public static void onBackClick(ResourceCategoryActivity activity, View v) {
        VibrationUtil.startVibrator(activity);
        activity.finish();
    }

    /**
     * Page positions match indexes in the tag list, so the tab text and the fragment at a given
     * position always refer to the same tag.
     */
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
            return ResourceCategoryContentFragment.newInstance(categoryName, tags.get(position));
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

    }

    /**
     * Gson parses each raw string as a JSON array, and the arrays are joined into one stream.
     * distinct() then drops repeats but keeps the order in which tags first appear. For example,
     * ["a","b"] and ["b","c"] give [a, b, c]. The unchecked cast treats every element as a String.
     */
    @SuppressWarnings("unchecked")
    private List<String> parseTags(List<String> rawTags) {
        Gson jsonConverter = new Gson();
        // each raw entry holds a list of tags
        return rawTags.stream()
                .flatMap(tag -> ((List<String>) jsonConverter.fromJson(tag, List.class)).stream())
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

        // The observer runs again whenever the query result changes, so all the pager setup below
        // is rebuilt from the new list.
        InitApplication.getAppDatabase().resourceGroupDao().queryTagByCategoryName(categoryName).observe(this, rawTags -> {
            List<String> tags = parseTags(rawTags);
            // Index 0 makes the all-tags page the first tab and first page; with tags [a, b, c]
            // the pager gets four pages.
            tags.add(0, "全部");
            ResourceCategoryActivity.TagAdapter adapter = new ResourceCategoryActivity.TagAdapter(getSupportFragmentManager(), getLifecycle(), categoryName, tags);
            binding.vpTagPage.setAdapter(adapter);

            // Scrollable mode lets any number of tabs scroll sideways instead of squeezing into
            // the width.
            binding.tlTag.setTabMode(TabLayout.MODE_SCROLLABLE);
            TabLayout tlTag = binding.tlTag;
            ViewPager2 vpTagPage = binding.vpTagPage;

            // link the tabs to the pages, one tab per tag (setText also sets the content
            // description). attach() keeps tabs and pager in step both ways: a page change moves
            // the tab indicator, a tab tap moves the pager, and adapter data changes rebuild the
            // tabs; it then builds the tabs and selects the current page's tab.
            new TabLayoutMediator(tlTag, vpTagPage, (tab, position) -> tab.setText(tags.get(position))).attach();
        });

        binding.btnBack.setOnClickListener(v -> ResourceCategoryActivity.onBackClick(this, v));
    }
}
