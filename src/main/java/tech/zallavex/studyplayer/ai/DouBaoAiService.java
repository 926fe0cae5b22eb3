/*
 * Calls the vendor's chat-completions endpoint through DouBaoApi, using the API key and model
 * names held by the base class. Sentence analysis streams its reply through an RxJava
 * subscription. Image extraction and subtitle translation use queued Retrofit calls that report
 * through OnAiResult. Translation splits the transcript into batches and sends one batch at a
 * time, starting the next request only from the previous one's success callback. Lines and token
 * usage accumulate across batches and are written once at the end, and the audio methods here do
 * nothing.
 */
package tech.zallavex.studyplayer.ai;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import tech.zallavex.studyplayer.ai.stream.OnStreamListener;
import tech.zallavex.studyplayer.ai.visual_model.VisualModelMessage;
import tech.zallavex.studyplayer.data.server.AiTokenType;
import tech.zallavex.studyplayer.tts.Audio;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.words.Transcription;

import com.google.gson.Gson;

import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.io.FilesKt;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DouBaoAiService extends AbstractAiService {
    private final static String TAG = "DouBaoAiService";
    private final static String DOUBAO_HOST= "https://ark.cn-beijing.volces.com";
    // 每次翻译请求包含的字幕条数
    private final static int BATCH_SIZE = 35;
    private final DouBaoApi douBaoApi;

    public DouBaoAiService(String apiKey, String textModel, String imageUnderstandingModel) {
        super(apiKey, textModel, imageUnderstandingModel);
        douBaoApi = RetrofitClient.getAiClientOnChildThread(DOUBAO_HOST).create(DouBaoApi.class);
    }

    private void handleSentenceChunk(final OnStreamListener listener, final ResponseBody response) {
        processStreamResponse(response, listener);
    }

    /**
     * Logs on the calling thread, then posts the error to mainHandler so the listener is notified
     * on that handler's thread.
     */
    private void logAndPostSentenceError(OnStreamListener listener, Throwable e) {
        Log.e(TAG, "Error in stream", e);
        mainHandler.post(() -> notifySentenceError(listener, e));
    }

    /**
     * Sends one user message built from the analysis prompt as a streaming request, and
     * processStreamResponse parses each emitted ResponseBody on an IO thread. The subscription is
     * added to disposables, and the empty completion handler sends no extra callback here.
     */
    @Override
    public void analyzeSentence(String sentence, OnStreamListener listener) {
        String textModel = getTextModel();
        Message assistant = new Message("user", getAnalyzeSentencePrompt(sentence));
        ChatCompletionRequest<Message> request = getStreamingChatCompletionRequest(textModel, List.of(assistant));
        disposables.add(douBaoApi.streamChatCompletion(getApiKey(), request)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(response -> handleSentenceChunk(listener, response),
                throwable -> logAndPostSentenceError(listener,throwable),
                        () -> {}));
    }

    private static void notifySentenceError(OnStreamListener listener, Throwable throwable) {
        listener.onError(throwable);
    }

    /**
     * A missing file is reported to the adapter, but a null or empty transcript returns without
     * any callback.
     */
    @Override
    public void translateSttFile(String sttFile,OnAiResult adapter) {
        File sttjson = new File(sttFile);
        if(!sttjson.exists()){
            adapter.onFailure("字幕文件不存在，请开启音频转字幕");
            return;
        }
        // 读取字幕数据
        Transcription[] transcripts = MyFileUtils.readJsonFromFile(sttjson);
        if(transcripts == null || transcripts.length == 0){
           return;
        }

        // 分割字幕数据到多个块
        List<Transcription[]> chunks = new ArrayList<>();
        // Example: 80 transcripts give chunks [0,35), [35,70) and [70,80), so only the last chunk
        // is shorter.
        for (int i = 0; i < transcripts.length; i += BATCH_SIZE) {
            int end = Math.min(i + BATCH_SIZE, transcripts.length);
            chunks.add(Arrays.copyOfRange(transcripts, i, end));
        }

        // 用于保存翻译后的字幕
        List<String[]> translationResults = new ArrayList<>();
        // These atomic holders act as mutable boxes that the anonymous callbacks can update;
        // requests run one after another, so no two updates overlap.
        AtomicReference<Usage> totalUsage = new AtomicReference<>(new Usage(0,0,0));
        AtomicInteger currentChunkIndex = new AtomicInteger(0);

        processNextChunk(chunks, currentChunkIndex, translationResults, totalUsage,
                sttjson, sttFile, adapter);
    }

    /**
     * Recursive driver. Each successful response appends that chunk's lines, adds its usage to the
     * running total, advances the index and calls this method again from the callback. When the
     * index reaches the chunk count, it merges and saves. An HTTP error or network failure stops
     * the chain with one failure callback, and then no file is written and no usage is saved.
     */
    private void processNextChunk(List<Transcription[]> chunks,
                                  AtomicInteger currentIndex,
                                  List<String[]> results,
                                  AtomicReference<Usage> totalUsage,
                                  File sttjson,
                                  String sttFile,
                                  OnAiResult adapter) {
        if (currentIndex.get() >= chunks.size()) {
            // 所有分块处理完成，合并结果并保存
            mergeAndSaveResults(results, totalUsage.get(), sttjson, sttFile, adapter);
            return;
        }

        Transcription[] chunk = chunks.get(currentIndex.get());
        // The second argument is the position of this chunk's first subtitle in the whole
        // transcript, for example 35 for the second chunk.
        Message assistant = new Message("user", getSttPrompt(chunk, currentIndex.get() * BATCH_SIZE));
        ChatCompletionRequest<Message> request = getChatCompletionRequest(getTextModel(), List.of(assistant));
        douBaoApi.chatCompletion(getApiKey(), request).enqueue(new Callback<ChatCompletionResponse>() {
            @Override
            public void onResponse(Call<ChatCompletionResponse> call, Response<ChatCompletionResponse> apiResponse) {
                if(isResponseSuccess(apiResponse)) {
                    ChatCompletionResponse response = apiResponse.body();
                    List<Choice> choices = response.getChoices();
                    Choice choice = choices.get(0);
                    String content = choice.getMessage().getContent();
                    String[] translated_subtitles = parseTranslationResult(content);
                    results.add(translated_subtitles);
                    Usage usage = response.getUsage();
                    // The total is replaced, not mutated: each of the prompt, completion and total
                    // token counts is the running value plus this response's value.
                    Usage usage1 = new Usage(totalUsage.get().getPromptTokens() + usage.getPromptTokens(),
                            totalUsage.get().getCompletionTokens() + usage.getCompletionTokens(),
                            totalUsage.get().getTotalTokens() + usage.getTotalTokens());
                    totalUsage.set(usage1);

                    currentIndex.incrementAndGet();
                    processNextChunk(chunks, currentIndex, results, totalUsage, sttjson, sttFile, adapter);
                } else {
                    Log.e(TAG, "分块翻译失败: " + ErrorHandler.getApiError(apiResponse));
                    adapter.onFailure("字幕翻译失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<ChatCompletionResponse> call, Throwable throwable) {
                Log.e(TAG, "分块翻译错误: " + ErrorHandler.getNetworkError(throwable));
                adapter.onFailure("字幕翻译失败，请重试");
            }
        });
    }

    /**
     * Splits on newlines and drops lines that are empty or only whitespace. For example, "a\n\n
     * b\n" yields ["a", " b"], and the lines stay untrimmed until merging.
     */
    private String[] parseTranslationResult(String content) {
        String[] lines = content.split("\n");
        return Arrays.stream(lines)
                .filter(s -> !s.trim().isEmpty())
                .toArray(String[]::new);
    }

    /**
     * Numbers lines continuously from 1 across chunks, so 35 lines from the first chunk and 10
     * from the second become "1. ..." through "45. ...". The JSON array is written beside the
     * source as <name>_chinese.json, so movie.json becomes movie_chinese.json. Usage is saved once
     * for the whole file, and onSuccess receives null.
     */
    private void mergeAndSaveResults(List<String[]> translationResults,
                                     Usage totalUsage,
                                     File sttjson,
                                     String sttFile,
                                     OnAiResult adapter) {
        List<String> allSubtitles = new ArrayList<>();
        int index = 1;

        for (String[] chunkResult : translationResults) {
            for (String subtitle : chunkResult) {
                String original = subtitle.trim();
                allSubtitles.add(index + ". " + original);
                index++;
            }
        }

        String[] translationData = allSubtitles.toArray(new String[0]);
        Gson gson = new Gson();
        String json = gson.toJson(translationData);
        String chineseStt = sttjson.getParentFile().getPath() + File.separator
                + FilesKt.getNameWithoutExtension(new File(sttFile)) + "_chinese.json";

        MyFileUtils.save(json, chineseStt);

        // 保存token用量
        saveTokenUsage(totalUsage, AiTokenType.AI_TEXT_TRANSLATION);

        adapter.onSuccess(null);
    }

    /**
     * Single-request variant: it sends the whole transcript in one prompt, splits the reply on
     * "##" instead of newlines, and writes the pieces unnumbered to the same _chinese.json path.
     */
    public void translateSttFile_bak(String sttFile,OnAiResult adapter) {
        File sttjson = new File(sttFile);
        if(!sttjson.exists()){
            adapter.onFailure("字幕文件不存在，请开启音频转字幕");
            return;
        }

        String textModel = getTextModel();
        Transcription[] transcripts = MyFileUtils.readJsonFromFile(sttjson);
        Message assistant = new Message("user", getSttPrompt(transcripts));
        ChatCompletionRequest<Message> request = getChatCompletionRequest(textModel, List.of(assistant));
        douBaoApi.chatCompletion(getApiKey(), request).enqueue(new Callback<ChatCompletionResponse>() {
            @Override
            public void onResponse(Call<ChatCompletionResponse> call, Response<ChatCompletionResponse> apiResponse) {
                if(isResponseSuccess(apiResponse)) {
                    ChatCompletionResponse response = apiResponse.body();
                    List<Choice> choices = response.getChoices();
                    Choice choice = choices.get(0);
                    String content = choice.getMessage().getContent();
                    String[] translated_subtitles = content.split("##");
                    saveTokenUsage(response.getUsage(), AiTokenType.AI_TEXT_TRANSLATION);
                    Gson gson1 = new Gson();
                    String json1 = gson1.toJson(translated_subtitles);
                    String chinese_stt = sttjson.getParentFile().getPath() + File.separator + FilesKt.getNameWithoutExtension(new File(sttFile)) + "_chinese.json";
                    MyFileUtils.save(json1, chinese_stt);
                    adapter.onSuccess(null);
                } else {
                    Log.e(TAG, "translate movie failure, reason: " + ErrorHandler.getApiError(apiResponse));
                    adapter.onFailure("字幕翻译失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<ChatCompletionResponse> call, Throwable throwable) {
                Log.e(TAG, "translate movie error, reason: " + ErrorHandler.getNetworkError(throwable));
                adapter.onFailure("字幕翻译失败，请重试");
            }
        });
    }

    @Override
    public void audioTotext(String path,OnAiResult adapter) {
        return;
    }

    @Override
    public void textToAudio(Audio audio, OnAiResult adapter) {
        return;
    }

    /**
     * The argument goes to getVisualModelMessage unchanged and is sent with the
     * image-understanding model. On success, usage is recorded as image recognition and the first
     * choice's text is passed to onSuccess.
     */
    @Override
    public void extractContentFromImage(String base64Image, OnAiResult adapter) {
        String imageUnderstandingModel = getImageUnderstandingModel();
        VisualModelMessage assistant = getVisualModelMessage(base64Image);
        ChatCompletionRequest<VisualModelMessage> request = getChatCompletionRequest(imageUnderstandingModel, List.of(assistant));
        douBaoApi.chatCompletion(getApiKey(), request).enqueue(new Callback<ChatCompletionResponse>() {
            @Override
            public void onResponse(Call<ChatCompletionResponse> call, Response<ChatCompletionResponse> apiResponse) {
                if(isResponseSuccess(apiResponse)) {
                    ChatCompletionResponse response = apiResponse.body();
                    List<Choice> choices = response.getChoices();
                    Choice choice = choices.get(0);
                    saveTokenUsage(response.getUsage(), AiTokenType.AI_IMAGE_RECOGNITION);
                    adapter.onSuccess(choice.getMessage().getContent());
                } else {
                    Log.e(TAG, "extract image content failed, reason: " + ErrorHandler.getApiError(apiResponse));
                    adapter.onFailure("提取内容失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<ChatCompletionResponse> call, Throwable throwable) {
                Log.e(TAG, "extract image content error, reason: " + ErrorHandler.getNetworkError(throwable));
                adapter.onFailure("提取内容失败，请重试");
            }
        });
    }
}
