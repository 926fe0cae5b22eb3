/*
 * Shows a playlist in a RecyclerView whose backing list holds both MediaFile items and native ad
 * objects, chosen per row by runtime type in getItemViewType. Media rows get a name, a thumbnail
 * (a Glide-loaded video frame, or a fixed icon for audio) and a radio button. Ad rows are bound to
 * the ad SDK with clickable and call-to-action views. Selection is kept two ways:
 * selectedPosition/hasSelectedItem for a single choice made by tapping a row, and the
 * selectedMediaFiles map, keyed by list index, which getSelectedMediaFiles reads. The close button
 * on an ad row reaches the host through a static listener.
 */
package tech.zallavex.studyplayer.presentation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.qq.e.ads.nativ.NativeADEventListenerWithClickInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.domain.MediaFile;
import tech.zallavex.studyplayer.presentation.ui.activity.DisplayActivity;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

/**
 * 播放列表的适配器
 */
public class PlayListAdapter extends RecyclerView.Adapter implements View.OnClickListener, BaseAdapterV {
    private static final String TAG ="PlayListAdapter";
    /**
     * Static, so one listener is shared by every PlayListAdapter instance, and the last call to
     * setOnAdClosedListener wins for all of them.
     */
    private static PlayListAdapter.OnAdClosedListener mAdClosedListener;

    /**
     * 需要显示的数据列表，列表中可能混有广告数据，所以统一使用 Object 类型
     */
    private List<Object> mediaFiles;
    /**
     * 选中的项目索引
     */
    private Map<Integer, Boolean> selectedMediaFiles = new HashMap<>();
    private PlayListAdapter.OnItemClickListener listener;
    /**
     * Single-selection state used by toggleSelection and updateItemState; while it is true, every
     * row except selectedPosition is disabled and dimmed.
     */
    private boolean hasSelectedItem = false;
    /**
     * -1 means no row is selected; otherwise it is an index into mediaFiles.
     */
    private int selectedPosition = -1;
    /**
     * 用于区分数据项和广告项的视图类型
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;
    /**
     * Raw TreeSet of the indices passed to addAdToPosition, kept sorted and without duplicates.
     */
    private TreeSet mADSet = new TreeSet<>();
    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 构造函数初始化播放列表
     * 参数：mediaFiles 媒体文件列表,类型为Object是为了让封面广告数据也能放进去 context 是上下文
     */
    public PlayListAdapter(Context context, List mediaFiles) {
        // Stores the caller's list itself, so addAdToPosition later inserts into that same list.
        this.mediaFiles = mediaFiles;
        this.context = context;
    }

    /**
     * 为封面广告绑定数据
     * 参数：position 位置,holder 视图持有者
     */
    private void initItemView(final int position, final ViewHolder holder) {
        // Precondition: the item at this position must be a NativeUnifiedADData, which
        // onBindViewHolder ensures by checking the view type first.
        final NativeUnifiedADData ad = (NativeUnifiedADData) mediaFiles.get(position);
        holder.bindAdData(ad);
        // 获取请求的图标路径
        String imgLogoUrl = ad.getIconUrl();
        // 没有图标地址就把图标设置为不可见
        if (TextUtils.isEmpty(imgLogoUrl)) {
            // GONE rather than INVISIBLE, so a missing icon takes no space in the row.
            holder.logo.setVisibility(View.GONE);
        } else {
            // 否则显示图标
            holder.logo.setVisibility(View.VISIBLE);
            // 获取图标控件对象
            final ImageView imgLogo = (ImageView) holder.itemView.findViewById(R.id.img_logo);
            // 用 Glide 把图标地址对应的图片加载进控件里
            RequestManager requestManager = com.bumptech.glide.Glide.with(imgLogo.getContext());
            // The icon skips both memory and disk cache, so it is fetched again on every bind.
            requestManager.asDrawable()
                    .load(imgLogoUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imgLogo);
        }
        // 把广告的标题和描述显示到控件上
        holder.name.setText(ad.getTitle());
        // Records which ad object this holder currently shows.
        holder.hash = ad.hashCode();
        holder.desc.setText(ad.getDesc());
        // 可点击视图集合
        ArrayList<View> clickableViews = new ArrayList<>();
        ArrayList<View> clickViews = new ArrayList<>();
        // The container is both a click view and a clickable view; the logo is only clickable.
        // Both lists go to the SDK in bindAdToView.
        clickViews.add(holder.container);
        clickableViews.add(holder.container);
        clickableViews.add(holder.logo);
        // Must run before the CTA views are bound and before listeners fire, because it ties this
        // ad to the container view that the SDK tracks.
        ad.bindAdToView(context, holder.container, null, clickableViews, clickViews);
        setAdListener(holder, ad);
        ArrayList<View> ctaViews = new ArrayList<>();
        ctaViews.add(holder.ctaButton);
        ad.bindCTAViews(ctaViews);
        String text = ad.getCTAText();
        if (!TextUtils.isEmpty(text)) {
            holder.ctaButton.setText(text);
            holder.ctaButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so ad rows with and without CTA text keep the
            // same layout.
            holder.ctaButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 为广告设置负反馈监听器和事件监听器
     */
    private void setAdListener(final PlayListAdapter.ViewHolder holder, final NativeUnifiedADData ad) {

        // Complaint feedback is only logged; the list is not changed.
        ad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                Log.d(TAG, "onComplainSuccess: ");
            }
        });
        // Click, exposure and error events are only written to the log; none of them changes
        // adapter data.
        NativeADEventListenerWithClickInfo listener = new NativeADEventListenerWithClickInfo() {
            @Override
            public void onADClicked(View view) {
                Log.d(TAG, "onADClicked: " + ad.getTitle());
                Log.d(TAG, "onADClicked clicked view: " + view);
            }

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "onADError error code :"
                        + error.getErrorCode()
                        +"  error msg: " + error.getErrorMsg());

            }

            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: " + ad.getTitle());
            }

            @Override
            public void onADStatusChanged() {
                int index = holder.hash;
                index = ad.hashCode();

            }
        };
        ad.setNativeAdEventListener(listener);

    }

    /**
     * 释放广告数据的
     */
    public void ClearData() {
        // Each collection is emptied and its reference dropped only if it had content; an empty
        // list or map keeps its reference.
        if (!mediaFiles.isEmpty()) {
            mediaFiles.clear();
            mediaFiles = null;
        }
        if (!selectedMediaFiles.isEmpty()) {
            selectedMediaFiles.clear();
            selectedMediaFiles = null;
        }
    }
    // 设置关闭监听器的方法

    public void setOnAdClosedListener(PlayListAdapter.OnAdClosedListener listener) {
        // Writes the static field, replacing the listener for every adapter instance.
        mAdClosedListener = listener;
    }

    /**
     * 获取当前播放列表中的所有媒体文件
     * 返回值：媒体文件列表
     */
    public List<Object> getMediaFiles() {
        return mediaFiles;
    }

    /**
     * 设置播放列表中的媒体文件
     */
    public void setMediaFiles(List mediaFiles) {
        // Replacing the list clears both kinds of selection, because the old indices no longer
        // point at the same items, and then redraws every row.
        this.mediaFiles = mediaFiles;
        this.hasSelectedItem = false;
        this.selectedPosition = -1;
        selectedMediaFiles.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a NativeUnifiedADData is treated as data and later cast to
        // MediaFile.
        return mediaFiles.get(position) instanceof NativeUnifiedADData ? TYPE_AD : TYPE_DATA;
    }

    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Out-of-range or null-list binds are ignored, so the row keeps whatever it showed before.
        if (mediaFiles == null || position < 0 || position >= mediaFiles.size()) {
            return;
        }
        int type = getItemViewType(position);
        if (type == TYPE_DATA) {
            // The tag holds the row index that onClick reads back.
            holder.root.setTag(position);
            holder.mediaName.setText(((MediaFile) mediaFiles.get(position)).getDisplayName());
            ActivityUtil.setMediaItemParams(context, holder.thumbnail);
            if (((MediaFile) mediaFiles.get(position)).type.equals("video")) {
                // Precondition: for video items the context must be a DisplayActivity, or this
                // cast throws ClassCastException.
                String filePath = ((DisplayActivity) context).getFilePathFromContentUri(context, ((MediaFile) mediaFiles.get(position)).getContentUri(), ((MediaFile) mediaFiles.get(position)).type);
                if (filePath == null || filePath.isEmpty()) {
                    // With no resolvable file path, the video placeholder is shown instead of
                    // starting a Glide load.
                    holder.thumbnail.setImageResource(R.drawable.video_black);
                } else {
                    RequestOptions options = new RequestOptions();
                    // A single CenterCrop wrapped in MultiTransformation fills the thumbnail and
                    // crops the overflow.
                    Transformation<Bitmap>[] video = new Transformation[]{new CenterCrop()};

                    RequestOptions o = options
                            .transform(new MultiTransformation<>(video))
                            .error(R.drawable.video_black)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    // Loads from a file Uri built from the resolved path; if the load fails, the
                    // error option shows video_black.
                    com.bumptech.glide.Glide.with(context).load(Uri.fromFile(new File(filePath)))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false)
                            .apply(o)
                            .into(holder.thumbnail);
                }

            } else {
                // Every type other than "video" gets the music icon.
                holder.thumbnail.setImageResource(R.drawable.music_icon);
            }
            // Only the single-selection index sets the radio button; entries in selectedMediaFiles
            // do not check it.
            boolean isSelected = (position == selectedPosition);
            holder.radioButton.setChecked(isSelected);
            updateItemState(holder, position);
        } else if (type == TYPE_AD) {
            initItemView(position, holder);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The empty check covers ClearData and an initially empty list, so RecyclerView sees zero
        // rows.
        return CollectionUtil.isEmpty(mediaFiles) ? 0 : mediaFiles.size();
    }

    @Override
    public void onClick(View v) {
        VibrationUtil.startVibrator(context.getApplicationContext());
        // Expects the Integer tag set during binding; a view without that tag fails on unboxing.
        int position = (int) v.getTag();
        selectItem(position);
    }

    public List<Object> getSelectedMediaFiles() {
        // Keeps only map entries whose value is TRUE and looks each index up in mediaFiles, so the
        // result follows map order, not list order.
        return selectedMediaFiles.entrySet().stream()
                .filter(entry -> Boolean.TRUE.equals(entry.getValue()))
                .map(entry -> mediaFiles.get(entry.getKey()))
                .collect(Collectors.toList());
    }

    private void updateItemState(ViewHolder holder, int position) {
        // Example: with row 2 selected, rows 0, 1 and 3 get a disabled radio and alpha 0.5, and
        // row 2 stays enabled at alpha 1.0.
        if (hasSelectedItem && (position != selectedPosition)) {
            holder.radioButton.setEnabled(false); // 其他项目不可选
            holder.itemView.setAlpha(0.5f); // 设为半透明
        } else {
            holder.radioButton.setEnabled(true);
            holder.itemView.setAlpha(1.0f); // 恢复原样
        }
    }

    @Override
    public void addAdToPosition(int position, NativeUnifiedADData data) {
        // The index must satisfy 0 <= position < size, so an ad cannot be appended after the last
        // item. This method issues no notify call.
        if (position >= 0 && position < mediaFiles.size()) {
            mediaFiles.add(position, data);
            // Later items shift up by one index, but selectedMediaFiles and selectedPosition keep
            // their old index keys.
            mADSet.add(position);
        }
    }

    /**
     * 实现点击选择的接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 设置点击选择时的监听事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int ViewType) {
        // Ad rows and media rows inflate different layouts; ViewHolder looks up its views
        // according to the same type value.
        int layoutId = ViewType == TYPE_AD ? R.layout.item_main_ad_unified : R.layout.media_list_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        int x = ActivityUtil.measureHeight(parent.getContext());
        // With integer math, a measured height of 180 gives a minimum width of 180 * 16 / 9 = 320.
        view.setMinimumHeight(x);
        view.setMinimumWidth(x * 16 / 9);
        return new ViewHolder(view, ViewType);
    }

    private void selectItem(int position) {
        // Flips the map entry at this index, treating a missing entry as false, and then redraws
        // only that row.
        if (Boolean.TRUE.equals(selectedMediaFiles.getOrDefault(position, false))) {
            // 如果当前项目已经选中，取消选中
            selectedMediaFiles.put(position, false);
        } else {
            // 选中当前项目
            selectedMediaFiles.put(position, true);
        }
        notifyItemChanged(position);
    }

    private void toggleSelection(int position) {
        // Example: with nothing selected, tapping 3 sets selectedPosition 3 and map{3:true}.
        // Tapping 5 then changes nothing because a row is already held. Tapping 3 again clears
        // both. Every path ends by redrawing all rows, so the dimming in updateItemState is
        // refreshed.
        if (selectedPosition == position) {
            // 取消选中的情况
            hasSelectedItem = false;
            selectedPosition = -1;
            selectedMediaFiles.remove(position);
        } else {
            // 没有已选中的项目时才选中当前项目
            if (!hasSelectedItem) {
                hasSelectedItem = true;
                selectedPosition = position;
                selectedMediaFiles.put(position, hasSelectedItem);
            }
        }
        // 通知适配器数据已更改
        notifyDataSetChanged();
    }

    public interface OnAdClosedListener {
        void onAdClosed(int position);
    }

    /**
     * 每一个播放列表项目都需要一个ViewHolder去记录项目的引用
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ShapeableImageView logo;
        public TextView name, desc;
        /**
         * Set by bindAdData and read by the close button, which acts only when an ad has been
         * bound.
         */
        NativeUnifiedADData adData;
        public Button ctaButton;
        public TextView mediaName;
        public ShapeableImageView thumbnail;
        public RadioButton radioButton;
        public ImageButton btnClose;

        public NativeAdContainer container;
        /**
         * Copy of the bound ad's hashCode, written in initItemView.
         */
        public int hash;

        public ViewHolder(View root, int viewType) {
            super(root);
            // Views are looked up by view type: ad-only views for TYPE_AD, nothing extra for
            // TYPE_DATA.
            switch (viewType) {
                case TYPE_DATA:

                    break;
                case TYPE_AD:
                    // 获取广告布局中的控件
                    logo = itemView.findViewById(R.id.img_logo);
                    name = itemView.findViewById(R.id.text_title);
                    desc = itemView.findViewById(R.id.text_desc);
                    ctaButton = itemView.findViewById(R.id.btn_cta);
                    container = itemView.findViewById(R.id.native_ad_container);
                    btnClose = itemView.findViewById(R.id.btn_close);
                    // The close handler destroys the ad and then reports the holder's adapter
                    // position, which can be RecyclerView.NO_POSITION (-1) when the holder is
                    // detached.
                    if (btnClose != null) {
                        btnClose.setOnClickListener(v -> {
                            // 当关闭按钮被点击时执行的逻辑
                            if (adData != null) {
                                // 移除广告数据
                                adData.destroy();

                                // 更新适配器数据并刷新UI
                                if (mAdClosedListener != null) {
                                    // 调用接口方法以通知关闭广告事件
                                    mAdClosedListener.onAdClosed(getAbsoluteAdapterPosition());
                                }
                            }
                        });
                    }
                    break;
                default:
                    // For an unknown type the constructor stops here, so root, the media views and
                    // the click handler are never set.
                    return;
            }


            // 将参数中的根视图保存到ViewHolder中，以便以后使用
            this.root = root;
            // 初始化控件，和上面一样
            mediaName = root.findViewById(R.id.fileNameTextView);
            // For both known types these lookups and the click handler below run, so ad rows also
            // get the same click handler.
            thumbnail = root.findViewById(R.id.fileTypeImageView);
            radioButton = root.findViewById(R.id.item_radio);
            // 给ViewHolder的根视图设置一个点击事件监听器，来处理点击事件
            View.OnClickListener onClickListener = (view) -> {
                // 获取当前ViewHolder所代表的列表项目的位置
                int position = getAbsoluteAdapterPosition();

                // 检查mediaFiles是否为null，以及位置是否有效
                if (mediaFiles != null && position != RecyclerView.NO_POSITION && position < mediaFiles.size()) {

                    // The click runs only after the bounds check, then vibrates, updates selection
                    // and finally notifies the external listener with the same index.
                    VibrationUtil.startVibrator(context.getApplicationContext());
                    // 切换当前项目的选中状态
                    toggleSelection(position);
                    // 检查点击事件监听器listener是否为null
                    if (listener != null) {
                        // 调用点击事件监听器的onItemClick方法来处理点击事件
                        listener.onItemClick(position);
                    }

                }
            };
            //点击需要把整个itemView都监听一下
            itemView.setOnClickListener(onClickListener);
            // 如果单选部件不为空，也给它点击事件监听器，这样用户可以方便地点击单选按钮来选择项目
            if (radioButton != null) {
                // The radio button would otherwise handle its own click, so it is wired to the
                // same handler to keep selection in one place.
                radioButton.setOnClickListener(onClickListener);
            }
        }

        public void bindAdData(NativeUnifiedADData ad) {
            // Keeps the ad so the close button can destroy it later.
            this.adData = ad;
        }
    }
}
