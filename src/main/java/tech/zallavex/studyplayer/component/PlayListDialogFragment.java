/*
 * Shows the playlist from PlaylistManager as a bottom sheet list that is 80% of the screen height,
 * with the row whose URI matches the playing URI coloured. Tapping a row vibrates, passes its
 * index to OnMovieSelectListener and rebinds the old and new rows. The listener and the URI come
 * from the two-argument constructor. When the fragment is recreated, they come instead from the
 * host activity, which must implement the interface, and from the argument bundle. Video rows get
 * a Glide thumbnail of the local file; other rows use an icon found in the resource group table,
 * falling back to a music drawable.
 */
package tech.zallavex.studyplayer.component;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.util.List;
import java.util.stream.IntStream;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupDao;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.utils.BitmapUtil;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;


/**
 * 播放列表对话框片段类，用于显示和管理视频播放列表
 * 提供播放列表展示、视频选择和切换功能
 */
public class PlayListDialogFragment extends BottomSheetDialogFragment {

    /**
     * 播放管理器实例，用于获取和管理播放列表数据
     */
    private PlaylistManager playlistManager;

    /**
     * 底部表单行为控制器，用于控制对话框的展开和收起行为
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * 当前正在播放的媒体URI，用于高亮显示正在播放的项目
     */
    private String playingMovieUri;

    /**
     * 媒体选择监听器接口，用于通知外部组件有新的媒体被选中
     */
    private OnMovieSelectListener onMovieSelectListener;

    /**
     * Used when the fragment manager recreates the dialog. onCreate then takes the listener from
     * the host activity and the playing URI from the arguments.
     */
    public PlayListDialogFragment() {
    }

    /**
     * 构造函数，初始化回调接口和当前播放项
     *
     * @param onMovieSelectListener 媒体选择监听器
     * @param playingMovieUri       当前正在播放的媒体URI
     */
    public PlayListDialogFragment(OnMovieSelectListener onMovieSelectListener, String playingMovieUri) {
        // The URI is also saved in the arguments so that a recreated instance can read it back in
        // onCreate.
        this.playingMovieUri = playingMovieUri;
        this.onMovieSelectListener = onMovieSelectListener;
        Bundle arguments = new Bundle();
        arguments.putString("playingMovieUri", playingMovieUri);
        setArguments(arguments);
    }

    /**
     * 初始化播放列表UI组件
     * 设置RecyclerView的布局管理器、分割线和适配器
     *
     * @param view 对话框的根视图
     */
    private void initPlayList(View view) {
        RecyclerView playList;
        playList = view.findViewById(R.id.play_list);
        // The playlist is read once, when the dialog is built, and the adapter keeps that list.
        List<Movie> playListData = playlistManager.getPlaylist();
        PlayListAdapter adapter = new PlayListAdapter(playListData, playingMovieUri, onMovieSelectListener);
        playList.setLayoutManager(new LinearLayoutManager(getContext()));
        playList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        playList.setAdapter(adapter);
    }

    /**
     * 对话框创建时的生命周期方法
     * 设置对话框样式和初始化播放管理器
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is the normal dialog style; only the theme is replaced.
        setStyle(0, R.style.PlayListDialogTheme);
        playlistManager = new PlaylistManager(getContext());
        // The listener is null only after the no-argument constructor, and then the host activity
        // must implement OnMovieSelectListener or the cast throws.
        if (onMovieSelectListener == null) {
            onMovieSelectListener = (OnMovieSelectListener) requireActivity();
            playingMovieUri = requireArguments().getString("playingMovieUri");
        }
    }

    /**
     * 创建对话框的实际内容视图
     * 配置底部表单的属性和初始化播放列表
     *
     * @param savedInstanceState 保存的实例状态
     * @return 配置好的对话框实例
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_fragment_play_list, null);
        dialog.setContentView(contentView);
        // The inflated content's parent is the sheet container that carries the bottom sheet
        // behaviour.
        bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // 高度为屏幕高度的80%
        layoutParams.height = (int) (dialog.getContext().getResources().getDisplayMetrics().heightPixels * 0.8);
        contentView.setLayoutParams(layoutParams);
        // A peek height equal to the full height makes the sheet open fully, and false applies it
        // without animation.
        bottomSheetBehavior.setPeekHeight((int) (layoutParams.height * 1), false);
        initPlayList(contentView);
        return dialog;
    }

    /**
     * 播放列表视图持有者内部类
     * 缓存列表项的视图组件，提高滚动性能
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 列表项的根视图
         */
        public View root;

        /**
         * 媒体文件名显示文本视图
         */
        public TextView mediaName;

        /**
         * 媒体文件缩略图显示视图
         */
        public ShapeableImageView thumbnail;

        /*
        * 媒体是否有转录文件的显示标志
         */
        public TextView status;


        /**
         * 构造函数，初始化视图组件并绑定到视图持有者
         *
         * @param itemView 列表项的根视图
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            mediaName = itemView.findViewById(R.id.media_name);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            status = itemView.findViewById(R.id.status);
        }
    }

    /**
     * 播放列表适配器内部类
     * 管理播放列表数据的显示和交互
     */
    public class PlayListAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {
        private final ResourceGroupDao resourceGroupDao;
        /**
         * 媒体文件列表数据源
         */
        private final List<Movie> movies;

        /**
         * 媒体选择监听器，用于通知外部组件选择事件
         */
        private final OnMovieSelectListener onMovieSelectListener;

        /**
         * 当前正在播放的媒体URI，用于高亮显示
         */
        private String playingMovieUri;

        /**
         * 之前被选中的列表项位置，用于更新选中状态
         */
        private int previousSelectedPosition;

        /**
         * 构造函数，初始化适配器数据源和选择状态
         *
         * @param movies                媒体文件列表
         * @param playingMovieUri       当前正在播放的媒体URI
         * @param onMovieSelectListener 媒体选择监听器
         */
        public PlayListAdapter(List<Movie> movies, String playingMovieUri, OnMovieSelectListener onMovieSelectListener) {
            this.movies = movies;
            this.playingMovieUri = playingMovieUri;
            // Finds the first row whose URI matches the playing one, or -1 if none matches; with
            // duplicate URIs, the first one wins.
            previousSelectedPosition = IntStream.range(0, movies.size())
                    .filter(i -> movies.get(i).getMovieuri().equals(playingMovieUri))
                    .findFirst()
                    .orElse(-1);
            this.onMovieSelectListener = onMovieSelectListener;
            this.resourceGroupDao = InitApplication.getAppDatabase().resourceGroupDao();
        }

        /**
         * 选择指定位置的列表项
         * 更新选中状态并通知相关组件
         *
         * @param position 要选择的列表项位置
         */
        private void selectItem(int position) {
            // Tapping the row that is already selected does nothing and fires no callback.
            if (previousSelectedPosition == position) {
                return;
            }
            // The stored URI is updated before rebinding, so onBindViewHolder colours the new row
            // and resets the old one.
            playingMovieUri = movies.get(position).getMovieuri();
            onMovieSelectListener.onMovieSelect(position);
            notifyItemChanged(position);
            notifyItemChanged(previousSelectedPosition);
            previousSelectedPosition = position;
        }

        /**
         * 获取列表项数量
         *
         * @return 列表项数量
         */
        @Override
        public int getItemCount() {
            // Returns 0 rows when CollectionUtil.isEmpty reports the list as empty.
            if (CollectionUtil.isEmpty(movies)) {
                return 0;
            }
            return movies.size();
        }

        /**
         * 绑定列表项数据到ViewHolder
         * 设置缩略图、文件名和选中状态
         *
         * @param holder   视图持有者
         * @param position 数据位置索引
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The position is stored on the row so that onClick can recover which item was tapped.
            holder.root.setTag(position);
            Movie movie = movies.get(position);

            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The choice between a video thumbnail and an icon is made from the file name alone.
            if (MyFileUtils.isVideo(movie.getMoviename())) {
                Glide.with(holder.itemView.getContext())
                        .load(Uri.fromFile(new File(movie.getMovieuri())))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .apply(new RequestOptions()
                                .transform(new MultiTransformation<>(
                                        new CenterCrop()
                                ))
                                .error(R.drawable.video_black)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        )
                        .into(holder.thumbnail);

            } else {
                // Holders are recycled, so any earlier Glide load into this view is cleared;
                // otherwise a late video frame could appear on a non-video row.
                Glide.with(holder.itemView.getContext()).clear(holder.thumbnail);
                holder.thumbnail.setImageDrawable(null);
                if (movie.getResourceId() != null) {
                    // Looks up a stored icon path for the movie's resource id; an empty result
                    // falls back to the music drawable.
                    String iconPath = resourceGroupDao.queryIconByResourceOriginalId(movie.getResourceId());
                    if (TextUtils.isEmpty(iconPath)) {
                        holder.thumbnail.setBackgroundResource(R.drawable.music_icon);
                    } else {
                        Bitmap bitmap = BitmapUtil.INSTANCE.getBitmap(iconPath);
                        if (bitmap != null) {
                            // Decoded icons are fitted whole instead of centre-cropped.
                            holder.thumbnail.setScaleType(ShapeableImageView.ScaleType.FIT_CENTER);
                            holder.thumbnail.setImageBitmap(bitmap);
                        } else {
                            holder.thumbnail.setBackgroundResource(R.drawable.music_icon);
                        }
                    }
                } else {
                    holder.thumbnail.setBackgroundResource(R.drawable.music_icon);
                }
            }

            // The status label is shown only when the movie's transcript file exists on disk.
            if (new File(movies.get(position).getSTTfile()).exists()) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.invalidate();
            } else {
                holder.status.setVisibility(View.GONE);
            }

            holder.mediaName.setText(movies.get(position).getMoviename());

            // Colours the row whose URI matches the current selection and resets every other row
            // to black.
            if (movies.get(position).getMovieuri().equals(playingMovieUri)) {
                holder.mediaName.setTextColor(getResources().getColor(R.color.deepgreen));
            } else {
                holder.mediaName.setTextColor(Color.BLACK);
            }
        }

        /**
         * 处理列表项点击事件
         *
         * @param v 被点击的视图
         */
        @Override
        public void onClick(View v) {
            // 设置震动反馈
            VibrationUtil.startVibrator(PlayListDialogFragment.this.getActivity().getApplicationContext());
            // Reads back the position stored as the tag in onBindViewHolder.
            selectItem((int) v.getTag());
        }

        /**
         * 创建列表项视图持有者
         * 加载列表项布局并绑定点击事件
         *
         * @param parent   父视图组
         * @param viewType 视图类型（未使用）
         * @return 创建的视图持有者
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dialog_fragment_play_list_item, parent, false);
            // The adapter itself handles clicks for every row.
            root.setOnClickListener(this);
            return new ViewHolder(root);
        }
    }

    /**
     * 媒体选择监听器接口
     * 定义当有媒体项被选中时的回调方法
     */
    public interface OnMovieSelectListener {
        /**
         * 当有媒体项被选中时调用
         *
         * @param position 被选中媒体项的位置索引
         */
        void onMovieSelect(int position);
    }
}
