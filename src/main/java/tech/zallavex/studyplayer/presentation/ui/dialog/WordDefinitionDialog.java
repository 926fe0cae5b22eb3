/*
 * Shows a bottom-anchored dictionary card for one English word, optionally highlighting the word
 * inside the TextView it came from until the card is dismissed. onCreate rejects Chinese input,
 * then binds views, styles the window, starts a DictionaryViewModel fetch and adds a hidden
 * WebView for audio. onVocabularyLoaded copies a loaded Vocabulary in and fills the views through
 * updateUI. The pronunciation buttons build a small HTML page that plays the URL stored by
 * updateUI, the icon toggles the word in the wordbook table, and a downward drag past a threshold
 * closes the card. dismiss undoes the highlight and tears down the WebView.
 */
package tech.zallavex.studyplayer.presentation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.WordBookEntity;
import tech.zallavex.studyplayer.data.server.ViewModelResult;
import tech.zallavex.studyplayer.domain.NameValuePair;
import tech.zallavex.studyplayer.domain.vocabulary.Translation;
import tech.zallavex.studyplayer.domain.vocabulary.Vocabulary;
import tech.zallavex.studyplayer.presentation.viewmodel.DictionaryViewModel;
import tech.zallavex.studyplayer.utils.RoundedBackgroundSpan;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.studyplayer.words.WordCounter;

import unnamed.DetectorTouchListener;
import unnamed.DispatchingObserver;
import unnamed.WordDefinitionClickListener;

public class WordDefinitionDialog extends Dialog {
    /**
     * Given in dp and converted by dpToPx at release time, so at density 3 a drag must pass 300
     * px.
     */
    private static final float DISMISS_THRESHOLD = 100f;//滑动关闭阈值

    private WebView audioWebView;

    private String word;

    private TextView wordTitle;//单词
    private TextView ukPhonetic;//音标
    private TextView usPhonetic;//美音
    private TextView wordDefinition;//中文释义
    private ImageButton ukPronunciation;//英式发音
    private ImageButton usPronunciation;//美式发音
    private TextView wordExam;//考试
    private TextView wordOther;//其他词形
    /**
     * Audio URLs set by updateUI only when the vocabulary has speech data; they stay null before
     * loading or when that data is absent.
     */
    private String usurk;
    private String ukurl;
    private ImageView wordbookicon;
    /**
     * Read from the database in the constructor and flipped locally by addToWordbook, so it
     * mirrors the stored state without a new query.
     */
    private boolean isInWordbook = false;

    /**
     * Source text and the half-open range [selectionStart, selectionEnd) highlighted on
     * construction and cleared in dismiss; a null view means no highlight.
     */
    private TextView selectedTextView;
    private int selectionStart;
    private int selectionEnd;
    private Context context;


    private Vocabulary vocabulary;

    private DictionaryViewModel dictionaryViewModel;

    /**
     * Drag state: the raw screen Y at touch-down and the current downward offset, reset to 0 on
     * each release.
     */
    private float startY = 0;
    private float moveY = 0;


    /**
     * Convenience form with no source text to highlight.
     */
    public WordDefinitionDialog(@NonNull Context context, String word) {
        this(context, word, null, 0, 0);
        this.context = context;
    }

    public WordDefinitionDialog(@NonNull Context context, String word, TextView selectedTextView, int selectionStart, int selectionEnd) {
        super(context);
        this.context = context;
        this.word = word;
        this.selectedTextView = selectedTextView;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;

        if (selectedTextView != null) {
            // 创建一个新的Spannable对象，并添加背景色
            SpannableString spannable = new SpannableString(selectedTextView.getText());
            BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(context.getResources().getColor(R.color.selected_word_background));
            // The span covers the selection as a half-open range, e.g. start 4 and end 9 tint five
            // characters; the view's text is replaced by this spannable copy.
            spannable.setSpan(backgroundSpan, selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 将Spannable对象设置给TextView
            selectedTextView.setText(spannable);
        }
        // The wordbook lookup happens here, on the constructing thread, before any view exists.
        this.isInWordbook = isInWordbook();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chinese input shows a toast and returns before any content is set, so none of the later
        // setup steps run for that instance.
        if (WordCounter.isChinese(word)) {
            Toast.makeText(context, "请选择英文单词", Toast.LENGTH_SHORT).show();
            return;
        }
        setContentView(R.layout.dialog_word_definition);
        initViews();
        setWindow();
        // Views must be bound before the fetch, since updateUI writes into those fields when the
        // result arrives.
        loadWordDefinition();
        initWebView();
    }

    @Override
    public void dismiss() {
        if (selectedTextView != null) {
            // 创建一个新的Spannable对象，并移除背景色
            Spannable originalSpannable = new SpannableString(selectedTextView.getText());
            // getSpans returns every BackgroundColorSpan overlapping the selection, so any other
            // background tint in that range is removed too.
            BackgroundColorSpan[] spans = originalSpannable.getSpans(selectionStart, selectionEnd, BackgroundColorSpan.class);
            for (BackgroundColorSpan span : spans) {
                originalSpannable.removeSpan(span);
            }

            // 将Spannable对象设置给TextView
            selectedTextView.setText(originalSpannable);
        }
        if (audioWebView != null) {
            // Loading a blank page stops any playing audio before the view is detached and
            // destroyed; nulling the field makes a second dismiss skip this block.
            audioWebView.loadUrl("about:blank");
            audioWebView.clearHistory();
            ((ViewGroup) audioWebView.getParent()).removeView(audioWebView);
            audioWebView.destroy();
            audioWebView = null;
        }

        super.dismiss();
    }

    private void initViews() {
        wordTitle = findViewById(R.id.word_title);
        ukPhonetic = findViewById(R.id.uk_phonetic);
        usPhonetic = findViewById(R.id.us_phonetic);
        wordDefinition = findViewById(R.id.word_definition);
        ukPronunciation = findViewById(R.id.uk_pronunciation);
        usPronunciation = findViewById(R.id.us_pronunciation);
        wordExam = findViewById(R.id.word_exam);
        wordOther = findViewById(R.id.word_other);
        wordbookicon = findViewById(R.id.wordbook_icon);

        wordTitle.setText(word);

        // All three listeners share one class and differ only by the index: 0 for the wordbook
        // icon, 1 for UK audio and 2 for US audio.
        wordbookicon.setOnClickListener(new WordDefinitionClickListener(this, 0));

        // The drag listener sits on the dialog root so the whole card can be pulled down.
        findViewById(R.id.dialog_root).setOnTouchListener(new DetectorTouchListener(this, 5));

        ukPronunciation.setOnClickListener(new WordDefinitionClickListener(this, 1));
        usPronunciation.setOnClickListener(new WordDefinitionClickListener(this, 2));
    }

    private void initWebView() {
        audioWebView = new WebView(getContext());
        audioWebView.setVisibility(View.GONE);
        WebSettings settings = audioWebView.getSettings();
        // JavaScript is needed for the page script that reports end and error, and lifting the
        // gesture requirement lets the page's autoplay start without a tap inside the WebView.
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        // 添加WebView到根布局
        ViewGroup rootView = findViewById(android.R.id.content);
        // Added hidden to the window's content frame, so it never shows but can still load pages.
        rootView.addView(audioWebView);
    }

    private boolean isInWordbook() {
        // Returns the DAO's answer directly; the only caching is the isInWordbook field.
        return InitApplication.getAppDatabase().wordbookDao().existByWord(word);
    }

    private void addToWordbook() {
        // Removal is a logical delete by word, and addition inserts a new entity; the icon is
        // switched to match the new flag.
        if (isInWordbook) {
            //从单词本移除
            isInWordbook = false;
            InitApplication.getAppDatabase().wordbookDao().logicDeleteByWord(word);
            wordbookicon.setBackgroundResource(R.drawable.uncollection);
        } else {
            //加入单词本
            isInWordbook = true;
            WordBookEntity wordBookEntity = new WordBookEntity(word);
            InitApplication.getAppDatabase().wordbookDao().add(wordBookEntity);
            wordbookicon.setBackgroundResource(R.drawable.collection);
        }
    }

    /**
     * A new view model is created for each dialog, and observeForever is used because a plain
     * Dialog is not a lifecycle owner.
     */
    private void loadWordDefinition() {
        // 初始化 ViewModel
        dictionaryViewModel = new DictionaryViewModel(getContext());

        // 调用接口
        dictionaryViewModel.fetchVocabulary(word);

        // 观察数据变化
        dictionaryViewModel.vocabulary().observeForever(new DispatchingObserver(this, 13));
    }

    private void playPronunciation(String type) {
        // Any type other than "uk" selects the US URL and button.
        String url = type.equals("uk") ? ukurl : usurk;
        ImageButton button = type.equals("uk") ? ukPronunciation : usPronunciation;

        // The URL is HTML-escaped before formatting, so quotes or angle brackets in it cannot end
        // the src attribute early.
        try {
            // 地址写入HTML属性前先转义
            String safeUrl = url != null ? TextUtils.htmlEncode(url) : null;
            // 创建简单的HTML页面来播放音频
            String format = String.format(Locale.US,
                    "<html><body>" +
                            "<video controls autoplay name=\"media\">" +
                            "<source src=\"%s\" type=\"audio/mpeg\">" +
                            "</video>" +
                            "<script>" +
                            "var video = document.querySelector('video');" +
                            "video.onended = function() { Android.onAudioComplete(); };" +
                            "video.onerror = function() { Android.onAudioError(); };" +
                            "</script>" +
                            "</body></html>", safeUrl);

            // 添加JavaScript接口
            audioWebView.addJavascriptInterface(new WebViewJavaScriptInterface(button), "Android");
            // The interface is registered under "Android", the name the page script calls, and is
            // bound to this request's button; with no base URL the page loads from the string
            // itself, and the audio comes from the src URL.
            audioWebView.loadDataWithBaseURL(null, format, "text/html", "UTF-8", null);

        } catch (Exception e) {
            // Any exception while building or loading the page ends here with a toast, and the
            // button is enabled again.
            button.setEnabled(true);
            Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Object exposed to page JavaScript, holding the button it plays for and a handler on the main
     * looper for UI-thread work.
     */
    public class WebViewJavaScriptInterface {
        private final ImageButton button;
        private final Handler handler = new Handler(Looper.getMainLooper());

        public WebViewJavaScriptInterface(ImageButton button) {
            this.button = button;
        }
    }

    private void setWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Full width, wrap height and bottom gravity anchor the card to the bottom edge; the
            // transparent background leaves only the layout's own drawing visible.
            params.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.DialogAnimation);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
    }

    private float dpToPx(float dp) {
        // Multiplies by screen density, e.g. 4 dp at density 2.75 gives 11 px.
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    private void showMoreInfo() {
        Toast.makeText(getContext(), "显示更多信息", Toast.LENGTH_SHORT).show();
    }

    /**
     * Character range [start, end) of one part-of-speech label in the definition text, plus the
     * label itself for the colour lookup.
     */
    public static class SpanInfo {
        final int start;
        final int end;
        final String pos;

        public SpanInfo(int start, int end, String pos) {
            this.start = start;
            this.end = end;
            this.pos = pos;
        }
    }

    /**
     * Called only with a non-null vocabulary; fills the phonetics, audio buttons, exam and
     * word-form lines, the coloured definitions and the wordbook icon.
     */
    private void updateUI() {
        ukPhonetic.setText(vocabulary.getUkPhone());
        usPhonetic.setText(vocabulary.getUsPhone());

        if (StringUtil.isNotBlank(vocabulary.getUkSpeech())) {
            // The speech value is appended to a fixed dictionary voice endpoint; without speech
            // data the button is hidden.
            ukurl = "https://dict.youdao.com/dictvoice?audio=" + vocabulary.getUkSpeech();
            ukPronunciation.setVisibility(View.VISIBLE);
        } else {
            ukPronunciation.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(vocabulary.getUsSpeech())) {
            usPronunciation.setVisibility(View.VISIBLE);
            usurk = "https://dict.youdao.com/dictvoice?audio=" + vocabulary.getUsSpeech();
        } else {
            usPronunciation.setVisibility(View.GONE);
        }

        List<String> examTypes = vocabulary.getExamTypes();
        StringBuilder examText = new StringBuilder();
        if (examTypes != null && !examTypes.isEmpty()) {
            for (String examType : examTypes) {
                // Each exam type is followed by a slash, e.g. ["A", "B"] gives "A/B/"; an empty or
                // null list hides the line.
                examText.append(examType).append("/");
            }
        }
        if (examText.length() > 0) {
            wordExam.setVisibility(View.VISIBLE);
            wordExam.setText(examText);
        } else {
            // 不显示考试
            wordExam.setVisibility(View.GONE);
        }
        List<NameValuePair> wfs = vocabulary.getWfs();
        StringBuilder otherText = new StringBuilder();
        if (wfs != null && !wfs.isEmpty()) {
            for (NameValuePair record : vocabulary.getWfs()) {
                // Word forms are joined as "name:value" pairs, each followed by a space.
                otherText.append(record.getName()).append(":").append(record.getValue()).append(" ");
            }
        }

        if (otherText.length() > 0) {
            // 显示其他相关
            wordOther.setVisibility(View.VISIBLE);
            wordOther.setText(otherText);
        } else {
            // 不显示其他相关
            wordOther.setVisibility(View.GONE);
        }

        // 创建 StringBuilder 处理词性标签
        StringBuilder fullText = new StringBuilder();
        List<SpanInfo> spanInfos = new ArrayList<>();
        // 遍历翻译结果，构建带词性标签的文本
        for (Translation trans : vocabulary.getTranslations()) {
            // Each translation adds "type chinese\n", and the label range includes the trailing
            // space, e.g. "n." at the start records [0, 3).
            int startPos = fullText.length();
            fullText.append(trans.getType() + " ");
            int endPos = fullText.length();
            spanInfos.add(new SpanInfo(startPos, endPos, trans.getType()));
            fullText.append(trans.getChinese()).append("\n");
        }
        // 创建可样式化的文本
        SpannableString styledText = new SpannableString(fullText.toString());

        for (SpanInfo info : spanInfos) {
            // Blank labels get no colour; the others get a rounded background in their colour with
            // white text, 4 dp radius and 4 dp padding.
            if (StringUtil.isBlank(info.pos)) {
                styledText.setSpan(null, info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                int bgColor = PosColorConfig.getColorForPos(getContext(), info.pos);
                // 设置圆角背景（半径4dp，内边距4dp）
                styledText.setSpan(new RoundedBackgroundSpan(
                                bgColor,
                                Color.WHITE,
                                dpToPx(4),        // 圆角半径
                                (int) dpToPx(4)   // 内边距
                        ),
                        info.start,
                        info.end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }
        // 行间距
        float lineSpacing = dpToPx(2);  // 额外行距2dp
        float spacingMultiplier = 1.1f; // 行高乘数


        // 设置带样式的中文释义
        wordDefinition.setLineSpacing(lineSpacing, spacingMultiplier); // 确保行高适应圆角
        wordDefinition.setText(styledText);

        // The icon follows the flag, so a toggle made before loading is also reflected here.
        wordbookicon.setBackgroundResource(isInWordbook ? R.drawable.collection : R.drawable.uncollection);
    }

    public static class PosColorConfig {

        /**
         * Maps lowercase dotted labels to colour resource ids; filled once when the class loads.
         */
        private static final Map<String, Integer> POS_COLORS = new HashMap<>();

        static {
            POS_COLORS.put("n.", R.color.pos_noun_color);
            POS_COLORS.put("v.", R.color.pos_verb_color);
            POS_COLORS.put("adj.", R.color.pos_adj_color);
            POS_COLORS.put("adv.", R.color.pos_adv_color);
            POS_COLORS.put("prep.", R.color.pos_prep_color);
            POS_COLORS.put("conj.", R.color.pos_conj_color);
            POS_COLORS.put("pron.", R.color.pos_pron_color);
            POS_COLORS.put("art.", R.color.pos_art_color);
            POS_COLORS.put("int.", R.color.pos_int_color);
        }

        public static int getColorForPos(Context context, String pos) {
            // The lookup is case-insensitive, e.g. "N." matches "n."; unknown labels such as
            // "num." use the default colour.
            Integer resId = POS_COLORS.get(pos.toLowerCase());
            return resId != null ? context.getColor(resId) : context.getColor(R.color.pos_default_color);
        }

        private PosColorConfig() {
        }
    }

    public static void onVocabularyLoaded(WordDefinitionDialog wordDefinitionDialog, ViewModelResult<Vocabulary> stringViewModelResult) {
        // A result without data is ignored, leaving only the title shown.
        if (stringViewModelResult.data != null) {
            wordDefinitionDialog.vocabulary = stringViewModelResult.data;
            wordDefinitionDialog.updateUI();
        }
    }

    public static boolean onDragTouch(WordDefinitionDialog wordDefinitionDialog, View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on touch-down keeps the move and release events of this gesture
                // coming to this listener.
                wordDefinitionDialog.startY = motionEvent.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                wordDefinitionDialog.moveY = motionEvent.getRawY() - wordDefinitionDialog.startY;
                // Only downward movement shifts the card; an upward drag leaves it in place.
                if (wordDefinitionDialog.moveY > 0) {
                    view.setTranslationY(wordDefinitionDialog.moveY);
                }
                return true;
            case MotionEvent.ACTION_UP:

                // A release past the threshold dismisses the card; otherwise it slides back to 0
                // over 200 ms.
                if (wordDefinitionDialog.moveY > wordDefinitionDialog.dpToPx(DISMISS_THRESHOLD)) {
                    wordDefinitionDialog.dismiss();
                } else {
                    view.animate().translationY(0).setDuration(200).start();
                }
                // Reset so a later tap without movement cannot reuse the last drag distance.
                wordDefinitionDialog.moveY = 0;
                return true;
            default:
                return false;
        }
    }

    public static void playUkPronunciation(WordDefinitionDialog wordDefinitionDialog, View view) {
        wordDefinitionDialog.playPronunciation("uk");
    }

    public static void playUsPronunciation(WordDefinitionDialog wordDefinitionDialog, View view) {
        wordDefinitionDialog.playPronunciation("us");
    }

    public static void toggleWordbook(WordDefinitionDialog wordDefinitionDialog, View view) {
        // Vibrates first as tap feedback, then toggles the stored state and the icon.
        VibrationUtil.startVibrator(wordDefinitionDialog.context);
        wordDefinitionDialog.addToWordbook();
    }
}
