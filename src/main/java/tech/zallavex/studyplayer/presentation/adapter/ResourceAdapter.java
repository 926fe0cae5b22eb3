/*
 * Binds a RecyclerView list that mixes ResourceEntity rows with ready-made express ad views,
 * choosing the layout per row by runtime type. Data rows show title and duration, forward row
 * clicks to one listener and, when the item is not yet downloaded, forward download-icon clicks to
 * another. Ad rows move the ad view into the holder's container and render it. Ads are inserted
 * into and removed from the same list the adapter reads.
 */
package tech.zallavex.studyplayer.presentation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.resource.ResourceEntity;
import tech.zallavex.studyplayer.presentation.ui.activity.Interface.OnItemClickListener;

public class ResourceAdapter extends RecyclerView.Adapter implements BaseAdapter {
    /**
     * Holds the caller's list, so insertions and removals here change that list too.
     */
    private final List<Object> resources;
    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;
    private OnItemClickListener<ResourceEntity> onItemClickListener = null;
    private OnItemClickListener<ResourceEntity> onDownloadListener = null;

    public ResourceAdapter(List resources) {

        this.resources = resources;
    }

    /**
     * One holder class serves both layouts; views missing from the inflated layout stay null, and
     * only container is used for ad rows.
     */
    public static class ResourceHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView duration;
        private final TextView playTimes;
        private final ImageView download;
        public ViewGroup container;

        public ResourceHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_resource_title);
            duration = (TextView) view.findViewById(R.id.tv_resource_duration);
            playTimes = (TextView) view.findViewById(R.id.tv_resource_play_times);
            download = (ImageView) view.findViewById(R.id.iv_download);
            container = (ViewGroup) view.findViewById(R.id.ad_container);
        }

        public static ImageView getDownload(ResourceHolder resourceHolder) {
            return resourceHolder.download;
        }

        public static TextView getDuration(ResourceHolder resourceHolder) {
            return resourceHolder.duration;
        }

        public static TextView getTitle(ResourceHolder resourceHolder) {
            return resourceHolder.title;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only NativeExpressADView items are ads; anything else is cast to ResourceEntity during
        // binding.
        return resources.get(position) instanceof NativeExpressADView ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public ResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_AD ? R.layout.item_ad_banner : R.layout.activity_resource_group_list_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ResourceHolder(view);
    }

    public void onBindViewHolder(@NonNull ResourceAdapter.ResourceHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (TYPE_AD == viewType) {
            NativeExpressADView adView = (NativeExpressADView) resources.get(position);
            // 只有新广告才需要调用render，并添加到View中
            if ((holder.container.getChildCount() > 0) && (holder.container.getChildAt(0) == adView)) {
                return;
            }
            if (holder.container.getChildCount() > 0) {
                holder.container.removeAllViews();
            }
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so the ad is detached from a recycled row's container first.
            if (adView.getParent() != null) {
                //adView.getParent()父类是泛型的ViewParent
                //但是这里我们知道他是一个ViewGroup
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // render is called only after the ad is attached, so the SDK draws into a view that is
            // already in the hierarchy.
            holder.container.addView(adView);
            // 调用render方法后sdk才会开始展示广告
            adView.render();
        } else {
            // 数据项为 ResourceEntity
            ResourceEntity resource = (ResourceEntity) resources.get(position);
            ResourceHolder.getTitle(holder).setText(resource.getTitle());
            ResourceHolder.getDuration(holder).setText(resource.getDuration());
            // Each bind replaces the listener and captures this row's entity, so a recycled row
            // never reports its previous item.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(resource);
                }
            });
            // Boolean.TRUE.equals treats a null downloaded flag as not downloaded, so the download
            // icon is shown.
            if (Boolean.TRUE.equals(resource.getDownloaded())) {
                ResourceHolder.getDownload(holder).setVisibility(View.GONE);
            } else {
                ResourceHolder.getDownload(holder).setVisibility(View.VISIBLE);
                ResourceHolder.getDownload(holder).setOnClickListener(v -> {
                    if (onDownloadListener != null) {
                        onDownloadListener.onItemClick(resource);
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ResourceAdapter.ResourceHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return resources != null ? resources.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener<ResourceEntity> listener) {
        this.onItemClickListener = listener;
    }

    public void setDownloadListener(OnItemClickListener<ResourceEntity> listener) {
        this.onDownloadListener = listener;
    }

    @Override
    public void addADViewToPosition(int position, NativeExpressADView ad) {
        // Null ads and indices outside 0 <= position < size are ignored, so an ad cannot be
        // appended at the end. No notify is issued here.
        if (position >= 0 && position < resources.size() && ad != null) {
            resources.add(position, ad);
        }
    }

    @Override
    public void removeADView(int position, NativeExpressADView ad) {
        // Removes whatever item is at this index; the ad argument is not checked, and an
        // out-of-range index throws IndexOutOfBoundsException.
        resources.remove(position);
        notifyItemRemoved(position); // 删除动画
        // The second argument is an item count, so with 9 items left this rebinds rows 0 through
        // 7.
        notifyItemRangeChanged(0, resources.size() - 1); // 刷新被删除View的位置
    }
}
