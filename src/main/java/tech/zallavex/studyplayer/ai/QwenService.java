package tech.zallavex.studyplayer.ai;

import android.util.Log;

import com.alibaba.dashscope.aigc.multimodalconversation.MultiModalConversation;
import com.alibaba.dashscope.aigc.multimodalconversation.MultiModalConversationParam;
import com.alibaba.dashscope.exception.ApiException;
import com.alibaba.dashscope.exception.InputRequiredException;
import com.alibaba.dashscope.exception.NoApiKeyException;
import com.alibaba.dashscope.exception.UploadFileException;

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

import tech.zallavex.studyplayer.ai.stream.OnStreamListener;
import tech.zallavex.studyplayer.data.server.AiTokenType;
import tech.zallavex.studyplayer.tts.Audio;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.words.Transcription;

import unnamed.Actions;
import unnamed.ApiClient;
import unnamed.ApiClients;
import unnamed.ApiResponse;
import unnamed.Call;
import unnamed.Callback;
import unnamed.ChatMessage;
import unnamed.ChatMessageBuilder;
import unnamed.Checks;
import unnamed.ClientTypes;
import unnamed.Empty;
import unnamed.Gson;
import unnamed.Schedulers;
import unnamed.SpeechParam;
import unnamed.SpeechParamBuilder;
import unnamed.SpeechSynthesizer;
import unnamed.StringHelper;
import unnamed.SynthesisOptions;
import unnamed.SynthesisOptionsBuilder;
import unnamed.SynthesisRequest;
import unnamed.SynthesisResult;

/**
 * Text and translation requests go through QwenApi over HTTP; image understanding and speech
 * synthesis use the DashScope SDK classes.
 */
public class QwenService extends AbstractAiService {
    private static final String TAG = "QwenService";
    private final QwenApi qwenApi;
    private final String apiKey;
    private final String textToSpeakModel;
    private final String speakToTextModel;
    private final String translationModel;

    public QwenService(String apiKey, String textModel, String imageUnderstandingModel, String textToSpeakModel, String speakToTextModel, String translationModel) {
        super(apiKey, textModel, imageUnderstandingModel);
        this.apiKey = apiKey;
        this.textToSpeakModel = textToSpeakModel;
        this.speakToTextModel = speakToTextModel;
        this.translationModel = translationModel;

        qwenApi = (QwenApi) RetrofitClient.getAiClientOnChildThread("https://dashscope.aliyuncs.com").create(QwenApi.class);
    }

    @Override
    public void analyzeSentence(String sentence, OnStreamListener onStreamListener) {
        String prompt = getAnalyzeSentencePrompt(sentence);
        // Together with setEnableThinking(false) below, this asks the model to answer without a
        // thinking phase.
        prompt += "\n/no_think";

        List<Message> messages = new ArrayList<>();
        messages.add(new Message("user", prompt));
        ChatCompletionRequest request = getStreamingChatCompletionRequest(getTextModel(), Collections.unmodifiableList(messages));
        request.setEnableThinking(false);
        request.setTemperature(0.7);

        // The subscription is kept in disposables so it can be disposed later. Chunks are handled
        // on the IO scheduler; only errors are posted to the main thread.
        disposables.add(
                qwenApi.streamChatCompletion(getApiKey(), request)
                        .subscribeOn(Schedulers.IO)
                        .observeOn(Schedulers.IO)
                        .subscribe(
                                chunk -> processStreamResponse(chunk, onStreamListener),
                                throwable -> {
                                    Log.e(TAG, "Error in stream", throwable);
                                    mainHandler.post(() ->
                                            onStreamListener.onError(throwable)
                                    );
                                },
                                Actions.EMPTY_ACTION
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
            ChatMessageBuilder userMessageBuilder = new ChatMessageBuilder(1, false);
            userMessageBuilder.role = "user";
            // The image part goes before the text instruction, which asks for only the English
            // text of the photo in its original layout.
            userMessageBuilder.content = Arrays.asList(
                    image,
                    Collections.singletonMap("text", "这是一篇英文文章，里面可能有非英文内容，请先提取出里面的所有内容，然后过滤掉非英文内容，最后按原格式输出英文文章，只输出照片本身的内容，不要其他多余的输出")
            );
            ChatMessage userMessage = userMessageBuilder.build();

            // Create a multimodal conversation parameter object
            MultiModalConversationParam param = MultiModalConversationParam.builder()
                    .apiKey(apiKey)
                    .model(getImageUnderstandingModel())
                    .message(userMessage)
                    .topP(0.001)
                    .temperature(0.1f)
                    .maxLength(8192)
                    .build();

            // An empty choices or content list throws IndexOutOfBoundsException, and a missing
            // text key fails in requireNonNull. Both propagate to the caller instead of reaching
            // onFailure.
            Object imageContent = conv.call(param).getOutput().getChoices().get(0).getMessage().content.get(0).get("text");
            onAiResult.onSuccess(Objects.requireNonNull(imageContent).toString());
        } catch (ApiException | NoApiKeyException | UploadFileException e) {
            onAiResult.onFailure(e.getMessage());
        }
    }

    @Override
    public void audioTotext(String audioPath, OnAiResult onAiResult) {

    }

    private String selectVoice(String voice) {
        return voice;
    }

    /**
     * Synthesizes the content, downloads the audio from the returned URL and writes it to
     * outpath/name.wav. Every step blocks, so this must run off the main thread.
     */
    @Override
    public void textToAudio(Audio audio, OnAiResult onAiResult) throws InputRequiredException {
        SpeechParamBuilder builder = (SpeechParamBuilder) ((SpeechParamBuilder) new SpeechParamBuilder().model(textToSpeakModel)).apiKey(apiKey);
        String text = audio.getContent();
        // A null content goes to Checks.throwNullPointer, and no request is sent.
        if (text == null) {
            Checks.throwNullPointer("text is marked non-null but is null");
            return;
        }
        builder.text = text;
        builder.voice = selectVoice(audio.getVoice());
        // Each value needs its Set flag; SpeechParam below takes format and sampleRate only when
        // the flag is true, else wav and 16000 Hz.
        builder.format = "wav";
        builder.formatSet = true;
        builder.sampleRate = 24000;
        builder.sampleRateSet = true;

        // Unset values fall back to wav / 16000 Hz
        SpeechParam param = new SpeechParam(builder);
        param.text = builder.text;
        if (param.text == null) {
            Checks.throwNullPointer("text is marked non-null but is null");
            return;
        }
        param.voice = builder.voice;
        param.format = builder.formatSet ? builder.format : "wav";
        param.sampleRate = builder.sampleRateSet ? builder.sampleRate : Integer.valueOf(16000);
        // Volume, rate and pitch are fixed here, not read from Audio.
        param.volume = 50;
        param.rate = 1.0F;
        param.pitch = 1.0F;
        param.validate();

        // Options of the synchronous "audio/tts" call
        SynthesisOptionsBuilder optionsBuilder = new SynthesisOptionsBuilder();
        optionsBuilder.streamingMode = 1;
        optionsBuilder.streamingModeSet = true;
        optionsBuilder.outputMode = 1;
        optionsBuilder.outputModeSet = true;
        optionsBuilder.httpMethod = 3;
        optionsBuilder.httpMethodSet = true;
        optionsBuilder.protocol = 1;
        optionsBuilder.protocolSet = true;
        optionsBuilder.taskGroup = "audio";
        optionsBuilder.task = "tts";
        optionsBuilder.function = "SpeechSynthesizer";
        optionsBuilder.asyncTask = Boolean.FALSE;
        optionsBuilder.asyncTaskSet = true;
        SynthesisOptions options = optionsBuilder.build();

        // The client type follows the protocol chosen in the options.
        ApiClient client = ApiClients.create(ClientTypes.fromProtocol(options.protocol));
        SynthesisResult result;
        try {
            result = SpeechSynthesizer.toResult(client.call(new SynthesisRequest(param, options)));
        } catch (Exception e) {
            SpeechSynthesizer.log.error("Synchronous speech synthesis failed", e);
            throw new ApiException(e);
        }
        // The service returns a URL rather than audio bytes. requestId is kept for
        // generateAIGCValue.
        String audioUrl = result.output.url;
        String requestId = result.requestId;

        String outputPath = audio.getOutpath();
        // The directory must exist before FileOutputStream opens the file, or it throws
        // FileNotFoundException.
        MyFileUtils.makeDirectory(outputPath);
        String audioFilePath = StringHelper.join(outputPath, "/", audio.getName() + ".wav");
        try (InputStream inputStream = new URL(audioUrl).openStream();
             FileOutputStream outputStream = new FileOutputStream(audioFilePath)) {

            // Write only bytesRead bytes, because the last read may fill less than the 1 KB
            // buffer.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            Log.e(TAG, "\n音频文件已下载到本地: " + audioFilePath);
            onAiResult.onSuccess(generateAIGCValue(audioFilePath, requestId));
        } catch (IOException e) {
            Log.e(TAG, "\n下载音频文件时出错: " + e.getMessage());
            onAiResult.onFailure(e.getMessage());
        }
    }

    /**
     * Translates the transcription one chunk per request, in order, and then writes a _chinese
     * JSON file beside the source.
     */
    @Override
    public void translateSttFile(String sttFilePath, OnAiResult onAiResult) {
        File sttJson = new File(sttFilePath);
        if (!sttJson.exists()) {
            onAiResult.onFailure("字幕文件不存在，请开启音频转字幕");
            return;
        }

        Transcription[] sttContent = MyFileUtils.readJsonFromFile(sttJson);
        // Empty or unreadable content returns without calling onAiResult at all.
        if (sttContent == null || sttContent.length == 0) {
            return;
        }

        List<Transcription[]> chunks = new ArrayList<>();
        int totalLines = sttContent.length;
        //每一片大小
        int chunkSize = 1;
        for (int i = 0; i < totalLines; i += chunkSize) {
            int end = Math.min(totalLines, i + chunkSize);

            Transcription[] chunk = Arrays.copyOfRange(sttContent, i, end);
            chunks.add(chunk);
        }

        List<String[]> allTranslationResults = new ArrayList<>();
        // This starts at zero and is replaced by a summed copy after each chunk.
        AtomicReference<Usage> totalUsage = new AtomicReference<>(new Usage(0, 0, 0));
        processNextChunk(chunks, new AtomicInteger(0), allTranslationResults, totalUsage, sttJson, sttFilePath, onAiResult);
    }

    /**
     * The next chunk is sent only from this chunk's success callback, so requests never overlap
     * and results stay in chunk order. The first failure ends the run with onFailure, and nothing
     * is saved.
     */
    private void processNextChunk(List<Transcription[]> chunks, AtomicInteger chunkIndex,
                                  List<String[]> allTranslationResults, AtomicReference<Usage> totalUsage,
                                  File sttJson, String sttFilePath, OnAiResult onAiResult) {
        // All chunks are done, so the merge runs exactly once.
        if (chunkIndex.get() >= chunks.size()) {
            mergeAndSaveResults(allTranslationResults, totalUsage.get(), sttJson, sttFilePath, onAiResult);
            return;
        }

        Transcription[] currentChunk = chunks.get(chunkIndex.get());

        List<Message> messages = new ArrayList<>();
        messages.add(new Message("user", getQwenSttPrompt(currentChunk, chunkIndex.get())));

        // The translation direction is fixed: English to Chinese.
        TranslationOptions translationOptions = new TranslationOptions("English", "Chinese");
        ChatCompletionRequest request = getChatCompletionRequest(translationModel, messages, translationOptions);
        qwenApi.chatCompletion(getApiKey(), request).enqueue(new Callback<ChatCompletionResponse>() {
            @Override
            public void onResponse(Call<ChatCompletionResponse> call, ApiResponse<ChatCompletionResponse> response) {
                if (isResponseSuccess(response) && response.body != null) {
                    ChatCompletionResponse body = response.body;
                    Choice firstChoice = body.getChoices().get(0);
                    String text = firstChoice.getMessage().getContent();
                    // Blank lines are dropped, so the line count per chunk follows the model
                    // output, not the input.
                    String[] translationResult = parseTranslationResult(text);
                    allTranslationResults.add(translationResult);
                    Usage usage = body.getUsage();
                    // For example, prompt tokens of 100 and then 40 accumulate to 140.
                    totalUsage.set(new Usage(
                            totalUsage.get().getPromptTokens() + usage.getPromptTokens(),
                            totalUsage.get().getCompletionTokens() + usage.getCompletionTokens(),
                            totalUsage.get().getTotalTokens() + usage.getTotalTokens()
                    ));
                    // Advance only after the result and usage are stored, so the index always
                    // names the next untranslated chunk.
                    chunkIndex.incrementAndGet();
                    processNextChunk(chunks, chunkIndex, allTranslationResults, totalUsage, sttJson, sttFilePath, onAiResult);
                } else {
                    Log.e(TAG, "分块翻译失败: " + ErrorHandler.getApiError(response));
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
        // Lines are numbered from 1 across all chunks: [a,b],[c] become "1. a", "2. b", "3. c".
        List<String> flatList = new ArrayList<>();
        int i = 1;
        for (String[] chunk : allTranslationResults) {
            for (String line : chunk) {
                flatList.add(i++ + ". " + line.trim());
            }
        }
        String[] translationResult = flatList.toArray(new String[0]);

        Gson gson = new Gson();
        // The file holds a JSON array of strings.
        String translatedText = gson.toJson(translationResult);

        String outputPath = sttJson.getParentFile().getPath() + File.separator
                + Empty.baseName(sttFilePath) + "_chinese" + ".json";
        MyFileUtils.save(translatedText, outputPath);

        // Token usage is saved once, only after every chunk succeeded.
        saveTokenUsage(totalUsage, AiTokenType.AI_TEXT_TRANSLATION);
        // The result is the file on disk, so no value is passed.
        onAiResult.onSuccess(null);
    }

    private String[] parseTranslationResult(String response) {
        // Splitting on \n alone leaves a trailing \r on CRLF lines; the trim during merging
        // removes it.
        String[] lines = response.split("\n");
        return Arrays.stream(lines)
                .filter(line -> !line.trim().isEmpty())
                .toArray(String[]::new);
    }
}
