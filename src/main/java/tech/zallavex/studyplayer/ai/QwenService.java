/*
 * Implements the AI service operations with two clients: a Retrofit interface for chat completions
 * (streamed sentence analysis and subtitle translation) and the DashScope SDK for image reading
 * and speech synthesis. Subtitle translation reads a JSON file, splits it into chunks and sends
 * them one at a time through processNextChunk. That method recurses from each successful callback
 * until mergeAndSaveResults numbers the collected lines, writes a sibling JSON file and records
 * the summed token usage. Image reading and speech synthesis block the calling thread, while the
 * other two operations report through callbacks.
 */
package tech.zallavex.studyplayer.ai;

import android.util.Log;

import com.alibaba.dashscope.aigc.multimodalconversation.MultiModalConversation;
import com.alibaba.dashscope.aigc.multimodalconversation.MultiModalConversationParam;
import com.alibaba.dashscope.api.SynchronizeHalfDuplexApi;
import com.alibaba.dashscope.audio.tts.SpeechSynthesisAudioFormat;
import com.alibaba.dashscope.audio.tts.SpeechSynthesisParam;
import com.alibaba.dashscope.common.DashScopeResult;
import com.alibaba.dashscope.common.MultiModalMessage;
import com.alibaba.dashscope.common.OutputMode;
import com.alibaba.dashscope.exception.ApiException;
import com.alibaba.dashscope.exception.InputRequiredException;
import com.alibaba.dashscope.exception.NoApiKeyException;
import com.alibaba.dashscope.exception.UploadFileException;
import com.alibaba.dashscope.protocol.ApiServiceOption;
import com.alibaba.dashscope.protocol.HttpMethod;
import com.alibaba.dashscope.protocol.Protocol;
import com.alibaba.dashscope.protocol.StreamingMode;
import com.alibaba.dashscope.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.io.FilesKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.zallavex.studyplayer.ai.stream.OnStreamListener;
import tech.zallavex.studyplayer.data.server.AiTokenType;
import tech.zallavex.studyplayer.tts.Audio;
import tech.zallavex.studyplayer.tts.SpeechSynthesisHttpParam;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.words.Transcription;

public class QwenService extends AbstractAiService {
    private static final String TAG = "QwenService";
    /**
     * The SDK gets this value only after it passes through RetrofitClient.url in the constructor.
     */
    private static final String DASHSCOPE_HTTP_API = "https://dashscope.aliyuncs.com/api/v1/";
    private static final String DASHSCOPE_WEBSOCKET_API = "wss://dashscope.aliyuncs.com/api-ws/v1/inference/";
    private final QwenApi qwenApi;
    /**
     * The SDK builders below take this value directly, while the Retrofit calls use getApiKey()
     * instead.
     */
    private final String apiKey;
    private final String textToSpeakModel;
    private final String speakToTextModel;
    /**
     * Subtitle translation uses this model; the text and image models are held by the superclass
     * and read through getters.
     */
    private final String translationModel;

    public QwenService(String apiKey, String textModel, String imageUnderstandingModel, String textToSpeakModel, String speakToTextModel, String translationModel) {
        super(apiKey, textModel, imageUnderstandingModel);
        this.apiKey = apiKey;
        this.textToSpeakModel = textToSpeakModel;
        this.speakToTextModel = speakToTextModel;
        this.translationModel = translationModel;

        // The client is rooted at the bare host because the QwenApi paths start with a slash.
        qwenApi = (QwenApi) RetrofitClient.getAiClientOnChildThread("https://dashscope.aliyuncs.com").create(QwenApi.class);
        // The DashScope SDK's calls (image reading, speech synthesis, file upload) go to its base
        // URLs, which follow the host setting like every other host.
        Constants.baseHttpApiUrl = RetrofitClient.url(DASHSCOPE_HTTP_API);
        // These Constants fields are static, so creating any instance changes the base URLs for
        // every SDK call in the process, not just this one.
        Constants.baseWebsocketApiUrl = RetrofitClient.url(DASHSCOPE_WEBSOCKET_API);
    }

    @Override
    public void analyzeSentence(String sentence, OnStreamListener onStreamListener) {
        String prompt = getAnalyzeSentencePrompt(sentence);
        // The prompt suffix and setEnableThinking(false) both turn off the model's thinking mode
        // for this request.
        prompt += "\n/no_think";

        List<Message> messages = new ArrayList<>();
        messages.add(new Message("user", prompt));
        ChatCompletionRequest request = getStreamingChatCompletionRequest(getTextModel(), Collections.unmodifiableList(messages));
        request.setEnableThinking(false);
        request.setTemperature(0.7);

        // The subscription joins the shared disposables. Each ResponseBody emission goes to
        // processStreamResponse on an IO thread, and completion needs no action here.
        disposables.add(
                qwenApi.streamChatCompletion(getApiKey(), request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                                chunk -> processStreamResponse(chunk, onStreamListener),
                                throwable -> {
                                    Log.e(TAG, "Error in stream", throwable);
                                    // Errors are posted to mainHandler, so onError runs on that
                                    // handler's thread, while chunk handling stays on the IO
                                    // scheduler.
                                    mainHandler.post(() ->
                                            onStreamListener.onError(throwable)
                                    );
                                },
                                () -> {}
                        )
        );
    }

    @Override
    public void extractContentFromImage(String imagePath, OnAiResult onAiResult) {
        try {
            String imageFilePath = "file://" + imagePath;

            MultiModalConversation conv = new MultiModalConversation();
            // Creating user message with image local path and text prompt
            Map<String, Object> image = new HashMap<>();
            image.put("image", imageFilePath);
            image.put("max_pixels", "6422528");
            image.put("min_pixels", "65536");
            image.put("enable_rotate", true);
            // Content puts the image entry first, then the text instruction, which asks for only
            // the English text of the photo in its original layout.
            MultiModalMessage userMessage = MultiModalMessage.builder()
                    .role("user")
                    .content(Arrays.<Map<String, Object>>asList(
                            image,
                            Collections.singletonMap("text", "这是一篇英文文章，里面可能有非英文内容，请先提取出里面的所有内容，然后过滤掉非英文内容，最后按原格式输出英文文章，只输出照片本身的内容，不要其他多余的输出")
                    ))
                    .build();

            // Create a multimodal conversation parameter object
            MultiModalConversationParam param = MultiModalConversationParam.builder()
                    .apiKey(apiKey)
                    .model(getImageUnderstandingModel())
                    .message(userMessage)
                    .topP(0.001)
                    .temperature(0.1f)
                    .maxLength(8192)
                    .build();

            // This call blocks until the reply arrives, and the text is read from the first
            // choice's first content entry. With topP 0.001 and temperature 0.1, the reply varies
            // little between runs. If that entry has no text, requireNonNull throws a
            // NullPointerException, which is not caught here and reaches the caller.
            Object imageContent = conv.call(param).getOutput().getChoices().get(0).getMessage().getContent().get(0).get("text");
            onAiResult.onSuccess(Objects.requireNonNull(imageContent).toString());
        } catch (ApiException | NoApiKeyException | UploadFileException e) {
            // Only these three SDK exceptions become onFailure with their message.
            onAiResult.onFailure(e.getMessage());
        }
    }

    @Override
    public void audioTotext(String audioPath, OnAiResult onAiResult) {

    }

    private String selectVoice(String voice) {
        return voice;
    }

    @Override
    public void textToAudio(Audio audio, OnAiResult onAiResult) throws InputRequiredException {
        String text = audio.getContent();
        // A null content throws here, and no request is sent.
        if (text == null) {
            throw new NullPointerException("text is marked non-null but is null");
        }
        // wav at 24000 Hz; volume, rate and pitch are fixed here, not read from Audio. This SDK's
        // SpeechSynthesisParam has no voice field, so the voice goes in as a parameter.
        SpeechSynthesisParam param = new SpeechSynthesisHttpParam(SpeechSynthesisParam.builder()
                .model(textToSpeakModel).apiKey(apiKey)
                .text(text)
                .parameter("voice", selectVoice(audio.getVoice()))
                .format(SpeechSynthesisAudioFormat.WAV)
                .sampleRate(24000)
                .volume(50).rate(1.0F).pitch(1.0F));
        // validate() can throw InputRequiredException, which this method declares and passes on to
        // its caller.
        param.validate();

        // Options of the synchronous "audio/tts" call over HTTP
        ApiServiceOption options = ApiServiceOption.builder()
                .protocol(Protocol.HTTP).httpMethod(HttpMethod.POST)
                .streamingMode(StreamingMode.NONE).outputMode(OutputMode.ACCUMULATE)
                .taskGroup("audio").task("tts").function("SpeechSynthesizer")
                .isAsyncTask(false)
                .build();

        DashScopeResult result;
        try {
            // The call blocks until the service answers. Any failure is logged and rethrown as
            // ApiException, which must be unchecked because the method does not declare it. So
            // synthesis errors reach the caller, not onAiResult.
            result = new SynchronizeHalfDuplexApi<SpeechSynthesisParam>(options).call(param);
        } catch (Exception e) {
            Log.e(TAG, "Synchronous speech synthesis failed", e);
            throw new ApiException(e);
        }
        // The output is read as a JsonObject holding a url to the generated audio, which is
        // fetched separately below.
        String audioUrl = ((JsonObject) result.getOutput()).get("url").getAsString();
        String requestId = result.getRequestId();

        String outputPath = audio.getOutpath();
        MyFileUtils.makeDirectory(outputPath);
        // For example, outpath "/x/tts" and name "w1" give "/x/tts/w1.wav".
        String audioFilePath = outputPath + "/" + audio.getName() + ".wav";
        // Both streams close on exit. The audio is copied in reads of up to 1024 bytes until read
        // returns -1.
        try (InputStream inputStream = new URL(audioUrl).openStream();
             FileOutputStream outputStream = new FileOutputStream(audioFilePath)) {

            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            Log.e(TAG, "\n音频文件已下载到本地: " + audioFilePath);
            // onSuccess gets the value built from the local path and the request id, not the audio
            // bytes.
            onAiResult.onSuccess(generateAIGCValue(audioFilePath, requestId));
        } catch (IOException e) {
            Log.e(TAG, "\n下载音频文件时出错: " + e.getMessage());
            // Only download and write errors reach onFailure here.
            onAiResult.onFailure(e.getMessage());
        }
    }

    @Override
    public void translateSttFile(String sttFilePath, OnAiResult onAiResult) {
        File sttJson = new File(sttFilePath);
        // A missing file fails at once, before any request is sent.
        if (!sttJson.exists()) {
            onAiResult.onFailure("字幕文件不存在，请开启音频转字幕");
            return;
        }

        Transcription[] sttContent = MyFileUtils.readJsonFromFile(sttJson);
        // Empty or unreadable content ends the run with onFailure.
        if (sttContent == null || sttContent.length == 0) {
            onAiResult.onFailure("字幕文件为空或无法解析");
            return;
        }

        List<Transcription[]> chunks = new ArrayList<>();
        int totalLines = sttContent.length;
        //每一片大小
        int chunkSize = 1;
        // Because chunkSize is 1, each subtitle entry becomes its own chunk and request: 3 entries
        // give [0,1), [1,2) and [2,3). With a larger size, Math.min would cut the last chunk to
        // the remainder.
        for (int i = 0; i < totalLines; i += chunkSize) {
            int end = Math.min(totalLines, i + chunkSize);

            Transcription[] chunk = Arrays.copyOfRange(sttContent, i, end);
            chunks.add(chunk);
        }

        List<String[]> allTranslationResults = new ArrayList<>();
        // The running total is replaced on each success. The AtomicReference and AtomicInteger act
        // as mutable holders shared by the chained callbacks.
        AtomicReference<Usage> totalUsage = new AtomicReference<>(new Usage(0, 0, 0));
        // Processing starts at chunk 0 and continues asynchronously, so this method returns before
        // any translation finishes.
        processNextChunk(chunks, new AtomicInteger(0), allTranslationResults, totalUsage, sttJson, sttFilePath, onAiResult);
    }

    private void processNextChunk(List<Transcription[]> chunks, AtomicInteger chunkIndex,
                                  List<String[]> allTranslationResults, AtomicReference<Usage> totalUsage,
                                  File sttJson, String sttFilePath, OnAiResult onAiResult) {
        // Reaching the end of the list is the only path to saving. A failure on any chunk stops
        // the chain, so no file is written and no usage is saved.
        if (chunkIndex.get() >= chunks.size()) {
            mergeAndSaveResults(allTranslationResults, totalUsage.get(), sttJson, sttFilePath, onAiResult);
            return;
        }

        Transcription[] currentChunk = chunks.get(chunkIndex.get());

        List<Message> messages = new ArrayList<>();
        // The prompt is built from the chunk's entries and its index.
        messages.add(new Message("user", getQwenSttPrompt(currentChunk, chunkIndex.get())));

        // English-to-Chinese options go into the request alongside the translation model.
        TranslationOptions translationOptions = new TranslationOptions("English", "Chinese");
        ChatCompletionRequest request = getChatCompletionRequest(translationModel, messages, translationOptions);
        qwenApi.chatCompletion(getApiKey(), request).enqueue(new Callback<ChatCompletionResponse>() {
            @Override
            public void onResponse(Call<ChatCompletionResponse> call, Response<ChatCompletionResponse> response) {
                if (isResponseSuccess(response) && response.body() != null) {
                    ChatCompletionResponse body = response.body();
                    Choice firstChoice = body.getChoices().get(0);
                    String text = firstChoice.getMessage().getContent();
                    // One chunk can yield several lines, or none if the reply holds only blank
                    // lines.
                    String[] translationResult = parseTranslationResult(text);
                    allTranslationResults.add(translationResult);
                    Usage usage = body.getUsage();
                    // Each field is summed: a total of (10, 5, 15) plus a reply usage of (20, 8,
                    // 28) gives (30, 13, 43).
                    totalUsage.set(new Usage(
                            totalUsage.get().getPromptTokens() + usage.getPromptTokens(),
                            totalUsage.get().getCompletionTokens() + usage.getCompletionTokens(),
                            totalUsage.get().getTotalTokens() + usage.getTotalTokens()
                    ));
                    // The index advances only after the result is stored, and the next request
                    // starts from inside this callback. So chunks are sent one after another and
                    // results stay in chunk order.
                    chunkIndex.incrementAndGet();
                    processNextChunk(chunks, chunkIndex, allTranslationResults, totalUsage, sttJson, sttFilePath, onAiResult);
                } else {
                    Log.e(TAG, "分块翻译失败: " + ErrorHandler.getApiError(response));
                    // The chain ends here with a generic message and no retry, and results
                    // gathered so far are not saved.
                    onAiResult.onFailure("字幕翻译失败，请重试");
                }
            }

            @Override
            public void onFailure(Call<ChatCompletionResponse> call, Throwable throwable) {
                Log.e(TAG, "分块翻译错误: " + ErrorHandler.getNetworkError(throwable));
                onAiResult.onFailure("字幕翻译失败，请重试");
            }
        });
    }

    private void mergeAndSaveResults(List<String[]> allTranslationResults, Usage totalUsage,
                                     File sttJson, String sttFilePath, OnAiResult onAiResult) {
        List<String> flatList = new ArrayList<>();
        // Numbering runs from 1 across all chunks: chunks [a] and [b, c] give "1. a", "2. b", "3.
        // c". Each line is trimmed before it is numbered.
        int i = 1;
        for (String[] chunk : allTranslationResults) {
            for (String line : chunk) {
                flatList.add(i++ + ". " + line.trim());
            }
        }
        String[] translationResult = flatList.toArray(new String[0]);

        Gson gson = new Gson();
        // The numbered lines are written as a JSON array of strings.
        String translatedText = gson.toJson(translationResult);

        // The output sits beside the input: /x/movie.json becomes /x/movie_chinese.json.
        String outputPath = sttJson.getParentFile().getPath() + File.separator
                + FilesKt.getNameWithoutExtension(new File(sttFilePath)) + "_chinese" + ".json";
        MyFileUtils.save(translatedText, outputPath);

        saveTokenUsage(totalUsage, AiTokenType.AI_TEXT_TRANSLATION);
        // Success carries null, so callers find the result in the saved file.
        onAiResult.onSuccess(null);
    }

    private String[] parseTranslationResult(String response) {
        // Blank and whitespace-only lines are dropped, but kept lines are not trimmed until the
        // merge: "a\n\n b" gives ["a", " b"].
        String[] lines = response.split("\n");
        return Arrays.stream(lines)
                .filter(line -> !line.trim().isEmpty())
                .toArray(String[]::new);
    }
}
