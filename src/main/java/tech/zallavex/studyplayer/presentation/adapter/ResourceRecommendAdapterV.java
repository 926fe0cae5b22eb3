/*
 * Shows recommendations and native ads in one RecyclerView list, telling them apart by whether an
 * element is a NativeUnifiedADData. The list stays unset until setRecommends supplies it and
 * triggers a full refresh; ads can then be spliced in through addAdToPosition. Binding a
 * recommendation branches on getIsGroup. Group entries show their own icon and download count and
 * open through the item-click listener. Single resources borrow their original group's icon from
 * the database, show a duration and offer a download button. Ad rows are bound by initItemView and
 * setAdListener, and their close button reports through a static listener shared by every
 * instance.
 */
package tech.zallavex.studyplayer.presentation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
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
import tech.zallavex.studyplayer.data.db.resource.ResourceRecommendEntity;
import tech.zallavex.studyplayer.presentation.ui.activity.Interface.OnItemClickListener;
import tech.zallavex.studyplayer.utils.BitmapUtil;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ResourceRecommendAdapterV extends RecyclerView.Adapter implements BaseAdapterV {
    private final static String TAG = ResourceRecommendAdapterV.class.getSimpleName();

    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;

    /**
     * Insertion indexes recorded by addAdToPosition; created in the constructor, so it is never
     * null.
     */
    private TreeSet mADSet;

    private final Context context;
    /**
     * Null until setRecommends runs; getItemCount reports 0 meanwhile, so RecyclerView binds no
     * rows.
     */
    private List<Object> recommends;
    private OnItemClickListener<ResourceRecommendEntity> onItemClickListener = null;
    /**
     * Receives the entry whose download icon was tapped; it stays null until setDownloadListener
     * is called.
     */
    private OnItemClickListener<ResourceRecommendEntity> onDownloadListener = null;

    /**
     * Static, so setting it on one instance replaces it for every instance and every holder of
     * this class.
     */
    private static OnAdClosedListener mAdClosedListener;

    public interface OnAdClosedListener {
        void onAdClosed(int position);
    }

    @Override
    public int getItemViewType(int position) {
        return recommends.get(position) instanceof NativeUnifiedADData ? TYPE_AD : TYPE_DATA;
    }

    /**
     * Takes no list: data arrives later through setRecommends, and the adapter shows nothing
     * before that.
     */
    public ResourceRecommendAdapterV(Context context) {
        mADSet = new TreeSet();
        this.context = context;
    }

    /**
     * One holder class for both row types; ad holders also run the recommendation lookups because
     * the constructor's ad case falls through.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView logo;
        public TextView name;
        public TextView desc;
        public Button ctaButton;
        public NativeAdContainer container;
        public ImageButton btnClose;

        NativeUnifiedADData adData;
        public int hash;

        // recommendation
        private ShapeableImageView icon;
        private TextView title;
        private ImageView download;
        private TextView downloadNum;


        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_AD:
                    logo = itemView.findViewById(R.id.img_logo);
                    name = itemView.findViewById(R.id.text_title);
                    desc = itemView.findViewById(R.id.text_desc);
                    ctaButton = itemView.findViewById(R.id.btn_cta);
                    container = itemView.findViewById(R.id.native_ad_container);
                    btnClose = itemView.findViewById(R.id.btn_close);
                    // Reads adData at click time, so a press before the first bind does nothing;
                    // removing the row after destroy is left to the onAdClosed handler.
                    btnClose.setOnClickListener(v -> {
                        if (adData != null) {
                            adData.destroy();
                            if (getOnAdClosedListener() != null) {
                                getOnAdClosedListener().onAdClosed(getAbsoluteAdapterPosition());
                            }
                        }
                    });
                // Reached by both types, because the ad case has no break; ids missing from the ad
                // layout leave these fields null.
                case TYPE_DATA:
                    icon = itemView.findViewById(R.id.iv_icon);
                    title = itemView.findViewById(R.id.tv_title);
                    downloadNum = itemView.findViewById(R.id.tv_download_num);
                    download = itemView.findViewById(R.id.iv_download);
            }
        }

        public void bindAdData(NativeUnifiedADData adData) {
            this.adData = adData;
        }

        // 取出图标
        public static ShapeableImageView getIcon(ViewHolder holder) {
            return holder.icon;
        }

        // 取出标题
        public static TextView getTitle(ViewHolder holder) {
            return holder.title;
        }

        // 取出下载次数或时长
        public static TextView getDownloadNum(ViewHolder holder) {
            return holder.downloadNum;
        }

        public static ImageView getDownload(ViewHolder holder) {
            return holder.download;
        }
    }

//  创建每个Item
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_AD gets the recommendation item layout; RecyclerView attaches
        // the row itself, so attachToRoot is false.
        int layoutId = (viewType == TYPE_AD) ? R.layout.item_ad_unified : R.layout.resource_recommend_list_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view, viewType);
    }

    /**
     * 初始化 item
     */
    private void initItemView(int position, ViewHolder holder) {
        // Only reached for TYPE_AD positions, so the cast holds.
        NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) recommends.get(position);
        holder.bindAdData(nativeUnifiedADData);
        if (TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())) {
            holder.logo.setVisibility(View.GONE);
        } else {
            holder.logo.setVisibility(View.VISIBLE);
            ImageView logoView = holder.itemView.findViewById(R.id.img_logo);
            RequestManager requestManager = Glide.with(logoView.getContext());
            // Ad icons skip Glide's memory cache but are kept on disk in both source and resized
            // form.
            requestManager.asDrawable().load(nativeUnifiedADData.getIconUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(logoView);
        }
        holder.name.setText(nativeUnifiedADData.getTitle());
        holder.hash = nativeUnifiedADData.hashCode();
        holder.desc.setText(nativeUnifiedADData.getDesc());
        List<View> clickableViews = new ArrayList<>();
        List<View> customClickableViews = new ArrayList<>();
        customClickableViews.add(holder.container);
        clickableViews.add(holder.container);
        clickableViews.add(holder.logo);
        // The container and the logo take clicks for the ad, the container also as a custom
        // clickable view; the CTA button is registered separately below.
        nativeUnifiedADData.bindAdToView(context, holder.container, null, clickableViews, customClickableViews);
        setAdListener(holder, nativeUnifiedADData);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.ctaButton);
        nativeUnifiedADData.bindCTAViews(creativeViews);
        String ctaText = nativeUnifiedADData.getCTAText();
        // INVISIBLE keeps the button's space when the ad has no CTA text, so ad rows keep the same
        // layout.
        if (!TextUtils.isEmpty(ctaText)) {
            holder.ctaButton.setText(ctaText);
            holder.ctaButton.setVisibility(View.VISIBLE);
        } else {
            holder.ctaButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this untyped overload; every holder comes from onCreateViewHolder, so
        // the cast holds.
        onBindViewHolder((ViewHolder) holder, position);
    }

    /**
     * 设置每个 Item 的内容
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_AD:
                initItemView(position, holder);
                break;
            case TYPE_DATA:
                ResourceRecommendEntity resourceRecommend = (ResourceRecommendEntity) recommends.get(position);
                ViewHolder.getTitle(holder).setText(resourceRecommend.getTitle());
                // Only group entries open on click. Rows bound while no listener is set get null,
                // which also clears a listener left on a recycled holder, so rows bound before
                // setOnItemClickListener stay unclickable until they are rebound.
                if (onItemClickListener != null && resourceRecommend.getIsGroup()) {
                    holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(resourceRecommend));
                } else {
                    holder.itemView.setOnClickListener(null);
                }
                if (!resourceRecommend.getIsGroup()) {
                    // The icon of the group given by getOriginalGroupId is fetched from the
                    // database synchronously, during the bind itself.
                    String iconUrl = InitApplication.getAppDatabase().resourceGroupDao().queryIconById(resourceRecommend.getOriginalGroupId());
                    ViewHolder.getIcon(holder).setImageBitmap(BitmapUtil.INSTANCE.getBitmap(iconUrl));
                    // For single resources this view shows the duration string rather than a
                    // download count.
                    ViewHolder.getDownloadNum(holder).setText(resourceRecommend.getDuration());
                    // A null downloaded flag counts as false, so the download button is shown.
                    if ((boolean) Optional.ofNullable(resourceRecommend.getDownloaded()).orElse(false) ) {
                        // INVISIBLE keeps the icon's slot in the row; a view that is not visible
                        // receives no touches.
                        ViewHolder.getDownload(holder).setVisibility(View.INVISIBLE);
                    } else {
                        ViewHolder.getDownload(holder).setVisibility(View.VISIBLE);
                        // Reads onDownloadListener at click time, so it may be set after the row
                        // is bound.
                        ViewHolder.getDownload(holder).setOnClickListener(view -> {
                            if (onDownloadListener != null) {
                                onDownloadListener.onItemClick(resourceRecommend);
                            }
                        });
                    }
                } else {
                    ViewHolder.getIcon(holder).setImageBitmap(BitmapUtil.INSTANCE.getBitmap(resourceRecommend.getIcon()));
                    // A download count of 320 gives "320次下载".
                    ViewHolder.getDownloadNum(holder).setText(String.format("%d次下载", resourceRecommend.getResourceDownloadNum()));
                    // GONE drops the download slot entirely for group entries.
                    ViewHolder.getDownload(holder).setVisibility(View.GONE);
                }
            // Only the data case reaches this break; the ad case has its own.
            break;
        }
    }

    @Override
    public int getItemCount() {
        // recommends is null until setRecommends runs, so the count is 0 before then.
        return null != recommends ? recommends.size() : 0;
    }

    /**
     * 在指定位置插入广告
     */
    @Override
    public void addAdToPosition(int mFocusedItem, NativeUnifiedADData nativeUnifiedADData) {
        // 只处理0~List.size()范围内的插入，否则有可能会出现下标越界
        if (mFocusedItem >= 0 && mFocusedItem < recommends.size()) {
            // Needs setRecommends to have run first. Index i must lie in 0..size-1, so with 3
            // items an ad can go at 0, 1 or 2 but not 3. No notify call is made here.
            recommends.add(mFocusedItem, nativeUnifiedADData);
            // Stores the insertion index only; indexes stored earlier are not shifted by later
            // inserts.
            mADSet.add(mFocusedItem);
        }
    }

    /**
     * 更新 recommends
     * @param recommends 待更新列表
     */
    public void setRecommends(List recommends) {
        // Null becomes an immutable empty list, and every addAdToPosition call then fails its
        // range check; a non-null list is kept by reference.
        this.recommends = Optional.ofNullable(recommends).orElse(Collections.emptyList());
        // A full refresh is used because the whole list is replaced.
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听器
     */
    public void setOnItemClickListener(OnItemClickListener<ResourceRecommendEntity> onClickListener) {
        onItemClickListener = onClickListener;
    }

    /**
     * Stores the callback that the download icon reads when it is tapped.
     */
    public void setDownloadListener(OnItemClickListener<ResourceRecommendEntity> listener) { onDownloadListener = listener; }

    public static OnAdClosedListener getOnAdClosedListener() { return mAdClosedListener; }

    /**
     * Writes the static field, so the change applies to every instance of this adapter.
     */
    public void setOnAdClosedListener(OnAdClosedListener onAdClosedListener) {
        mAdClosedListener = onAdClosedListener;
    }

    /**
     * 给广告ADView设置监听器（监听广告曝光和点击）
     */
    private void setAdListener(final ViewHolder holder, final NativeUnifiedADData nativeUnifiedADData) {
        nativeUnifiedADData.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                Log.d(TAG, "onComplainSuccess: ");

            }
        });

        // Exposure, click and error callbacks only write to the debug log, each naming the ad by
        // its title or error details.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListenerWithClickInfo() {
            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: " + nativeUnifiedADData.getTitle());
            }

            /**
             * ADView被点击后调用，clickedView代表被点击的组件
             * @param clickedView 发生点击事件的View
             */
            @Override
            public void onADClicked(View clickedView) {
                Log.d(TAG, "onADClicked: " + nativeUnifiedADData.getTitle());
                Log.d(TAG, "onADClicked clicked view: " + clickedView);
            }

            /**
             * ADView中的某些组件状态发生变化
             */
            @Override
            public void onADStatusChanged() {
                int hash = holder.hash;
                nativeUnifiedADData.hashCode();
            }

            @Override
            public void onADError(AdError error) {
                // The SDK's error code and message go only to the debug log; the ad row stays
                // where it is.
                Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }
        });
    }
}
