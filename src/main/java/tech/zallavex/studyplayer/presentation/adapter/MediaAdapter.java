/*
 * Feeds a RecyclerView list that mixes Movie rows with native ad rows, choosing each row's layout
 * from the runtime class of its list entry. setData replaces the list and clears the recorded ad
 * positions, while addAdToPosition inserts ads and records where they sit, so getOriginalIndex can
 * map an adapter position back to a movie index. Binding a movie row loads its icon, shows a
 * transcript marker, and on first sight validates the media file, then saves the movie list
 * through PlaylistManager. Ad rows are bound to the ad SDK's views, and invalid ads are removed
 * through the main-thread handler. Click, delete and close events are passed on as absolute
 * adapter positions to the registered listeners.
 */
package tech.zallavex.studyplayer.presentation.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.qq.e.ads.nativ.NativeADEventListenerWithClickInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.audio.AudioDetector;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceSource;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.BitmapUtil;
import tech.zallavex.studyplayer.utils.MediaFileValidator;
import tech.zallavex.studyplayer.utils.MyFileUtils;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.rxjava3.disposables.CompositeDisposable;


public class MediaAdapter extends RecyclerView.Adapter implements BaseAdapterV
{
    private static final String TAG = "MediaAdapter";
    private static final String FILE_PATH_FORMAT = "%s/%s_%s/%s";
    /**
     * View type values: getItemViewType returns 1 for an ad entry and 0 for anything else, and
     * onCreateViewHolder picks the layout from them.
     */
    static final int TYPE_AD = 1;
    static final int TYPE_DATA = 0;
    private final ResourceGroupDao resourceGroupDao;
    /**
     * Holds Movie and NativeUnifiedADData entries side by side; it is null until setData runs, and
     * getItemCount reports 0 in that state.
     */
    private List<Object> mDataList;
    private OnItemClickListener listener;
    /**
     * Static, so the listener last set through any MediaAdapter instance is the one every
     * ViewHolder calls.
     */
    private static OnItemDeleteListener mOnItemDeleteListener;
    private static OnAdClosedListener mAdClosedListener;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Main-thread handler used to post list removals; destroy clears its queue and sets it to
     * null, after which invalid ads are no longer removed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    /**
     * Result of the most recent audio check; checkMediaFile overwrites it for each movie it
     * checks.
     */
    private boolean isContainAudioStrean = true;
    /**
     * Adapter positions that hold an ad, kept sorted so getOriginalIndex can count the ads before
     * a position with headSet.
     */
    private TreeSet mADSet = new TreeSet();
    private AtomicReference<String> info;
    /**
     * Saves the Movie entries, with ads filtered out, after each check or removal.
     */
    private PlaylistManager mplaylistManager;

    public MediaAdapter(Context context)
    {
        this.context = context;
        this.info = new AtomicReference<>();
        mplaylistManager = new PlaylistManager(context);
        // The group DAO is fetched once here and reused for icon lookups on every bind.
        resourceGroupDao = InitApplication.getAppDatabase().resourceGroupDao();
    }

    /**
     * The movie is flagged as checked first, so later binds skip this check even if validation
     * throws (the validators read the file and handle their own IOException). Anything that
     * fails either validator is marked as an error.
     */
    private void checkMediaFile(Movie movie, int i) {
        movie.setGeneratePCM(true);

        String movieuri = movie.getMovieuri();
        boolean validAnyFile = false;
        // The content check runs only when the first validator passes, and receives the extension
        // without its first character, so an extension returned as ".mp4" is passed as "mp4".
        if (MediaFileValidator.isValidMediaFile(movieuri)) {
            validAnyFile = MediaFileValidator.isValidAnyFile(context, Uri.fromFile(new File(movieuri)), MyFileUtils.getFileExtension(movieuri).substring(1));
        }
        if (validAnyFile) {
            // A file that passes validation but has no extractable audio is still marked as an
            // error.
            isContainAudioStrean = AudioDetector.hasExtractableAudio(movieuri);
            if (!isContainAudioStrean) {
                movie.setError(true);
                noAudioData();
            }
        } else {
            movie.setError(true);
            inValidFile();
        }

        // The flagged movie is written back at its adapter position and the whole movie list is
        // saved, so the generatePCM and error flags are persisted with the playlist.
        mDataList.set(i, movie);
        mplaylistManager.save(getMovieListFromDataList());
    }

    private void handlerRemove(int i) {
        // Posts removeAt to the main thread, so the removal runs after the current pass has
        // finished rather than during it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeAt(i);
            }
        });
    }

    private void inValidFile() {
        Toast.makeText(context, "该资源数据检查异常，将无法正常播放或无法正常显示波形！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds an ad row. An ad that is no longer valid is not bound, and is later removed from the
     * list together with its entry in mADSet.
     */
    private void initItemView(int i, ViewHolder viewHolder) {
        // The entry at i must be an ad; onBindViewHolder only calls this for TYPE_AD.
        NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) mDataList.get(i);
        if (!nativeUnifiedADData.isValid()) {
            if (handler != null) {
                // Removal is posted rather than done inline so the list does not change while
                // RecyclerView is binding; removeInvalidAd looks the ad up again with indexOf, so
                // a position that has shifted meanwhile does not matter.
                handler.post(() -> removeInvalidAd(nativeUnifiedADData));
            }
            return;
        }
        
        // Kept on the holder so its close button can destroy this ad.
        viewHolder.bindAdData(nativeUnifiedADData);

        String iconUrl = nativeUnifiedADData.getIconUrl();
        if (TextUtils.isEmpty(iconUrl)) {
            viewHolder.logo.setVisibility(View.GONE);
        } else {
            viewHolder.logo.setVisibility(View.VISIBLE);
            ImageView imageView =  viewHolder.itemView.findViewById(R.id.img_logo);
            RequestManager requestManager = Glide.with(imageView.getContext());
            // The ad icon skips the memory cache but is stored on disk in all forms, which the ALL
            // disk strategy below selects.
            RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable().load(iconUrl).skipMemoryCache(true);
            DiskCacheStrategy policy = DiskCacheStrategy.ALL;
            requestBuilder.diskCacheStrategy(policy).into(imageView);
        }
        
        viewHolder.name.setText(nativeUnifiedADData.getTitle());
        viewHolder.hash = nativeUnifiedADData.hashCode();
        viewHolder.desc.setText(nativeUnifiedADData.getDesc());
        
        // The container is both a custom view and clickable, and the logo is clickable too, so
        // clicks on either are reported to the ad SDK.
        ArrayList clickableViews = new ArrayList();
        ArrayList customViews = new ArrayList();
        customViews.add(viewHolder.container);
        clickableViews.add(viewHolder.container);
        clickableViews.add(viewHolder.logo);
        nativeUnifiedADData.bindAdToView(context, viewHolder.container, null, clickableViews, customViews);

        setAdListener(viewHolder, nativeUnifiedADData);

        ArrayList<View> ctaViews = new ArrayList<>();
        ctaViews.add(viewHolder.ctaButton);
        // The call-to-action button is registered separately; it shows only when the ad supplies
        // CTA text and is otherwise made INVISIBLE, so it keeps its space in the row.
        nativeUnifiedADData.bindCTAViews(ctaViews);

        String ctaText = nativeUnifiedADData.getCTAText();
        if (!TextUtils.isEmpty(ctaText)) {
            viewHolder.ctaButton.setText(ctaText);
            viewHolder.ctaButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ctaButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finds the ad with indexOf and does nothing if it is already gone. The data list, the ad
     * position set and RecyclerView are updated in that order, so ad positions after the removed
     * one move up by one.
     */
    private void removeInvalidAd(NativeUnifiedADData ad) {
        int pos = mDataList.indexOf(ad);
        if (pos < 0) {
            return;
        }
        mDataList.remove(pos);
        removeAd(pos);
        notifyItemRemoved(pos);
    }

    /**
     * True for 0 to size-1, for example 0, 1 or 2 for a list of three.
     */
    private static boolean isValidPosition(List<?> list, int i) {
        return i >= 0 && i < list.size();
    }
    private void noAudioData() {
        Toast.makeText(context, "该资源无音频数据，无法播放音频！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes only movie rows; an ad position or an out-of-range index is ignored. PCM and STT
     * files are deleted for every source, while the media file itself is deleted, and its resource
     * marked as not downloaded, only for the two sources named in the condition.
     */
    private void removeAt(int i) {
        if (isValidPosition(mDataList, i)) {
            if (getItemViewType(i) == TYPE_DATA) {
                Movie movie = (Movie) mDataList.get(i);
                if (MyFileUtils.isFileExists(movie.getPcmfile())) {
                    MyFileUtils.deleteFile(movie.getPcmfile());
                }
                if (MyFileUtils.isFileExists(movie.getSTTfile())) {
                    MyFileUtils.deleteFile(movie.getSTTfile());
                }
                if (movie.getSource() == ResourceSource.OSS || movie.getSource() == ResourceSource.BILIBILI) {
                    if (MyFileUtils.isFileExists(movie.getMovieuri())) {
                        MyFileUtils.deleteFile(movie.getMovieuri());
                    }
                    InitApplication.getAppDatabase().resourceDao().setNotDownloaded(movie.getResourceId());
                }
                // The list changes before notifyItemRemoved so RecyclerView sees the new count,
                // and the playlist is saved afterwards without the removed movie.
                mDataList.remove(i);
                notifyItemRemoved(i);
                mplaylistManager.save(getMovieListFromDataList());
            }
        }
    }

    /**
     * Registers callbacks on the ad that log complaint, click, error and exposure events for it.
     */
    private void setAdListener(ViewHolder viewHolder, NativeUnifiedADData nativeUnifiedADData) {
        nativeUnifiedADData.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
                Log.d(TAG, "onComplainSuccess: ");
            }
        });
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListenerWithClickInfo() {
            @Override
            public void onADClicked(View view) {
                Log.d(TAG, "onADClicked: " + nativeUnifiedADData.getTitle());
                Log.d(TAG, "onADClicked clicked view: " + view);
            }

            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADExposed() {
                Log.d(TAG, "onADExposed: " + nativeUnifiedADData.getTitle());
            }

            @Override
            public void onADStatusChanged() {
                int i = viewHolder.hash;
                nativeUnifiedADData.hashCode();
            }
        });
    }

    @Override
    public void addAdToPosition(int position, NativeUnifiedADData ad) {
        if (position >= 0 && position < mDataList.size()) {
            mDataList.add(position, ad);
            mADSet.add(position);
        }
    }

    public void destroy() {
        // Drops pending posts so queued removals do not run after teardown.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mCompositeDisposable != null) {
            // A disposed CompositeDisposable disposes anything added to it later straight away.
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
        }
    }

    @Override
    public Set<Integer> getAdPositions() {
        return mADSet;
    }

    /**
     * Returns the live list; edits by the caller change the adapter's contents without any notify
     * call.
     */
    public List<Object> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The type comes from the entry's class, so an entry's type follows from what was put into
        // the list and is never stored separately.
        if (mDataList.get(i) instanceof NativeUnifiedADData) {
            return 1;
        }
        return 0;
    }

    public List<Movie> getMovieListFromDataList() {
        // Copies only the Movie entries in list order, dropping ads; the result is what
        // PlaylistManager saves.
        ArrayList arrayList = new ArrayList();
        Iterator it = mDataList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof Movie) {
                arrayList.add((Movie) next);
            }
        }
        return arrayList;
    }

    // Maps an adapter position to its index among the non-ad items; -1 for an ad position.
    public int getOriginalIndex(int i) {
        // With ads recorded at 2 and 5, position 6 has headSet(6) = {2, 5}, so it maps to 6 - 2 =
        // 4, while position 5 gives -1.
        return mADSet.contains(i) ? -1 : i - mADSet.headSet(Integer.valueOf(i)).size();
    }

    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Movie rows are read at the holder's absolute adapter position, while the type check and
        // ad binding use i.
        int absoluteAdapterPosition = viewHolder.getAbsoluteAdapterPosition();
        int itemViewType = getItemViewType(i);
        if (itemViewType != TYPE_DATA) {
            if (itemViewType == TYPE_AD) {
                initItemView(i, viewHolder);
                return;
            }
            return;
        }
        Movie movie = (Movie) mDataList.get(absoluteAdapterPosition);
        String moviename = movie.getMoviename();
        viewHolder.moviename.setText(moviename);
        viewHolder.itemPosition = absoluteAdapterPosition;
        // CENTER_CROP is reset on every bind because a recycled holder may still carry FIT_CENTER
        // from an audio icon.
        viewHolder.viewIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (MyFileUtils.isVideo(moviename)) {
            // Video rows get a thumbnail from the file itself through Glide, with a placeholder
            // while it loads; the options applied in the later apply call carry the AUTOMATIC disk
            // strategy.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Uri.fromFile(new File(movie.getMovieuri()))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
            RequestOptions options = new RequestOptions();
            Transformation<Bitmap>[] transformations = new Transformation[]{new CenterCrop()};
            RequestOptions transformedOptions = options.transform(new MultiTransformation<>(transformations));
            int placeholderRes = R.drawable.video_black;
            requestBuilder.apply(transformedOptions.placeholder(placeholderRes).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(viewHolder.viewIcon);
        } else {
            // Audio rows look up a group icon by resource id; with no id, no stored icon, or an
            // icon BitmapUtil cannot decode, the default music icon is set as the background.
            if (movie.getResourceId() != null) {
                String s = resourceGroupDao.queryIconByResourceOriginalId(movie.getResourceId());
                if (TextUtils.isEmpty(s)) {
                    viewHolder.viewIcon.setBackgroundResource(R.drawable.music_icon);
                } else {
                    Bitmap bitmap = BitmapUtil.INSTANCE.getBitmap(s);
                    if (bitmap != null) {
                        viewHolder.viewIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        viewHolder.viewIcon.setImageBitmap(bitmap);
                    } else {
                        viewHolder.viewIcon.setBackgroundResource(R.drawable.music_icon);
                    }
                }
            } else {
                viewHolder.viewIcon.setBackgroundResource(R.drawable.music_icon);
            }
        }


        File file = new File(movie.getSTTfile());
        // The status marker shows only when the STT file exists and its path ends with ".json".
        if (file.exists() && movie.getSTTfile().endsWith(".json")) {
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.status.invalidate();
        } else {
            viewHolder.status.setVisibility(View.GONE);
        }

        // Validation runs once per movie: only while the download flag is false and generatePCM is
        // unset, and checkMediaFile sets generatePCM before anything else.
        if (!movie.getDownload() && !movie.getGeneratePCM()) {
            checkMediaFile(movie, absoluteAdapterPosition);
        }

        // Non-error rows get the holder's saved default colors back, so a recycled holder does not
        // keep the error color.
        if (movie.getError()) {
            viewHolder.moviename.setTextColor(context.getResources().getColor(R.color.error_color));
        } else if (viewHolder.defaultNameColors != null) {
            viewHolder.moviename.setTextColor(viewHolder.defaultNameColors);
        }

        // Progress views are hidden once a non-downloading movie has been checked; otherwise their
        // visibility stays as the layout or an earlier bind left it.
        if (!movie.getDownload() && movie.getGeneratePCM()) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.displaySomething.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int layoutId;
        if (i == TYPE_AD) {
            layoutId = R.layout.item_main_ad_unified;
        } else {
            layoutId = R.layout.movie_item_layout;
        }
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        // The minimum width is 16:9 of the measured height; for example, a height of 180 gives a
        // width of 180 * 16 / 9 = 320.
        int measureHeight = ActivityUtil.measureHeight(viewGroup.getContext());
        inflate.setMinimumHeight(measureHeight);
        inflate.setMinimumWidth((measureHeight * 16) / 9);
        return new ViewHolder(inflate, i);
    }

    /**
     * Drops the ad position and moves the later ad positions up by one, as the ad's row has left
     * the list.
     */
    public void removeAd(int position) {
        BaseAdapterV.removeAdPosition(mADSet, position);
    }

    public void setData(List list) {
        // A null list becomes an empty list, so the adapter shows no rows. Recorded ad positions
        // are cleared, so any ads must be added again after new data.
        mDataList = (List) Optional.ofNullable(list).orElse(Collections.emptyList());
        mADSet.clear();
        notifyDataSetChanged();
    }

    public void setOnAdClosedListener(OnAdClosedListener onAdClosedListener)
    {
        this.mAdClosedListener = onAdClosedListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }


    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener)
    {
        this.mOnItemDeleteListener = onItemDeleteListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((ViewHolder) viewHolder, i);
    }

    public interface OnAdClosedListener {
        void onAdClosed(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemDeleteListener {
        /**
         * Receives the absolute adapter position, which counts ad rows; getOriginalIndex converts
         * it into a movie index.
         */
        void onDeleteItem(int itemId);
    }

    /**
     * Holds the views for both row types; which fields get filled depends on the view type passed
     * to the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        NativeUnifiedADData adData;
        public ImageButton btnClose;
        public TextView name;
        public TextView desc;
        public Button ctaButton;
        public NativeAdContainer container;
        public ShapeableImageView logo;
        public int hash;
        public int itemPosition;
        public ShapeableImageView viewIcon;
        public TextView moviename;
        ColorStateList defaultNameColors;
        public TextView status;
        public View movieview;
        public ProgressBar progressBar;
        public TextView displaySomething;
        public ImageButton deleteButton;

        /**
         * For TYPE_AD the ad views are looked up first, and then the movie-row lookups and
         * listeners also run, finding null for any id the ad layout lacks. A view type other than
         * 0 or 1 returns before any view is looked up.
         */
        public ViewHolder(View viewItem, int viewType) {
            super(viewItem);

            if (viewType != TYPE_DATA) {
                if (viewType == TYPE_AD) {
                    logo = (ShapeableImageView) itemView.findViewById(R.id.img_logo);
                    name = (TextView) itemView.findViewById(R.id.text_title);
                    desc = (TextView) itemView.findViewById(R.id.text_desc);
                    ctaButton = (Button) itemView.findViewById(R.id.btn_cta);
                    container = (NativeAdContainer) itemView.findViewById(R.id.native_ad_container);
                    btnClose = (ImageButton) itemView.findViewById(R.id.btn_close);
                    if (btnClose != null) {
                        btnClose.setOnClickListener(this::handleCloseClick);
                    }
                } else {
                    return;
                }
            }

            viewIcon = (ShapeableImageView) viewItem.findViewById(R.id.view_icon);
            moviename = (TextView) viewItem.findViewById(R.id.moviename);
            if (moviename != null) {
                // The initial name colors are saved so a later bind can restore them after an
                // error row is recycled.
                defaultNameColors = moviename.getTextColors();
            }
            status = (TextView) viewItem.findViewById(R.id.status);
            movieview = viewItem;
            progressBar = (ProgressBar) viewItem.findViewById(R.id.progressBar);
            displaySomething = (TextView) viewItem.findViewById(R.id.display_something);
            deleteButton = (ImageButton) viewItem.findViewById(R.id.delete);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (MediaAdapter.this.listener != null) {
                        int adapterPosition = getAbsoluteAdapterPosition();
                        // -1 is RecyclerView.NO_POSITION, which a holder reports when it has no
                        // position, for example once it has been removed; such clicks are dropped.
                        if (adapterPosition != -1) {
                            MediaAdapter.this.listener.onItemClick(adapterPosition);
                        }
                    }
                }
            });

            View dbtn = this.deleteButton;
            if (dbtn != null) {
                dbtn.setOnClickListener(this::handleDeleteClick);
            }
        }

        private void handleCloseClick(View view) {
            // Only a holder with a bound ad destroys it and reports the close, passing its
            // absolute adapter position.
            if (adData != null) {
                adData.destroy();
                if (MediaAdapter.mAdClosedListener != null) {
                    MediaAdapter.mAdClosedListener.onAdClosed(getAbsoluteAdapterPosition());
                }
            }
        }

        private void handleDeleteClick(View view) {
            // The position is passed on only when it is not -1; no item is removed by the adapter
            // here.
            if (MediaAdapter.mOnItemDeleteListener != null) {
                int i = getAbsoluteAdapterPosition();
                if (i != -1) {
                    MediaAdapter.mOnItemDeleteListener.onDeleteItem(i);
                }
            }
        }

        public void bindAdData(NativeUnifiedADData nativeUnifiedADData)
        {
            adData = nativeUnifiedADData;
        }
    }
}
