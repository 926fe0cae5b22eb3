/*
 * Shows the saved word book either as a flat list or as words grouped by creation day, observing
 * every word book row from the database and giving each change to both adapters. A popup menu
 * picks the mode; the choice is saved through GlobalSetting and applied by toggling which of the
 * two lists is visible, and an empty book shows a prompt instead. Tapping a word in either list
 * opens a WordDefinitionDialog for it. For non-members, each resume with a working network posts a
 * banner ad load to a main-thread handler, and back presses send the task to the background
 * instead of finishing the activity.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.WordBookEntity;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.databinding.ActivityWordbookBinding;
import tech.zallavex.studyplayer.presentation.ui.dialog.WordDefinitionDialog;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.DateTimeUtil;
import tech.zallavex.studyplayer.utils.NetworkUtils;

public class WordBookActivity extends BaseActivity<ActivityWordbookBinding> {
    private static final String TAG = "WordBookActivity";
    private ViewGroup bannerContainer;
    private InitApplication app;
    private OnBackPressedCallback callback;
    private String currentAdKey, currentPosId;
    /**
     * Mode keys held in currentListModel; switchListModel only tests for MODEL_LIST, so any other
     * stored value shows the grouped list.
     */
    private static final String MODEL_LIST = "LIST_MODEL", MODEL_GROUP = "GROUP_MODEL";
    private String currentListModel;
    private GlobalSetting globalSetting;
    /**
     * Bound to the main looper so the posted ad load runs on the UI thread; its pending runnable
     * is removed in onDestroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reassigned on every resume, so onDestroy can only cancel the most recently posted runnable.
     */
    private Runnable mRunnable;
    private RecyclerView wordBookList;
    private ExpandableListView groupedWordBookList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wordbook;
    }

    @Override
    public int getDefaultNavItemId() {
        return R.id.wordbook;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏颜色
        ActivityUtil.setStatusBarColor(this, findViewById(R.id.wordbook_toolbar));
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white, getTheme()));

        app = (InitApplication) getApplication();

        // The banner container is looked up only for non-members and stays null otherwise, which
        // showBannerAd checks before loading.
        if (!app.getMember()) {
            bannerContainer = findViewById(R.id.banner_container);
        }

        currentPosId = "YOUR_BANNER_POS_ID";
        currentAdKey = "MainActivity_banner_01172130";

        globalSetting = new GlobalSetting(this);
        // Read before the observer is registered, so the first non-empty emission already shows
        // the saved mode.
        currentListModel = globalSetting.getWordbookListModel();
        wordBookList = findViewById(R.id.word_list);
        wordBookList.setLayoutManager(new LinearLayoutManager(this));
        WordBookAdapter wordBookAdapter = new WordBookAdapter(this);
        wordBookList.setAdapter(wordBookAdapter);

        groupedWordBookList = findViewById(R.id.grouped_word_list);
        WordBookExpandableListAdapter wordBookExpandableListAdapter = new WordBookExpandableListAdapter(this);
        groupedWordBookList.setAdapter(wordBookExpandableListAdapter);
        LinearLayout promptLayout = findViewById(R.id.tv_prompt);

        // The observer is tied to this activity's lifecycle and receives the full row list on each
        // change; both adapters always get the same list, so switching modes needs no reload.
        InitApplication.getAppDatabase().wordbookDao().queryAll().observe(this, wordBookEntities -> {
            if (CollectionUtil.isEmpty(wordBookEntities)) {
                promptLayout.setVisibility(View.VISIBLE);
                wordBookList.setVisibility(View.GONE);
                groupedWordBookList.setVisibility(View.GONE);
            } else {
                promptLayout.setVisibility(View.GONE);
                // Needed after an empty emission, because the empty branch hid both lists and only
                // switchListModel makes the right one visible again.
                switchListModel();
                wordBookAdapter.setWords(wordBookEntities);
                wordBookExpandableListAdapter.setData(wordBookEntities);
                // A full refresh is used because setWords and setData replace the data wholesale
                // rather than reporting item changes.
                wordBookAdapter.notifyDataSetChanged();
                wordBookExpandableListAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btn_view_mode).setOnClickListener((v) -> showPopupMenu(v));
        pressCallback();
    }

    @Override
    public void initChildBinding() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback.remove();
            callback = null;
        }
        if (mHandler != null) {
            // Drops a still-pending ad load so it does not run against a destroyed activity.
            mHandler.removeCallbacks(mRunnable);
        }
    }

    // 检查网络是否可用，不可用时不进行广告加载
    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (!app.getMember()) {
                mRunnable = () -> showBannerAd();
                // A zero delay still queues the runnable, so the ad load runs after onResume
                // returns rather than inside it.
                mHandler.postDelayed(mRunnable, 0);
            }
        }
    }

    @Override
    public void updateNavigationState() {
        baseBinding.bottomNav.setSelectedItemId(R.id.wordbook);
    }

    private void showBannerAd() {
        // banner容器 && app content没开启会员
        if (bannerContainer != null && !app.getMember()) {
            ActivityUtil.loadBannerAd(app, this, bannerContainer, currentPosId, currentAdKey);
        }
    }

    /**
     * Returns false and changes nothing when the picked mode is already current; otherwise it
     * saves the new mode and switches visibility, returning true. Any item other than
     * action_list_mode is treated as the group mode.
     */
    private boolean handleListModelSelection(MenuItem item) {
        if (R.id.action_list_mode == item.getItemId()) {
            if (currentListModel.equals(MODEL_LIST)) return false;
            currentListModel = MODEL_LIST;
            globalSetting.updateWordbookListModel(MODEL_LIST);
            switchListModel();
            return true;
        } else {
            if (currentListModel.equals(MODEL_GROUP)) return false;
            currentListModel = MODEL_GROUP;
            globalSetting.updateWordbookListModel(MODEL_GROUP);
            switchListModel();
            return true;
        }
    }

    private void pressCallback() {
        // Registered as enabled and bound to this activity's lifecycle; kept in a field so
        // onDestroy can remove it.
        getOnBackPressedDispatcher().addCallback(this, callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Moves the whole task to the background, so the activity stays alive instead of
                // being finished.
                moveTaskToBack(true);
            }
        });
    }

    private void showPopupMenu(View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor);
        popup.getMenuInflater().inflate(R.menu.list_model_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(WordBookActivity.this::handleListModelSelection);
        popup.show();
    }

    private void switchListModel() {
        if (currentListModel.equals(MODEL_LIST)) {
            wordBookList.setVisibility(View.VISIBLE);
            groupedWordBookList.setVisibility(View.GONE);
        } else {
            wordBookList.setVisibility(View.GONE);
            groupedWordBookList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds groups as day strings ordered newest first and children as a map from day string to
     * that day's entries; setData must run before notifyDataSetChanged because every getter reads
     * these two fields.
     */
    public static class WordBookExpandableListAdapter extends BaseExpandableListAdapter {
        private final Context context;
        private List<String> groups;
        private Map<String, List<WordBookEntity>> children;
        private final SimpleDateFormat sdf;

        public WordBookExpandableListAdapter(Context context) {
            this.context = context;
            groups = new ArrayList<>();
            children = new HashMap<>();
            // The same formatter builds both the group keys and the children keys, so each group
            // string matches a children map key exactly.
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Each group key comes from an entry with a create time, and children are built with
            // the same filter and format, so a group's key is present in the map.
            return children.get(groups.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The id is just the child's position within its group.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            // A new view stores its holder in its tag; a recycled view reuses that holder and
            // skips the findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.word_book_list_child_item, null);
                holder = new ChildHolder();
                holder.word = convertView.findViewById(R.id.tv_word);
                holder.more = convertView.findViewById(R.id.iv_more);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            WordBookEntity wordBookEntity = (WordBookEntity) getChild(groupPosition, childPosition);
            holder.word.setText(wordBookEntity.getWord());
            // The listener is set on every bind, so a recycled view opens the entry it currently
            // shows.
            convertView.setOnClickListener((v) -> showWordDefinition(wordBookEntity, v));
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 when the day key has no list in the map.
            return Optional.ofNullable(children.get(groups.get(groupPosition))).map(List::size).orElse(0);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.word_book_list_group_item, null);
                holder = new GroupHolder();
                holder.wordGroupDate = convertView.findViewById(R.id.tv_group_date);
                holder.wordGroupOperation = convertView.findViewById(R.id.iv_group_operation);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            String date = getGroup(groupPosition).toString();
            holder.wordGroupDate.setText(date);
            int size = getChildrenCount(groupPosition);
            // The arrow shows whether the group is expanded; a group with no children hides it.
            if (size > 0) {
                holder.wordGroupOperation.setImageResource(isExpanded ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
            } else {
                holder.wordGroupOperation.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private void showWordDefinition(WordBookEntity wordBookEntity, View v) {
            new WordDefinitionDialog(context, wordBookEntity.getWord()).show();
        }

        public void setData(List<WordBookEntity> datas) {
            // Entries without a create time are dropped. Times are sorted as longs newest first
            // and then formatted, so with two entries on day A and one on a later day B the result
            // is [B, A]; distinct keeps the first occurrence of each day, preserving that order.
            groups = datas.stream()
                    .filter(WordBookExpandableListAdapter::hasCreateTime)
                    .map(WordBookExpandableListAdapter::getCreateTimeMillis)
                    .sorted(Collections.reverseOrder())
                    .map(sdf::format)
                    .distinct()
                    .collect(Collectors.toList());
            // groupingBy gives an unordered map, so only the groups list fixes day order; inside
            // one day, entries keep their order in the incoming list.
            children = datas.stream()
                    .filter(WordBookExpandableListAdapter::hasCreateTimeForChildren)
                    .collect(Collectors.groupingBy((e) -> sdf.format(e.getCreateTime()), Collectors.toList()));
        }

        private static boolean hasCreateTime(WordBookEntity e) {
            return Objects.nonNull(e.getCreateTime());
        }

        private static Long getCreateTimeMillis(WordBookEntity e) {
            return e.getCreateTime().getTime();
        }

        private static boolean hasCreateTimeForChildren(WordBookEntity e) {
            return Objects.nonNull(e.getCreateTime());
        }

        public static class ChildHolder {
            TextView word;
            ImageView more;
        }

        public static class GroupHolder {
            TextView wordGroupDate;
            ImageView wordGroupOperation;
        }
    }

    public static class WordBookAdapter extends RecyclerView.Adapter<WordBookItemHolder> {
        /**
         * Suffix pattern for the day count.
         */
        private static final String TIME_TEMPLATE = "%s天前";
        private final Context context;
        private List<WordBookEntity> words;

        public WordBookAdapter(Context context) {
            this.words = new ArrayList<>();
            this.context = context;
        }

        @NonNull
        @Override
        public WordBookItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wordbook_list_item, parent, false);
            return new WordBookItemHolder(context, view);
        }

        @Override
        public void onBindViewHolder(@NonNull WordBookItemHolder holder, int position) {
            WordBookEntity wordBookEntity = words.get(position);
            holder.word.setText(wordBookEntity.getWord());
            // Shows how many days have passed since the word was saved, with the suffix appended
            // to the count.
            holder.time.setText(DateTimeUtil.howManyDaysSinceNow(wordBookEntity.getCreateTime()) + "天前");
        }

        @Override
        public int getItemCount() {
            return words.size();
        }

        public void setWords(List<WordBookEntity> words) {
            // Keeps the caller's list itself; the caller must notify the adapter afterwards.
            this.words = words;
        }
    }

    public static class WordBookItemHolder extends RecyclerView.ViewHolder {
        private final TextView word, time;
        private final ImageView operation;

        public WordBookItemHolder(Context context, @NonNull View itemView) {
            super(itemView);
            word = itemView.findViewById(R.id.word);
            time = itemView.findViewById(R.id.time);
            operation = itemView.findViewById(R.id.operation);
            // The listener is set once per holder and reads the word from the TextView at click
            // time, so it follows whatever entry was bound last.
            itemView.setOnClickListener((v) -> openWordDefinition(context, v));
        }

        private void openWordDefinition(Context context, View v) {
            // Looks the definition up by the displayed text, not by the entity.
            new WordDefinitionDialog(context, word.getText().toString()).show();
        }
    }
}
