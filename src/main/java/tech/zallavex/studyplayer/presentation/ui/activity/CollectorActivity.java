/*
 * Shows the favorite resource groups from a database query in a list, starts ResourceGroupActivity
 * when a row is tapped and asks for confirmation before unfavoriting on a long press. onCreate
 * connects the adapter's click and long-click listeners to activity methods, then observes the
 * favorite-groups query. Each emitted list switches between the empty-state view and the list and
 * replaces the adapter's data. The toolbar back button and the system back action both go through
 * returnBack, which starts MyActivity and finishes this screen instead of just popping it.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.AppDatabase;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupEntity;
import tech.zallavex.studyplayer.databinding.ActivityCollectorBinding;
import tech.zallavex.studyplayer.presentation.ui.activity.Interface.OnItemClickListener;
import tech.zallavex.studyplayer.presentation.ui.activity.Interface.OnLongClickListener;
import tech.zallavex.studyplayer.presentation.ui.dialog.AlertDialogEx;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.BitmapUtil;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

public class CollectorActivity extends AppCompatActivity {
    private static final String TAG = CollectorActivity.class.getSimpleName();

    private ActivityCollectorBinding binding;

    private Toolbar toolbar;

    private OnBackPressedCallback callback;

    private ResourceGroupDao resourceGroupDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collector);
        toolbar = findViewById(R.id.collector_toolbar);
        // The status bar color is taken from the toolbar, and the navigation bar is set to the
        // theme's white.
        ActivityUtil.setStatusBarColor(this, toolbar);
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white, getTheme()));
        binding.collectorBack.setOnClickListener(this::onBackClicked);
        FavoriteResourceGroupAdapter adapter = new FavoriteResourceGroupAdapter(this, new ArrayList<>());
        adapter.setOnItemClickListener(group -> {
            startResourceGroupActivity(group);
        });
        adapter.setOnLongClickListener(group -> {
            deleteFavorite(group);
        });
        binding.rvFavoriteResourceGroups.setAdapter(adapter);
        binding.rvFavoriteResourceGroups.setLayoutManager(new LinearLayoutManager(this));
        resourceGroupDao = AppDatabase.getDatabase(this).resourceGroupDao();
        // The query is observed with this activity as the lifecycle owner, and every emission
        // re-runs updateFavoriteList with the same adapter.
        resourceGroupDao.queryFavoriteGroups().observe(this, groups -> {
            updateFavoriteList(adapter, groups);
        });
        pressCallback();
    }

    /**
     * Vibrates before leaving, so the toolbar back button gives haptic feedback that the system
     * back action does not.
     */
    private void onBackClicked(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        returnBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is removed and nulled here so a second call cannot remove it again.
        if(callback != null) {
            callback.remove();
            callback = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void pressCallback() {
        // Enabled from the start, so while the activity is active every back press is taken by
        // returnBack instead of the default pop.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnBack();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Starts a new MyActivity with no intent flags, then finishes so this screen does not stay on
     * the back stack.
     */
    private void returnBack() {
        Intent intent = new Intent(this, MyActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The favorite flag is cleared only from the positive button. The list is not changed here;
     * the removal shows up when the observed query emits again.
     */
    private void deleteFavorite(ResourceGroupEntity group) {
        AlertDialogEx dialog = new AlertDialogEx(this);
        dialog
                .title("删除")
                .content("确定要删除该收藏吗？")
                .positiveBtnListener(view -> {
                    resourceGroupDao.updateFavoriteByOriginalId(group.getOriginalId(), false);
                })
                .show()
        ;
    }

    /**
     * Vibrates before checking the count, so a tap on an empty group still vibrates and then only
     * shows a toast.
     */
    private void startResourceGroupActivity(ResourceGroupEntity group) {
        VibrationUtil.startVibrator(this);
        if(group.getResourceNum() == 0) {
            Toast.makeText(this, "该分组下没有资源", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ResourceGroupActivity.class);
        intent.putExtra("groupId", group.getOriginalId());
        intent.putExtra("groupTitle", group.getTitle());
        intent.putExtra("groupResourceNum", group.getResourceNum());
        intent.putExtra("groupResourceDownloadNum", group.getResourceDownloadNum());
        intent.putExtra("groupIcon", group.getIcon());
        // The resource source is sent as its enum constant's name string, so the receiver has to
        // map it back by name.
        intent.putExtra("groupResourceSource", group.getResourceSource().name());
        // If a ResourceGroupActivity is already in the task, the activities above it are cleared
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * A null or empty list shows the no-data container and hides the scroll container. The adapter
     * is still updated, so a null list becomes zero rows.
     */
    private void updateFavoriteList(FavoriteResourceGroupAdapter adapter, List<ResourceGroupEntity> groups) {
        if(CollectionUtil.isEmpty(groups)) {
            binding.llNoDataContainer.setVisibility(View.VISIBLE);
            binding.nsFavoriteResourceGroupsContainer.setVisibility(View.GONE);
        }else {
            binding.llNoDataContainer.setVisibility(View.GONE);
            binding.nsFavoriteResourceGroupsContainer.setVisibility(View.VISIBLE);
        }
        adapter.setResourceGroups(groups);
    }

    /**
     * Row clicks and long presses are passed to listeners set by the activity. A row with no
     * listener set does nothing on tap.
     */
    public static class FavoriteResourceGroupAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<ResourceGroupEntity> resourceGroups;

        private OnItemClickListener<ResourceGroupEntity> onItemClickListener;

        private OnLongClickListener<ResourceGroupEntity> onLongClickListener;

        public FavoriteResourceGroupAdapter(Context context, List<ResourceGroupEntity> resourceGroups) {
            // A null list is replaced with an immutable empty list, so getItemCount never sees
            // null.
            this.resourceGroups = Optional.ofNullable(resourceGroups).orElse(Collections.emptyList());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_resource_category_content_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ResourceGroupEntity group = resourceGroups.get(position);
            holder.groupTitle.setText(group.getTitle());
            // The bitmap is built from the stored icon value on every bind. There is no caching at
            // this level.
            holder.groupIcon.setImageBitmap(BitmapUtil.INSTANCE.getBitmap(group.getIcon()));
            // Uses the default locale. For example, a count of 12 gives "共12篇".
            holder.groupResourceNum.setText(String.format("共%d篇", group.getResourceNum()));
            holder.groupResourceDownloadNum.setText(String.format("%d次下载", group.getResourceDownloadNum()));
            holder.itemView.setOnClickListener(v -> handleItemClick(group));
            // Returns true only when a listener is set, which consumes the long press. Without a
            // listener it returns false and does not vibrate.
            holder.itemView.setOnLongClickListener(v -> {
                if(onLongClickListener != null) {
                    VibrationUtil.startVibrator(v.getContext());
                    onLongClickListener.onLongClick(group);
                    return true;
                }
                return false;
            });
        }

        @Override
        public int getItemCount() {
            return resourceGroups.size();
        }

        private void handleItemClick(ResourceGroupEntity group) {
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(group);
            }
        }

        public void setResourceGroups(List<ResourceGroupEntity> resourceGroups) {
            this.resourceGroups = Optional.ofNullable(resourceGroups).orElse(Collections.emptyList());
            // Replaces the whole list and rebinds every row. Items are not compared, so even an
            // identical emission redraws the list.
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener<ResourceGroupEntity> onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void setOnLongClickListener(OnLongClickListener<ResourceGroupEntity> onLongClickListener) {
            this.onLongClickListener = onLongClickListener;
        }
    }

    /**
     * Looks up the four row views once when the row is inflated, so onBindViewHolder only sets
     * their contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ShapeableImageView groupIcon;
        private TextView groupTitle;
        private TextView groupResourceNum;
        private TextView groupResourceDownloadNum;

        public ViewHolder(View itemView) {
            super(itemView);
            groupIcon = itemView.findViewById(R.id.iv_group_icon);
            groupTitle = itemView.findViewById(R.id.tv_group_title);
            groupResourceNum = itemView.findViewById(R.id.tv_group_resource_num);
            groupResourceDownloadNum = itemView.findViewById(R.id.tv_group_resource_download_num);
        }
    }
}
