/*
 * Shows the lines of a subtitle track in a RecyclerView and follows playback: each playback time
 * is matched to the line whose time span contains it, and that line is highlighted and scrolled to
 * the vertical centre. Native ad objects can be inserted among the lines. mADSet records their
 * positions so that a list position can be turned back into an index into the translation list.
 * The height of one data row is measured once from the first bound row, and centring only starts
 * after that. Taps, double taps, long presses and ad closing are passed to listeners held in
 * static fields.
 */
package tech.zallavex.studyplayer.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.nativ.NativeADEventListenerWithClickInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.words.SubtitleLine;
import tech.zallavex.studyplayer.words.Word;

import androidx.core.view.GestureDetectorCompat;

/**
 * setSubtitleLineData must be called before the adapter is attached, because getItemCount and
 * every lookup read subtitleLines without a null check.
 */
public class SentenceAdapter extends RecyclerView.Adapter<SentenceAdapter.ViewHolder> implements BaseAdapterV {
    private static final String TAG = SentenceAdapter.class.getSimpleName();

    // 数据类型
    static final int TYPE_DATA = 0;
    // 广告类型
    static final int TYPE_AD = 1;

    private final Context context;
    /**
     * Holds SubtitleLine objects mixed with NativeUnifiedADData ads. getItemViewType tells them
     * apart by runtime type, and the list may be changed in place by addAdToPosition.
     */
    private List<Object> subtitleLines;
    /**
     * Indexed by the ad-free line index, which getOriginalIndex works out, not by adapter
     * position; setChinese stores the caller's list reference.
     */
    private List<String> chinese;

    /**
     * These are static, so a listener set on any instance is seen by every ViewHolder of every
     * SentenceAdapter.
     */
    private static OnItemDoubleClickListener doubleClickListener;
    private static OnItemLongClickListener longListener;
    private static OnItemClickListener listener;
    private static OnAdClosedListener mAdClosedListener;

    /**
     * The last playback time passed in, compared against the line and word startTime/endTime
     * values.
     */
    private long currentPosition;
    /**
     * -1 means no line is highlighted; otherwise it is an adapter position that always holds a
     * SubtitleLine.
     */
    private int currentLineIndex = -1;
    private boolean isListen;

    // 存储项目的高度，用于计算居中偏移
    private int itemHeight = -1;
    /**
     * Set as soon as the measurement is posted, so only one post is made even before itemHeight
     * changes from -1.
     */
    private boolean heightMeasured = false;
    // 记录所有广告的位置
    private final TreeSet mADSet = new TreeSet<Integer>();

    /**
     * Set by attachToRecyclerView; updateCurrentPosition uses it without a null check.
     */
    protected RecyclerView recyclerView;

    public SentenceAdapter(Context context) {
        this.context = context;
        // 重置高度测量状态
        resetHeightMeasurement();
    }

    public int getCurrentLineIndex() {
        return currentLineIndex;
    }

    @Override
    public int getItemCount() {
        return subtitleLines.size();
    }

    public int getItemHeight() {
        return itemHeight;
    }
    // 获取当前项的@ViewType
    @Override
    public int getItemViewType(int position) {
        // 根据是否为广告对象，返回不同的@ViewType
        return subtitleLines.get(position) instanceof NativeUnifiedADData ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Reads the holder's current position instead of the passed one, and skips binding when
        // that is NO_POSITION (-1) or past the end of the list.
        int pos = holder.getAbsoluteAdapterPosition();
        // 有效性检查
        if (pos < 0 || pos >= subtitleLines.size()) {
            return;
        }
        int itemViewType = getItemViewType(pos);
        if (TYPE_AD == itemViewType) {
            initItemView(pos, holder);
        } else {
            // 获取当前行数据
            SubtitleLine line = (SubtitleLine) subtitleLines.get(pos);
            // Listen mode shows only the raw line text and marks the current line with a green
            // background; the word highlighting and the translation are used only outside this
            // mode.
            if (isListen) {
                // 听力模型的时候
                // 获取颜色
                int color = holder.textView.getSolidColor();
                holder.textView.setText(line.text);
                holder.textView.setTextColor(color);
                if (currentLineIndex == pos) {
                    holder.itemView.setBackground(context.getDrawable(R.drawable.item_background_green));
                } else {
                    holder.itemView.setBackground(context.getDrawable(R.drawable.item_background));
                }
            } else {
                // 不是听力模式
                String dynamicPrefix = null;
                // An empty or null translation list leaves dynamicPrefix null, so bind adds no
                // second line.
                if (null != chinese && !chinese.isEmpty()) {
                    // Ad positions give -1 here. Example: with ads at {3}, position 5 maps to
                    // translation index 4.
                    int originalIndex = getOriginalIndex(pos, mADSet);
                    if (originalIndex != -1) {
                        String originalString = chinese.get(originalIndex);
                        dynamicPrefix = extractDynamicPrefix(originalString);
                    }
                }
                // 绑定这一行数据
                holder.bind(line, dynamicPrefix, pos == currentLineIndex, currentPosition);
            }
            // 确保视图可见
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setTranslationX(0);

            // 添加高度测量任务 如果高度未测量，在视图附着到窗口后测量
            if (itemHeight == -1 && !heightMeasured) {
                heightMeasured = true;
                holder.itemView.post(() -> {
                    itemHeight = holder.itemView.getHeight();
                    // 使用RecyclerView的post方法确保在主线程执行
                    if (recyclerView != null) {
                        recyclerView.post(this::scrollToCurrentLine);
                    }
                });
            }
        }
    }

    private void initItemView(int itemVIewType, ViewHolder holder) {
        // The parameter is the adapter position, used to fetch the ad object.
        NativeUnifiedADData item = (NativeUnifiedADData) subtitleLines.get(itemVIewType);
        holder.bindAdData(item);
        holder.name.setText(item.getTitle());
        holder.hash = item.hashCode();
        holder.desc.setText(item.getDesc());
        // 可点击的View
        List<View> clickableViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        clickableViews.add(holder.container);
        creativeViews.add(holder.container);
        // The same container is given as both the creative view and the clickable view, so a click
        // anywhere on it counts as an ad click.
        item.bindAdToView(context, holder.container, null, creativeViews, clickableViews);
        // 广告状态监听器
        setAdListener(holder, item);
        // 用户可以自由选择是否需要自定义下载类广告的按钮样式
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(holder.ctaButton);
        item.bindCTAViews(ctaViews);
        String ctaText = item.getCTAText();
        // INVISIBLE rather than GONE keeps the button's space, so ad rows keep the same layout
        // whether or not call-to-action text is given.
        if (!TextUtils.isEmpty(ctaText)) {
            holder.ctaButton.setText(ctaText);
            holder.ctaButton.setVisibility(View.VISIBLE);
        } else {
            holder.ctaButton.setVisibility(View.INVISIBLE);
        }
    }

    private void setAdListener(ViewHolder holder, NativeUnifiedADData item) {
        item.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {

            }
        });

        // The exposure, click and status callbacks do nothing; only errors are logged.
        item.setNativeAdEventListener(new NativeADEventListenerWithClickInfo() {
            @Override
            public void onADExposed() {
            }

            @Override
            public void onADClicked(View view) {
            }

            @Override
            public void onADError(AdError error) {
                Log.e(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: "
                        + error.getErrorMsg());
            }

            /**
             * 当广告状态发生改变时触发
             */
            @Override
            public void onADStatusChanged() {
            }
        });
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The starting value is always replaced by one of the two layout resources below.
        int layoutResId = TYPE_DATA;

        if (viewType == TYPE_AD) {
            layoutResId = R.layout.item_ad_wordlist_unified;
        } else {
            layoutResId = R.layout.words_list_item;
        }
        int finalLayoutResId = layoutResId;
        View view = LayoutInflater.from(parent.getContext()).inflate(finalLayoutResId, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void addAdToPosition(int position, NativeUnifiedADData nativeADUnifiedObject) {
        // Out-of-range positions are ignored, so an ad cannot be appended at index size().
        // Existing recorded ad positions are not shifted by this insert.
        if (position >= 0 && position < subtitleLines.size()) {
            //添加到数据集
            subtitleLines.add(position, nativeADUnifiedObject);
            // 添加到对应的集合中
            mADSet.add(position);
        }
    }

    /**
     * 滚动到指定位置
     */
    private void scrolltoPostion() {
        // Any running fling is stopped and layout is suppressed, so the jump is not undone
        // mid-flight. The finally block always lifts the suppression, even if the cast or the
        // scroll throws.
        recyclerView.stopScroll();
        recyclerView.suppressLayout(true);
        try {
            // 关闭动画
            if (recyclerView.getItemAnimator() != null) {
                recyclerView.setItemAnimator(null);
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // 计算居中偏移量
                int recyclerViewHeight = recyclerView.getHeight();
                // The offset puts the row in the vertical centre. Example: a 1200 px list and a
                // 100 px row give (1200 - 100) / 2 = 550 px from the top. The index is then
                // clamped into 0..itemCount-1.
                int offset = (recyclerViewHeight - itemHeight) / 2;
                // 获取当前行的索引
                int idx = currentLineIndex;
                // 滚动到当前行，并确保它位于中央
                layoutManager.scrollToPositionWithOffset(Math.max(0, Math.min(idx, recyclerView.getAdapter().getItemCount() - 1)), offset);
            }
        } finally {
            // 恢复布局
            recyclerView.suppressLayout(false);
        }
    }

    /**
     * Does nothing until a line is selected and a row height has been measured; the first
     * measurement calls this again.
     */
    private void scrollToCurrentLine() {
        // 确保 RecyclerView 可用并且 currentLineIndex 有效
        if (recyclerView != null && currentLineIndex != -1 && itemHeight > 0) {
            // 使用post方法确保在主线程执行
            recyclerView.post(this::scrolltoPostion);
        }
    }

    /**
     * Update the current playback position and highlight/scroll to the matching line
     */
    public int updateCurrentPosition(long currentPosition) {
        // The time is stored even when no line matches, so a rebind of the current row uses it for
        // word highlighting.
        this.currentPosition = currentPosition;
        // 查找当前时间戳对应的字幕索引
        int index = findCurrentLineIndex(currentPosition);
        // 确保索引有效且不是广告
        if (index >= 0 && index < subtitleLines.size() && getItemViewType(index) == TYPE_DATA) {
            // A new index is applied in a posted task, so the value returned below is still the
            // previous index in that case. An unchanged index only rebinds the row, so the
            // highlighted word moves within the line.
            if (index != currentLineIndex) {
                // 避免在布局/滚动中执行通知
                recyclerView.post(() -> {
                    applyCurrentLineIndex(index);
                });
            } else if (currentLineIndex != -1) {
                // 在索引没变的情况下，刷新当前高亮行
                notifyItemChanged(currentLineIndex);
            }
            // The returned index is only reached when the matched position is a data row; times
            // outside every line return -1 and leave the old highlight in place.
            return currentLineIndex;
        }
        return -1;
    }

    private void applyCurrentLineIndex(int index) {
        int oldIndex = currentLineIndex;
        currentLineIndex = index;
        // 刷新旧行和新行 - 单独刷新避免整个列表更新
        if (oldIndex != -1) {
            // Both the old and the new row are rebound one by one; a null payload asks for a full
            // rebind of each.
            notifyItemChanged(oldIndex, null);
        }
        // 刷新新行
        if (currentLineIndex != -1) {
            notifyItemChanged(currentLineIndex, null);
            scrollToCurrentLine();
        }
    }

    /**
     * 查找当前播放时间对应的字幕索引
     */
    private int findCurrentLineIndex(long currentPosition) {
        // A linear scan that skips ads and returns the first match. Spans are start-inclusive and
        // end-exclusive, so at a time of exactly 2500 a line spanning 1000–2500 does not match,
        // and the next line starting at 2500 does.
        for (int i = 0; i < subtitleLines.size(); i++) {
            Object item = subtitleLines.get(i);
            if (item instanceof SubtitleLine) {
                SubtitleLine line = (SubtitleLine) item;
                if (currentPosition >= line.startTime && currentPosition < line.endTime) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setChinese(List<String> chinese) {
        this.chinese = chinese;
        notifyDataSetChanged();
    }
    public void clearChinese() {
        // 显式清理中文数据
        if (chinese != null && !chinese.isEmpty()) {
            // This empties the caller's own list, since setChinese stores the reference without
            // copying it.
            chinese.clear();
            chinese = null; // 帮助GC
        }

        notifyDataSetChanged();
    }


    public void setListenModel(boolean listen) {
        isListen = listen;
    }

    // 设置SubtitleLine数据
    public void setSubtitleLineData(List subtitleLines) {
        // The list is not copied, and no notify is sent here.
        this.subtitleLines = subtitleLines;
    }

    /**
     * Animations are turned off so that frequent notifyItemChanged calls rebind rows in place
     * without cross-fades.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // 禁用动画
        this.recyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // 启用预取，提高滚动过程中项目的加载速度
            layoutManager.setItemPrefetchEnabled(true);
            // Three rows are prefetched ahead, and up to 20 off-screen holders are cached, to cut
            // rebinding while scrolling.
            layoutManager.setInitialPrefetchItemCount(3);
        }
        recyclerView.setItemViewCacheSize(20);
        // 确保可见项目被缓存
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    // 公开方法：重置高度测量状态
    public void resetHeightMeasurement() {
        // Calling this lets the next bound data row be measured again, for example after the row
        // layout changes.
        itemHeight = -1;
        heightMeasured = false;
    }

    /**
     * 通过去除广告位置返回原有数据索引
     *
     * @param adIndex 列表中的位置（包含广告）
     * @param adsList 广告位置集合
     * @return 返回原有索引
     */
    public static int getOriginalIndex(int adIndex, TreeSet<Integer> adsList) {
        // 如果当前位置是广告，返回-1表示没有对应数据项
        if (adsList.contains(adIndex)) {
            // The count of ads before the position is taken from headSet, which excludes the
            // position itself. Example: with ads at {3, 8}, position 10 gives 10 - 2 = 8, and
            // position 8 gives -1.
            return -1;
        }
        // 减去当前位置前广告的数量
        return adIndex - adsList.headSet(adIndex).size();
    }

    /**
     * 去除字符串开头形如“数字. 数字.”的序号前缀
     *
     * @param input 输入字符串
     * @return 为空时返回空字符串；否则返回去除前缀后的字符串
     */
    public static String extractDynamicPrefix(String input) {
        // 判断输入是否为空或为空字符串
        if (StringUtil.isBlank(input)) {
            // A blank input gives an empty string, not null, so bind still appends a newline
            // followed by nothing.
            return "";
        }
        // 使用正则表达式匹配开头的“数字. 数字.”部分
        String adPattern = "^\\d+\\.\\s*\\d+\\.\\s*";
        // 去除开头的序号部分
        String replace = input.replaceFirst(adPattern, "");

        // Only a leading pair of numbers, each followed by a dot, is removed. Example: "2. 5.
        // text" becomes "text", while "2. text" is returned unchanged.
        return replace;
    }

    // 设置监听器方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Writing to a static field through this replaces the listener for all adapters.
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longListener = listener;
    }

    // 双击监听器设置方法
    public void setOnItemDoubleClickListener(OnItemDoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    public void setOnAdClosedListener(OnAdClosedListener listener) {
        mAdClosedListener = listener;
    }

    // 监听器接口定义
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, MotionEvent ev);
    }

    // 双击监听器接口
    public interface OnItemDoubleClickListener {
        void onItemDoubleClick(int position);
    }

    public interface OnAdClosedListener {
        void onAdClosed(int position);
    }

    /**
     * One holder class serves both view types; which fields are filled depends on the type passed
     * to the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView desc;
        NativeUnifiedADData adData;
        public Button ctaButton;
        public NativeAdContainer container;
        public ImageButton btnClose;
        public int hash;
        // 获取文本视图
        private TextView textView;


        public ViewHolder(View itemView, int type) {
            super(itemView);

            // TYPE_AD has no break, so ad rows also look up R.id.words and get the same gesture
            // handling. textView stays null if the ad layout has no such view.
            switch (type) {
                case TYPE_AD:
                    name = itemView.findViewById(R.id.text_title);
                    desc = itemView.findViewById(R.id.text_desc);
                    ctaButton = (Button) itemView.findViewById(R.id.btn_cta);
                    container = (NativeAdContainer) itemView.findViewById(R.id.native_ad_container);
                    btnClose = (ImageButton) itemView.findViewById(R.id.btn_close);
                    // Close clicks go to closeAd, which works only after bindAdData has stored an
                    // ad.
                    btnClose.setOnClickListener(this::closeAd);
                    // 广告项继续执行下面的初始化
                case TYPE_DATA:
                    // 保持TextView的引用
                    textView = itemView.findViewById(R.id.words);
                    itemView.setVisibility(View.VISIBLE);
                    // 设置单击、双击和长按的手势监听器
                    GestureDetectorCompat gestureTouchHelper = new GestureDetectorCompat(itemView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                        // Returning true on the down event makes the detector receive the rest of
                        // the gesture; returning false would mean no tap, double tap or long press
                        // is ever reported.
                        @Override
                        public boolean onDown(MotionEvent e) {
                            // 必须返回true以处理手势序列
                            return true;
                        }

                        // 处理长按事件
                        @Override
                        public void onLongPress(MotionEvent e) {
                            if (longListener != null) {
                                int position = getAbsoluteAdapterPosition();
                                if (position != RecyclerView.NO_POSITION) {
                                    longListener.onItemLongClick(itemView, position, e);
                                }
                            }
                        }

                        // Confirmed single taps are reported only after the double-tap timeout, so
                        // a double tap never also fires a single click.
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            if (listener != null) {
                                int position = getAbsoluteAdapterPosition();
                                if (position != RecyclerView.NO_POSITION) {
                                    listener.onItemClick(position);
                                }
                            }
                            return true; // 必须返回true以处理后续事件
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            if (doubleClickListener != null) {
                                int position = getAbsoluteAdapterPosition();
                                if (position != RecyclerView.NO_POSITION) {
                                    doubleClickListener.onItemDoubleClick(position);
                                }
                            }
                            return true;
                        }
                    });
                    // 设置手势监听器
                    itemView.setOnTouchListener((v, event) -> gestureTouchHelper.onTouchEvent(event));
                    // The touch listener returns the detector's result, so events it consumes are
                    // not passed to the view's own click handling.
                    break;
                default:
                    break;
            }
        }

        public void bindAdData(NativeUnifiedADData adData) {
            this.adData = adData;
        }

        /**
         * 点击关闭广告后，删除相应位置item
         *
         * @param view 点击的这个对象
         */
        private void closeAd(View view) {
            // The ad is destroyed first. Its position is then dropped from the owning adapter's ad
            // set before the listener is told. The listener still receives the position when it is
            // NO_POSITION, but the set is left unchanged in that case.
            if (adData != null) {
                adData.destroy();
                OnAdClosedListener adClosedListener = mAdClosedListener;
                if (null != adClosedListener) {
                    int position = getAbsoluteAdapterPosition();
                    RecyclerView.Adapter<?> adapter = getBindingAdapter();
                    if (position != RecyclerView.NO_POSITION && adapter instanceof SentenceAdapter) {
                        BaseAdapterV.removeAdPosition(((SentenceAdapter) adapter).mADSet, position);
                    }
                    adClosedListener.onAdClosed(position);
                }
            }
        }

        // 绑定一行字幕，高亮当前单词
        public void bind(SubtitleLine line, String chinese, boolean isFocus, long currentPosition) {
            // Recycled rows may carry leftover alpha, translation or visibility from elsewhere, so
            // these are reset on every bind.
            itemView.setVisibility(View.VISIBLE);
            itemView.setAlpha(1f);
            itemView.setTranslationX(0);
            itemView.setTranslationY(0);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            for (int i = 0; i < line.words.size(); i++) {
                Word word = line.words.get(i);

                if (i > 0) {
                    ssb.append(" ");
                }

                // 记录文本起始位置
                int start = ssb.length();
                ssb.append(word.text);
                int end = ssb.length();

                // 检查是否当前单词
                boolean isCurrentWord = isFocus && currentPosition >= word.startTime && currentPosition < word.endTime;
                // A word is highlighted only in the focused line, and only while currentPosition
                // lies in [startTime, endTime) of that word.
                if (isCurrentWord) {
                    // 添加背景色和前景色
                    ssb.setSpan(new BackgroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The translation, if there is one, goes on its own line under the sentence and gets
            // no spans.
            if (chinese != null) {
                ssb.append("\n");
                ssb.append(chinese);
            }

            textView.setText(ssb);
            // The focused row uses white text for contrast, and black is used otherwise. The
            // highlighted word keeps its own white-on-black span either way.
            textView.setTextColor(isFocus ? Color.WHITE : Color.BLACK);
        }
    }
}
