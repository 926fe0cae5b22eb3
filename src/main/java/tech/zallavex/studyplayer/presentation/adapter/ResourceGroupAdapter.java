/*
 * Shows course groups in a RecyclerView, with native express ad views inserted into the same list.
 * The constructor keeps the given list reference, so addADViewToPosition and removeADView edit the
 * caller's list in place. getItemViewType tells ads from groups by their class. onBindViewHolder
 * either moves the ad view into the holder's container and renders it, or fills in the icon, title
 * and counts. Group clicks pass the entity at the bound position to the listener.
 */
package tech.zallavex.studyplayer.presentation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupEntity;
import tech.zallavex.studyplayer.presentation.ui.activity.Interface.OnItemClickListener;
import tech.zallavex.studyplayer.utils.BitmapUtil;

/**
 * 课程列表适配器
 **/
public class ResourceGroupAdapter extends RecyclerView.Adapter implements BaseAdapter {
    static final int TYPE_AD = 1;
    static final int TYPE_DATA = 0;
    /**
     * Holds ResourceGroupEntity and NativeExpressADView elements side by side.
     */
    private final List<Object> resourceGroups;
    private OnItemClickListener<ResourceGroupEntity> onItemClickListener;

    public ResourceGroupAdapter(List list) {
        // A null list becomes an empty list, so this field is never null.
        this.resourceGroups = Optional.ofNullable(list).orElse(Collections.emptyList());
    }

    private void handleGroupClick(int position, View view) {
        if (this.onItemClickListener != null) {
            // position was captured when the row was bound; removeADView rebinds every row so
            // these captured positions stay current.
            onItemClickListener.onItemClick((ResourceGroupEntity) resourceGroups.get(position));
        }
    }

    @Override
    public void addADViewToPosition(int position, NativeExpressADView nadv) {
        // 仅在有效位置插入非空广告
        if (position >= 0 && position < resourceGroups.size() && nadv != null) {
            // Shifts later groups back by one; appending at position == size is rejected, and this
            // method does not notify the RecyclerView.
            resourceGroups.add(position, nadv);
        }
    }

    @Override
    public int getItemCount() {
        if (resourceGroups != null) {
            return resourceGroups.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return resourceGroups.get(position) instanceof NativeExpressADView ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (TYPE_AD == itemViewType) {
            NativeExpressADView view = (NativeExpressADView) resourceGroups.get(position);
            // The holder already shows this exact ad view, so it is neither re-added nor rendered
            // again.
            if (holder.container.getChildCount() > 0 && holder.container.getChildAt(0) == view) {
                return;
            }
            if (holder.container.getChildCount() > 0) {
                holder.container.removeAllViews();
            }
            // An Android View can have only one parent, and addView throws if the ad view is still
            // attached to another, for example a recycled holder.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            holder.container.addView(view);
            // Rendered only after it is attached to the container.
            view.render();
        } else {
            ResourceGroupEntity resourceGroup = (ResourceGroupEntity) resourceGroups.get(position);
            holder.groupTitle.setText(resourceGroup.getTitle());
            holder.groupIcon.setImageBitmap(BitmapUtil.INSTANCE.getBitmap(resourceGroup.getIcon()));
            // For example, a group with 12 resources shows "共12篇".
            holder.groupResourceNum.setText(String.format("共%d篇", resourceGroup.getResourceNum()));
            holder.groupResourceDownloadNum.setText(String.format("%d次下载", resourceGroup.getResourceDownloadNum()));
            // Captures the bound position, not the entity itself.
            holder.itemView.setOnClickListener(v -> handleGroupClick(position, v));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int res;
        if (viewType == TYPE_AD) {
            // The ad layout must provide ad_container, which the holder uses as the ad's parent.
            res = R.layout.item_ad;
        } else {
            res = R.layout.fragment_resource_category_content_list_item;
        }

        View inflate = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void removeADView(int position, NativeExpressADView ad) {
        // Removes by index alone and does not read the ad argument.
        resourceGroups.remove(position);
        // and if you know the removed view position ,you can call these method
        notifyItemRemoved(position);
        // The second argument is a count: with 5 items left, positions 0 to 4 are rebound.
        notifyItemRangeChanged(0, resourceGroups.size());
    }

    public void setOnItemClickListener(OnItemClickListener<ResourceGroupEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found by the ad_container id; it is null when the inflated layout lacks that id.
         */
        public ViewGroup container;
        private final ShapeableImageView groupIcon;
        private final TextView groupTitle;
        private final TextView groupResourceNum;
        private final TextView groupResourceDownloadNum;

        /**
         * Every id is looked up whatever layout was inflated, so fields absent from that layout
         * stay null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.groupIcon = itemView.findViewById(R.id.iv_group_icon);
            this.groupTitle = itemView.findViewById(R.id.tv_group_title);
            this.groupResourceNum = itemView.findViewById(R.id.tv_group_resource_num);
            this.groupResourceDownloadNum = itemView.findViewById(R.id.tv_group_resource_download_num);
            this.container = itemView.findViewById(R.id.ad_container);
        }
    }
}
