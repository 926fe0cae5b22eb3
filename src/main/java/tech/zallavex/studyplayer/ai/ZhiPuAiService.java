/*
 * Sends chat-completion requests to a remote AI service for sentence analysis, image text
 * extraction and subtitle translation, and reports the outcome through the listener or callback
 * the caller passes in. Sentence analysis uses the streaming call on RxJava io threads. Image
 * extraction and translation use enqueued Retrofit calls. Subtitle translation splits the
 * transcription array into 35-entry chunks and sends them one at a time. Each success callback
 * appends that chunk's parsed lines, adds its token usage to a shared total, advances a shared
 * index and then starts the next request, so chunks are translated strictly in order and merged
 * only after the last one succeeds.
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

public class ZhiPuAiService extends AbstractAiService {
    private static final String TAG = "ZhiPuAiService";
    /**
     * The Retrofit service is created once per instance from a client for the fixed base URL, and
     * every request method below goes through it.
     */
    private final ZhiPuApi zhiPuApi = RetrofitClient.getAiClientOnChildThread("https://open.bigmodel.cn").create(ZhiPuApi.class);

    public ZhiPuAiService(String apiKey, String textModelName, String imageRecognitionModelName) {
        super(apiKey, textModelName, imageRecognitionModelName);
    }

    @Override
    public void analyzeSentence(String sentence, OnStreamListener onStreamListener) {
        // The whole analysis prompt goes in a single user message, built with the streaming
        // request variant to match the streaming endpoint.
        ChatCompletionRequest request = getStreamingChatCompletionRequest(getTextModel(),
                List.of(new Message("user", getAnalyzeSentencePrompt(sentence))));
        // The subscription is added to the inherited disposables container. Both subscribing and
        // observing stay on io threads, so the stream body is read off the main thread, and the
        // completion action is empty because the response handler does all the work.
        this.disposables.add(this.zhiPuApi.streamChatCompletion(getApiKey(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        baseResponse -> handleStreamResponse(this, onStreamListener, baseResponse),
                        throwable -> handleStreamError(this, onStreamListener, throwable),
                        () -> {}
                ));

    }

    private static void handleStreamResponse(ZhiPuAiService zhiPuAiService, OnStreamListener onStreamListener, ResponseBody baseResponse) {
        zhiPuAiService.processStreamResponse(baseResponse, onStreamListener);
    }

    /**
     * Errors arrive on an io thread, so the listener's onError is posted through mainHandler and
     * runs on that handler's thread rather than on the worker.
     */
    private static void handleStreamError(ZhiPuAiService zhiPuAiService, OnStreamListener onStreamListener, Throwable throwable) {
        Log.e(TAG, "Error in stream", throwable);
        zhiPuAiService.mainHandler.post(() -> notifyStreamError(onStreamListener, throwable));
    }

    private static void notifyStreamError(OnStreamListener onStreamListener, Throwable throwable) {
        onStreamListener.onError(throwable);
    }

    @Override
    public void extractContentFromImage(String imagePath, OnAiResult onAiResult) {
        // Only the visual message built from the image path is sent, using the image-recognition
        // model rather than the text model.
        ChatCompletionRequest request = getChatCompletionRequest(getImageUnderstandingModel(),
                List.of(getVisualModelMessage(imagePath)));
        Log.e(TAG, "request: " + request);
        zhiPuApi.chatCompletion(getApiKey(), request).enqueue(new Callback<ChatCompletionResponse>() {
            @Override
            public void onResponse(Call<ChatCompletionResponse> call, Response<ChatCompletionResponse> response) {
                // On success only the first choice is read, and its message content is the
                // extracted text; token usage is recorded under the image-recognition type before
                // the caller hears of it.
                if (isResponseSuccess(response)) {
                    ChatCompletionResponse body = response.body();
                    Choice choice = body.getChoices().get(0);
                    saveTokenUsage(body.getUsage(), AiTokenType.AI_IMAGE_RECOGNITION);
                    onAiResult.onSuccess(choice.getMessage().getContent());
                } else {
                    Log.e(TAG, "extract image content failed, reason: " + response);
                    // Unsuccessful HTTP responses and network failures both give the caller the
                    // same fixed message, and the details go only to the log.
                    onAiResult.onFailure("提取内容失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<ChatCompletionResponse> call, Throwable t) {
                Log.e(TAG, "extract image content error, reason: " + ErrorHandler.getNetworkError(t));
                onAiResult.onFailure("提取内容失败，请重试");
            }
        });
    }

    @Override
    public void textToAudio(Audio source, OnAiResult onAiResult) {

    }

    @Override
    public void audioTotext(String audioPath, OnAiResult onAiResult) {

    }

    @Override
    public void translateSttFile(String sttFile, OnAiResult onAiResult) {
        // Each request carries at most 35 transcription entries, and processNextChunk uses the
        // same 35 to compute each chunk's starting position.
        int CHUNK_SIZE = 35;
        File sttJson = new File(sttFile);
        // A missing file is reported through onFailure before any request is made.
        if (!sttJson.exists()) {
            onAiResult.onFailure("字幕文件不存在，请开启音频转字幕");
            return;
        }
        Transcription[] transcriptions = MyFileUtils.readJsonFromFile(sttJson);
        if (transcriptions == null || transcriptions.length == 0) return;

        // Worked example: 80 entries give chunks [0,35), [35,70) and [70,80). The end index is
        // clamped with Math.min, so the last chunk is shorter rather than padded.
        List<Transcription[]> chunks = new ArrayList<>();
        for (int i = 0; i < transcriptions.length; i += CHUNK_SIZE) {
            int end = Math.min(i + CHUNK_SIZE, transcriptions.length);
            Transcription[] chunk = Arrays.copyOfRange(transcriptions, i, end);
            chunks.add(chunk);
        }

        // All callbacks in the chain share these three holders. The list collects each chunk's
        // lines in request order, the index names the next chunk, and the usage starts at zero and
        // accumulates.
        List<String[]> allTranslatedParts = new ArrayList<>();
        AtomicInteger currentChunkIndex = new AtomicInteger(0);
        AtomicReference<Usage> totalUsage = new AtomicReference<>(new Usage(0,0,0));

        processNextChunk(chunks, currentChunkIndex, allTranslatedParts, totalUsage, sttJson, sttFile, onAiResult);
    }

    private void processNextChunk(List<Transcription[]> chunks, AtomicInteger currentChunkIndex,
                                 List<String[]> allTranslatedParts, AtomicReference<Usage> totalUsage,
                                 File sttJson, String sttFile, OnAiResult onAiResult) {
        // This is the end of the chain: once the index passes the last chunk, every chunk has
        // succeeded and the results are merged and saved.
        if (currentChunkIndex.get() >= chunks.size()) {
            mergeAndSaveResults(allTranslatedParts, totalUsage.get(), sttJson, sttFile, onAiResult);
            return;
        }

        Transcription[] currentChunk = chunks.get(currentChunkIndex.get());
        // The starting position goes to getSttPrompt together with the chunk, so the prompt can
        // place the entries within the whole file; for example, the third chunk starts at 70.
        int baseIndex = currentChunkIndex.get() * 35;
        String currentChunkPrompt = getSttPrompt(currentChunk, baseIndex);

        ChatCompletionRequest request = getChatCompletionRequest(
                getTextModel(),
                List.of(new Message("user", currentChunkPrompt))
        );

        this.zhiPuApi.chatCompletion(getApiKey(), request).enqueue(new Callback<ChatCompletionResponse>() {
            @Override
            public void onResponse(Call<ChatCompletionResponse> call, Response<ChatCompletionResponse> response) {
                if (isResponseSuccess(response)) {
                    ChatCompletionResponse body = response.body();
                    Choice choice = body.getChoices().get(0);
                    // The reply is split into its non-blank lines, and each line is taken as one
                    // translated entry.
                    String[] currentTranslatedParts = parseTranslationLines(ZhiPuAiService.this, choice.getMessage().getContent());

                    allTranslatedParts.add(currentTranslatedParts);

                    Usage currentUsage = body.getUsage();
                    // The usage holder is replaced with a new object holding the summed prompt,
                    // completion and total counts. It is saved only once, after the last chunk.
                    totalUsage.set(new Usage(
                            totalUsage.get().getPromptTokens() + currentUsage.getPromptTokens(),
                            totalUsage.get().getCompletionTokens() + currentUsage.getCompletionTokens(),
                            totalUsage.get().getTotalTokens() + currentUsage.getTotalTokens()
                    ));

                    // The index must advance before the next call; otherwise processNextChunk
                    // would send the same chunk again.
                    currentChunkIndex.incrementAndGet();

                    // 递归调用处理下一个块
                    resumeChunkProcessing(ZhiPuAiService.this, chunks, totalUsage, currentChunkIndex, allTranslatedParts, sttJson, sttFile, onAiResult);
                } else {
                    // A failed chunk stops the chain. Later chunks are not sent, no file is
                    // written, and onFailure is the only callback.
                    Log.e(TAG, "分块翻译失败: " + ErrorHandler.getApiError(response));
                    onAiResult.onFailure("字幕翻译失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<ChatCompletionResponse> call, Throwable t) {
                Log.e(TAG, "分块翻译错误: " + ErrorHandler.getNetworkError(t));
                onAiResult.onFailure("字幕翻译失败，请重试");
            }
        });
    }

    private static String[] parseTranslationLines(ZhiPuAiService zhiPuAiService, String translationResult) {
        return zhiPuAiService.parseTranslationResult(translationResult);
    }

    private static void resumeChunkProcessing(ZhiPuAiService zhiPuAiService, List<Transcription[]> chunks, AtomicReference<Usage> totalUsage, AtomicInteger currentChunkIndex, List<String[]> allTranslatedParts, File sttJson, String sttFile, OnAiResult onAiResult) {
        zhiPuAiService.processNextChunk(chunks, currentChunkIndex, allTranslatedParts, totalUsage, sttJson, sttFile, onAiResult);
    }

    /**
     * Lines from all chunks are flattened in chunk order and renumbered from 1 with an "N. "
     * prefix, so numbering continues across chunks; for example, the second chunk's first line is
     * 36 when the first chunk returned 35 lines.
     */
    private void mergeAndSaveResults(List<String[]> allTranslatedParts, Usage finalUsage, File sttJson, String sttFile, OnAiResult onAiResult) {
        List<String> allLines = new ArrayList<>();
        int lineNumber = 1;
        for (String[] part : allTranslatedParts) {
            for (String line : part) {
                allLines.add(lineNumber++ + ". " + line.trim());
            }
        }

        String[] allLinesArray = allLines.toArray(new String[0]);
        Gson gson = new Gson();
        // The output file sits beside the input and is named after it, with the extension replaced
        // by _chinese.json; for example, subs.json becomes subs_chinese.json in the same folder.
        String outputPath = sttJson.getParentFile().getPath() + File.separator +
                FilesKt.getNameWithoutExtension(new File(sttFile)) + "_chinese.json";
        MyFileUtils.save(gson.toJson(allLinesArray), outputPath);
        saveTokenUsage(finalUsage, AiTokenType.AI_TEXT_TRANSLATION);
        // Success passes null, since the result is the file written above.
        onAiResult.onSuccess(null);
    }

    private String[] parseTranslationResult(String result) {
        // Splitting on newlines and dropping lines that are empty after trimming removes blank
        // separators. The kept lines are not trimmed here; mergeAndSaveResults trims them later.
        String[] parts = result.split("\n");
        return Arrays.stream(parts)
                .filter(ZhiPuAiService::isNotBlank)
                .toArray(ZhiPuAiService::createStringArray);
    }

    private static boolean isNotBlank(String line) {
        return !line.trim().isEmpty();
    }

    private static String[] createStringArray(int size) {
        return new String[size];
    }

    /**
     * Translates the whole transcription array in one request instead of in chunks. The reply is
     * split on "##" rather than on newlines, the pieces are saved unnumbered to the same
     * _chinese.json path, and usage is recorded from that single response.
     */
    public void translateSttFile_bak(String sttFile, OnAiResult onAiResult) {
        File sttJson = new File(sttFile);
        if(!sttJson.exists()) {
            onAiResult.onFailure("字幕文件不存在，请开启音频转字幕");
            return;
        }
        Transcription[] transcriptions = MyFileUtils.readJsonFromFile(sttJson);
        if (transcriptions == null || transcriptions.length == 0) return;

        ChatCompletionRequest request = getChatCompletionRequest(getTextModel(),
                List.of(new Message("user", getSttPrompt(transcriptions))));

        this.zhiPuApi.chatCompletion(getApiKey(), request).enqueue(new Callback<ChatCompletionResponse>() {
            @Override
            public void onResponse(Call<ChatCompletionResponse> call, Response<ChatCompletionResponse> response) {
                if (isResponseSuccess(response)) {
                    ChatCompletionResponse body = response.body();
                    Choice choice = body.getChoices().get(0);
                    String[] movieScript = choice.getMessage().getContent().split("##");
                    saveTokenUsage(body.getUsage(), AiTokenType.AI_TEXT_TRANSLATION);
                    Gson gson = new Gson();
                    String outputSttJson = sttJson.getParentFile().getPath() + File.separator + FilesKt.getNameWithoutExtension(new File(sttFile)) + "_chinese.json";
                    MyFileUtils.save(gson.toJson(movieScript), outputSttJson);
                    onAiResult.onSuccess(null);
                } else {
                    Log.e(TAG, "translate movie failure, reason: " + ErrorHandler.getApiError(response));
                    onAiResult.onFailure("字幕翻译失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<ChatCompletionResponse> call, Throwable t) {
                Log.e(TAG, "translate movie error, reason: " + ErrorHandler.getNetworkError(t));
                onAiResult.onFailure("字幕翻译失败，请重试");
            }
        });
    }
}
