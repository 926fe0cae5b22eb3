/*
 * Feeds a RecyclerView one mixed list of resource entities and native ad objects, and picks each
 * row's layout and binding from the runtime class of its element. setRecommends replaces the list,
 * and addAdToPosition then inserts ads into it. getItemViewType checks for NativeUnifiedADData,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder either binds the ad to the
 * SDK views in initItemView or fills in the title, duration and download icon. Item and download
 * clicks pass the ResourceEntity to listeners held by this adapter, while ad close clicks go
 * through a static listener shared by every instance.
 */
package tech.zallavex.studyplayer.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.nativ.NativeADEventListenerWithClickInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.TreeSet;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.resource.ResourceEntity;
import tech.zallavex.studyplayer.presentation.ui.activity.Interface.OnItemClickListener;

/**
 * 资源列表适配器
 **/
public class ResourceAdapterV extends RecyclerView.Adapter implements BaseAdapterV {

    /**
     * View type codes, also read by the ResourceHolder constructor to decide which view ids to
     * look up.
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;

    public interface OnAdClosedListener {
        void onAdClosed(int position);
    }
    /**
     * Static so the static ResourceHolder can reach it, which means calling setOnAdClosedListener
     * on any adapter replaces the listener for all of them.
     */
    private static OnAdClosedListener mAdClosedListener;
    private static final String TAG = ResourceAdapterV.class.getSimpleName();
    // 已插入广告的位置
    private final TreeSet mADSet = new TreeSet();
    /**
     * Passed to bindAdToView when an ad row is bound.
     */
    private final Context context;
    // 当前页面要呈现的数据
    private List<Object> resources;
    /**
     * Stays null until set; the click handlers check for null before calling it.
     */
    private OnItemClickListener<ResourceEntity> onItemClickListener = null;
    private OnItemClickListener<ResourceEntity> onDownloadListener = null;

    /**
     * resources stays null until setRecommends runs, and getItemCount reports 0 until then.
     */
    public ResourceAdapterV(Context context) {
        this.context = context;
    }

    /**
     * Precondition: the element at position is a NativeUnifiedADData, which onBindViewHolder
     * checks through the view type before calling this.
     */
    private void initItemView(int position, ResourceHolder holder) {
        NativeUnifiedADData data = (NativeUnifiedADData) resources.get(position);
        holder.bindAdData(data);

        if (!TextUtils.isEmpty(data.getIconUrl())) {
        }
        holder.name.setText(data.getTitle());
        // Records which ad this holder shows, so the status callback registered below can tell
        // whether a recycled holder has since moved to another ad.
        holder.hash = data.hashCode();

        holder.desc.setText(data.getDesc());

        List<View> clickableViews = new ArrayList<>();
        List<View> customViews = new ArrayList<>();
        // The container is passed as both a custom view and a clickable view, so a tap anywhere in
        // it counts as an ad click.
        customViews.add(holder.container);

        clickableViews.add(holder.container);

        // 绑定广告可被点击的区域
        data.bindAdToView(context, holder.container, null, clickableViews, customViews);

        // The listeners are registered on every bind, so each one captures the holder that
        // currently shows this ad.
        setAdListener(holder, data);

        List<View> ctaAreas = new ArrayList<>();
        ctaAreas.add(holder.ctaButton);
        // 绑定CTA按钮的点击事件
        data.bindCTAViews(ctaAreas);

        // With no CTA text the button becomes INVISIBLE rather than GONE, so it keeps its space in
        // the row layout.
        String ctaText = data.getCTAText();

        if (!TextUtils.isEmpty(ctaText)) {
            holder.ctaButton.setText(ctaText);
            holder.ctaButton.setVisibility(View.VISIBLE);
        } else {
            holder.ctaButton.setVisibility(View.INVISIBLE);
        }
    }

    private void handleItemClick(ResourceEntity resource, View view) {
        // A row click does nothing while no listener is set.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(resource);
        }
    }

    private void handleDownloadClick(ResourceEntity resource, View view) {
        if (onDownloadListener != null) {
            onDownloadListener.onItemClick(resource);
        }
    }

    private void setAdListener(ResourceHolder holder, NativeUnifiedADData ad) {
        ad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                Log.d(TAG, "onComplainSuccess: ");
            }
        });

        ad.setNativeAdEventListener(new NativeADEventListenerWithClickInfo() {
            @Override
            public void onADClicked(View clickedView) {
                Log.d(TAG, "onADClicked: " + ad.getTitle());
                Log.d(TAG, "onADClicked clicked view: " + clickedView);
            }

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: " + ad.getTitle());
            }

            @Override
            public void onADStatusChanged() {
                // Ignores events whose ad no longer matches the hash that initItemView stored for
                // this holder.
                if (ad.hashCode() != holder.hash) {
                    return;
                }
            }
        });
    }

    @Override
    public void addAdToPosition(int position, NativeUnifiedADData unifiedADData) {
        // 仅在有效位置插入广告
        if (position >= 0 && position < resources.size()) {
            // Later elements shift back by one: with 5 items, inserting at 2 moves the old item 2
            // to index 3. Appending at position == size is rejected, so an empty list takes no ad.
            // This method does not notify the RecyclerView.
            resources.add(position, unifiedADData);
            // Stores the index at the time of insertion; entries already in the set are not
            // shifted by later insertions.
            mADSet.add(position);
        }
    }

    @Override
    public int getItemCount() {
        if (resources != null) {
            return resources.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the element's class alone, so any element that is not an ad is
        // treated as a data row.
        return resources.get(position) instanceof NativeUnifiedADData ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a ResourceHolder.
        onBindViewHolder((ResourceHolder) holder, position);
    }

    public void onBindViewHolder(ResourceHolder holder, int position) {
        if(TYPE_AD == getItemViewType(position)){
            this.initItemView(position, holder);
        }else{
            // Any element that is neither an ad nor a ResourceEntity would fail this cast.
            ResourceEntity item = (ResourceEntity) resources.get(position);
            holder.title.setText(item.getTitle());
            holder.duration.setText(item.getDuration());
            // The lambda captures item, so a click reports the entity bound here, not whatever
            // sits at the position later.
            holder.itemView.setOnClickListener(v -> handleItemClick(item, v));
            // 查询该资源是否已下载
            boolean downloaded = InitApplication.getAppDatabase().resourceDao().queryDownloadedById(item.getOriginalId());
            // INVISIBLE views get no touches, so a downloaded row cannot fire the download
            // listener even if one was set during an earlier bind.
            if (downloaded) {
                // 已下载
                holder.download.setVisibility(View.INVISIBLE);
            } else {
                holder.download.setVisibility(View.VISIBLE);
                holder.download.setOnClickListener(v -> handleDownloadClick(item, v));
            }
        }

    }

    @Override
    public ResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resource;
        // Any unknown viewType falls through to the data row layout.
        switch (viewType) {
            case TYPE_AD:
                resource = R.layout.item_ad_resource_unified;
                break;
            case TYPE_DATA:
            default:
                resource = R.layout.activity_resource_group_list_item;
                break;
        }

        View inflate = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        // The view type is passed so the holder looks up the views that belong to the inflated
        // layout.
        return new ResourceHolder(inflate, viewType);
    }


    public void setDownloadListener(OnItemClickListener<ResourceEntity> onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    public void setOnAdClosedListener(OnAdClosedListener listener) {
        // Writes the static field, so the listener applies to every adapter instance.
        mAdClosedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<ResourceEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setRecommends(List data) {
        // A null argument becomes an empty list, and every row is rebound.
        this.resources = Optional.ofNullable(data).orElse(Collections.emptyList());
        notifyDataSetChanged();
    }

    public static class ResourceHolder extends RecyclerView.ViewHolder {

        public TextView name;
        private TextView title;
        private TextView duration;
        private TextView playTimes;
        private ImageView download;
        public ImageButton btnClose;
        public TextView desc;
        public Button ctaButton;
        public NativeAdContainer container;
        /**
         * Set by initItemView; compared in the ad status callback.
         */
        public int hash;
        NativeUnifiedADData adData;
        /**
         * Close clicks act on the ad stored here.
         */
        public void bindAdData(NativeUnifiedADData data) {
            this.adData = data;
        }
        public ResourceHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_AD:
                    name = (TextView) itemView.findViewById(R.id.text_title);
                    desc = (TextView) itemView.findViewById(R.id.text_desc);
                    ctaButton = (Button) itemView.findViewById(R.id.btn_cta);
                    container = (NativeAdContainer) itemView.findViewById(R.id.native_ad_container);
                    btnClose = (ImageButton) itemView.findViewById(R.id.btn_close);
                    // Only ad holders get a close handler.
                    btnClose.setOnClickListener(this::onCloseClick);
                    // no break
                case TYPE_DATA:
                    // Ad holders reach this through the fall-through above, so they also look up
                    // the data-row ids, and any id missing from the inflated layout leaves its
                    // field null.
                    title = itemView.findViewById(R.id.tv_resource_title);
                    duration = itemView.findViewById(R.id.tv_resource_duration);
                    playTimes = itemView.findViewById(R.id.tv_resource_play_times);
                    download = itemView.findViewById(R.id.iv_download);
                    break;
                default:
                    break;
            }
        }

        /**
         * Does nothing when no ad is bound. It destroys the ad and reports the holder's adapter
         * position, which is RecyclerView.NO_POSITION (-1) if the holder is not bound, but it does
         * not remove the element from resources.
         */
        private void onCloseClick(View view) {
            if (this.adData != null) {
                this.adData.destroy();
                if (mAdClosedListener != null) {
                    mAdClosedListener.onAdClosed(getAbsoluteAdapterPosition());
                }
            }
        }
    }
}
