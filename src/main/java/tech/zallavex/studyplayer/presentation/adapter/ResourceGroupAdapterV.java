/*
 * Feeds a RecyclerView from one list that mixes resource-group entities with native ad objects,
 * choosing each row's type by whether its element is a NativeUnifiedADData. onCreateViewHolder
 * inflates the ad layout or the group layout for that type. onBindViewHolder then either fills the
 * group texts and click callback, or hands the row to initItemView, which binds the ad to its
 * views and installs its event listeners. Ads enter the list through addAdToPosition and leave
 * through removeADView. The close button inside an ad row reports its position through a listener
 * kept in a static field, so that listener is shared by every instance of this adapter.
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

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupEntity;
import tech.zallavex.studyplayer.presentation.ui.activity.Interface.OnItemClickListener;
import tech.zallavex.studyplayer.utils.BitmapUtil;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 资源组列表 Adapter
 */
public class ResourceGroupAdapterV extends RecyclerView.Adapter implements BaseAdapterV {
    private final static String TAG = ResourceGroupAdapterV.class.getSimpleName();
    // 索引 data 类型
    static final int TYPE_DATA = 0;
    // 广告 data 类型
    static final int TYPE_AD = 1;
    /**
     * Passed to bindAdToView when an ad row is bound; row inflation uses the parent's context
     * instead.
     */
    private final Context context;
    // 列表数据
    private final List<Object> resourceGroups;

    // 记录广告的位置
    private TreeSet mADSet = new TreeSet();

    private OnItemClickListener<ResourceGroupEntity> onItemClickListener;

    /**
     * Static, so one listener is shared by every instance of this adapter and by every holder; a
     * later setOnAdClosedListener call on any instance replaces it for all of them.
     */
    private static OnAdClosedListener mAdClosedListener;

    /**
     * 回调广告关闭的接口
     */
    public interface OnAdClosedListener {
        /**
         * Receives the adapter position of the ad row whose close button was pressed. The position
         * is read at click time, so it reflects inserts and removals made since the row was bound.
         */
        void onAdClosed(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a NativeUnifiedADData is treated as a data row, and
        // onBindViewHolder then casts it to ResourceGroupEntity.
        return resourceGroups.get(position) instanceof NativeUnifiedADData ? TYPE_AD : TYPE_DATA;
    }

    /**
     * 构造方法
     */
    public ResourceGroupAdapterV(Context context, List resourceGroups) {
        this.context = context;
        // A null argument becomes Collections.emptyList(), so the count is 0 and addAdToPosition
        // rejects every index, because no index satisfies 0 <= i < 0. A non-null list is kept by
        // reference, so inserts and removals made here also change the caller's list.
        this.resourceGroups = Optional.ofNullable(resourceGroups).orElse(Collections.emptyList());
    }


    /**
     * One holder class serves both row types. Fields for the other type stay null, except the data
     * fields, which an ad holder also looks up because its constructor case falls through.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 广告属性
         */
        public ShapeableImageView logo;
        public TextView name;
        public TextView desc;
        public Button ctaButton;
        public NativeAdContainer container;
        public ImageButton btnClose;
        public ViewGroup datacontainer;

        /**
         * The ad now shown by this holder; it is reset on every bind so the close button acts on
         * the current ad, not the one the holder was first created for.
         */
        NativeUnifiedADData adData;
        /**
         * hashCode of the bound ad, written in initItemView and read back by the status callback
         * in setAdListener.
         */
        public int hash;

        /**
         * 资源组属性
         */
        private TextView groupTitle;
        private ShapeableImageView groupIcon;
        private TextView groupResourceNum;
        private TextView groupResourceDownloadNum;


        /**
         * 用于初始化控件
         */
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
                    btnClose = itemView.findViewById(R.id.btn_close);
                    // Attached once per holder and reads adData at click time, so a click before
                    // any bind does nothing. After destroy, taking the row out of the list is left
                    // to whoever handles onAdClosed.
                    btnClose.setOnClickListener(v -> {
                        if (adData != null) {
                            adData.destroy();
                            if (getOnAdClosedListener() != null) {
                                getOnAdClosedListener().onAdClosed(getAbsoluteAdapterPosition());
                            }
                        }
                    });
                // The ad case has no break, so ad holders run these lookups too; findViewById
                // returns null for ids that are absent from the inflated ad layout.
                case TYPE_DATA:
                    groupIcon = itemView.findViewById(R.id.iv_group_icon);
                    groupTitle = itemView.findViewById(R.id.tv_group_title);
                    groupResourceNum = itemView.findViewById(R.id.tv_group_resource_num);
                    groupResourceDownloadNum = itemView.findViewById(R.id.tv_group_resource_download_num);
                    datacontainer = itemView.findViewById(R.id.ad_container);
                    break;
                default:
                    break;
            }
        }

        /**
         * 用于绑定ADData
         */
        public void bindAdData(NativeUnifiedADData adData) {
            // Called from initItemView on every bind, because a recycled holder may show a
            // different ad than before.
            this.adData = adData;
        }

        /**
         * Static accessors that give the adapter access to the holder's private data views.
         */
        public static TextView getGroupResourceNum(ViewHolder holder) {
            return holder.groupResourceNum;
        }

        public static TextView getGroupResourceDownloadNum(ViewHolder holder) {
            return holder.groupResourceDownloadNum;
        }

        public static TextView getGroupTitle(ViewHolder holder) {
            return holder.groupTitle;
        }

        public static ShapeableImageView getGroupIcon(ViewHolder holder) {
            return holder.groupIcon;
        }

    }

    /**
     * 创建 ViewHolder
     *
     * @param parent   Holder父控件
     * @param viewType Holder类型
     * @return ViewHolder实例
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_AD gets the group item layout; attachToRoot is false because
        // RecyclerView attaches the row view itself.
        int layoutId = (viewType == TYPE_AD) ? R.layout.item_ad_unified : R.layout.fragment_resource_category_content_list_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view, viewType);
    }

    /**
     * 初始化 item
     */
    private void initItemView(int position, ViewHolder holder) {
        // Only reached for TYPE_AD positions, so the cast holds.
        NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) resourceGroups.get(position);
        holder.bindAdData(nativeUnifiedADData);
        // Without an icon URL the logo is GONE and takes no space in the row.
        if (TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())) {
            holder.logo.setVisibility(View.GONE);
        } else {
            holder.logo.setVisibility(View.VISIBLE);
            ImageView logoView = holder.itemView.findViewById(R.id.img_logo);
            RequestManager requestManager = Glide.with(logoView.getContext());
            // Glide skips its memory cache for ad icons but keeps both the source and the resized
            // image on disk; into() also clears any earlier request on the same view when the
            // holder is recycled.
            requestManager.asDrawable().load(nativeUnifiedADData.getIconUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(logoView);
        }
        holder.name.setText(nativeUnifiedADData.getTitle());
        holder.hash = nativeUnifiedADData.hashCode();
        holder.desc.setText(nativeUnifiedADData.getDesc());
        // Both the container and the logo are registered as clickable views, the container also as
        // a custom clickable view, and null is passed as the third argument of bindAdToView.
        List<View> clickableViews = new ArrayList<>();
        List<View> customClickableViews = new ArrayList<>();
        customClickableViews.add(holder.container);
        clickableViews.add(holder.container);
        clickableViews.add(holder.logo);
        nativeUnifiedADData.bindAdToView(context, holder.container, null, clickableViews, customClickableViews);
        // Runs on every bind, so the listeners installed on the ad capture the holder that shows
        // it now.
        setAdListener(holder, nativeUnifiedADData);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.ctaButton);
        nativeUnifiedADData.bindCTAViews(creativeViews);
        String ctaText = nativeUnifiedADData.getCTAText();
        // INVISIBLE rather than GONE keeps the button's space when the ad has no CTA text, so ad
        // rows keep the same height.
        if (!TextUtils.isEmpty(ctaText)) {
            holder.ctaButton.setText(ctaText);
            holder.ctaButton.setVisibility(View.VISIBLE);
        } else {
            holder.ctaButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定Holder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this untyped overload; every holder comes from onCreateViewHolder, so
        // the cast to this adapter's ViewHolder holds.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recomputes the type from the element now at the position, not from the holder, so the
        // cast below matches the current list.
        final int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_AD:
                initItemView(position, holder);
                break;
            case TYPE_DATA:
                // Data rows must hold a ResourceGroupEntity; any other non-ad type here throws
                // ClassCastException.
                ResourceGroupEntity resourceGroup = (ResourceGroupEntity) resourceGroups.get(position);
                // 设置资源组原始数据
                ViewHolder.getGroupTitle(holder).setText(resourceGroup.getTitle());
                ViewHolder.getGroupIcon(holder).setImageBitmap(BitmapUtil.INSTANCE.getBitmap(resourceGroup.getIcon()));
                // A resource count of 12 gives "共12篇", and a download count of 1500 on the next
                // line gives "1500次下载".
                ViewHolder.getGroupResourceNum(holder).setText(String.format("共%d篇", resourceGroup.getResourceNum()));
                ViewHolder.getGroupResourceDownloadNum(holder).setText(String.format("%d次下载", resourceGroup.getResourceDownloadNum()));
                // A new listener is set on every bind, replacing the one left by the previous item
                // of a recycled holder. It reads onItemClickListener at click time, so a listener
                // set after binding still applies.
                holder.itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(resourceGroup);
                    }
                });
            default:
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener<ResourceGroupEntity> onClickListener) { onItemClickListener = onClickListener; }

    public static OnAdClosedListener getOnAdClosedListener() {
        return mAdClosedListener;
    }

    /**
     * Writes the static field, so the change affects every instance of this adapter.
     */
    public void setOnAdClosedListener(OnAdClosedListener adClosedListener) {
        mAdClosedListener = adClosedListener;
    }

    @Override
    public int getItemCount() {
        // The constructor never leaves resourceGroups null, so this is just the list size.
        return null != resourceGroups ? resourceGroups.size() : 0;
    }

    @Override
    public void addAdToPosition(int mFocusedItem, NativeUnifiedADData nativeUnifiedADData) {
        // 只处理0~List.size()范围内的插入，否则有可能会出现下标越界
        if (mFocusedItem >= 0 && mFocusedItem < resourceGroups.size()) {
            // Index i must lie in 0..size-1. With 5 items, 4 inserts before the last item and 5 is
            // ignored, so an ad cannot be appended at the end. Later items shift down by one, and
            // no notify call is made here, so the caller must refresh the view.
            resourceGroups.add(mFocusedItem, nativeUnifiedADData);
            // Records the insertion index; indexes stored earlier are not adjusted by later
            // inserts or removals.
            mADSet.add(mFocusedItem);
        }
    }

    /**
     * 关闭广告按钮的事件处理
     */
    public void removeADView(int position, NativeUnifiedADData nativeUnifiedADData) {
        // Removes by index; a position outside 0..size-1 makes remove throw
        // IndexOutOfBoundsException.
        resourceGroups.remove(position);
        notifyItemRemoved(position);
        // The second argument is a count: removing from 6 items leaves 5, so rows 0 to 3 are
        // rebound and pick up their shifted positions.
        notifyItemRangeChanged(0, resourceGroups.size() - 1);
    }

    /**
     * 给广告ADView设置监听器（监听广告曝光和点击）
     */
    private void setAdListener(final ViewHolder holder, final NativeUnifiedADData nativeUnifiedADData) {
        // Logs when a complaint sent through the ad's negative-feedback flow succeeds.
        nativeUnifiedADData.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                Log.d(TAG, "onComplainSuccess: ");

            }
        });

        // Exposure, click and error callbacks write to the debug log, and the status callback
        // reads the hash stored on the holder at bind time.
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
                // The SDK's error code and message go only to the debug log; the row stays in the
                // list.
                Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }
        });
    }

    /**
     * 展示广告按钮描述信息
     */
    public static void updateAdAction(TextView actionView, NativeUnifiedADData ad) {
        // Static and needs no holder: the caller passes whichever TextView should show the ad's
        // button text.
        actionView.setText(ad.getButtonText());
    }
}
