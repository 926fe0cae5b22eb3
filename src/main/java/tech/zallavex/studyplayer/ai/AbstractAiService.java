package tech.zallavex.studyplayer.ai;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.dashscope.exception.InputRequiredException;
import com.alibaba.dashscope.exception.NoApiKeyException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tech.zallavex.studyplayer.ai.stream.ChatCompletionStreamResponse;
import tech.zallavex.studyplayer.ai.stream.ChatCompletionStreamResponseKt;
import tech.zallavex.studyplayer.ai.stream.OnStreamListener;
import tech.zallavex.studyplayer.ai.stream.StreamError;
import tech.zallavex.studyplayer.ai.visual_model.AbstractViewModelMessageContent;
import tech.zallavex.studyplayer.ai.visual_model.VisualModelMessage;
import tech.zallavex.studyplayer.ai.visual_model.VisualModelMessageImageContent;
import tech.zallavex.studyplayer.ai.visual_model.VisualModelMessageTextContent;
import tech.zallavex.studyplayer.data.server.AiApi;
import tech.zallavex.studyplayer.data.server.AiTokenType;
import tech.zallavex.studyplayer.data.server.AiTokenUsageCreateRequest;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.tts.Audio;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.words.Transcription;

/**
 * What the vendor services share: the key and model names, the prompts, the chat-completion
 * requests, reading a streamed answer, and reporting token usage to the backend. Streams are kept
 * in disposables: clean() ends the running ones, dispose() ends them for good.
 */
public abstract class AbstractAiService {
    private static final String TAG = "AbstractAiService";
    private static final String IMAGE_PROMPT = "这是一篇英文文章，里面可能有非英文内容，请先提取出里面的所有内容，然后过滤掉非英文内容，最后按原格式输出英文文章，只输出照片本身的内容，不要其他多余的输出";

    private final String apiKey;
    private final String textModel;
    private final String imageUnderstandingModel;
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected AbstractAiService(String apiKey, String textModel, String imageUnderstandingModel) {
        this.apiKey = apiKey;
        this.textModel = textModel;
        this.imageUnderstandingModel = imageUnderstandingModel;
    }

    public abstract void analyzeSentence(String sentence, OnStreamListener listener);

    public abstract void extractContentFromImage(String imagePath, OnAiResult onAiResult);

    public abstract void audioTotext(String audioPath, OnAiResult onAiResult);

    public abstract void textToAudio(Audio audio, OnAiResult onAiResult) throws InputRequiredException, NoApiKeyException;

    public abstract void translateSttFile(String sttFile, OnAiResult onAiResult);

    /** Ends the running streams; the service can start new ones. */
    public void clean() {
        disposables.clear();
    }

    /** Ends the running streams and refuses new ones. */
    public void dispose() {
        disposables.dispose();
    }

    /** The whole Authorization header value for the vendors' chat APIs. */
    public String getApiKey() {
        return "Bearer " + apiKey;
    }

    public String getTextModel() {
        return textModel;
    }

    public String getImageUnderstandingModel() {
        return imageUnderstandingModel;
    }

    /** Asks for a Markdown explanation of one English sentence, which is the prompt's last line. */
    protected String getAnalyzeSentencePrompt(String sentence) {
        return "请用中文讲解下面这个英文句子：先给出整句的中文翻译，再分析句子结构、重点词汇和短语，用 Markdown 输出。\n" + sentence;
    }

    /**
     * Asks for one Chinese line per subtitle. The subtitles are numbered from startIndex + 1 so the
     * numbers run on across chunks; the answer lines carry no numbers (the merge numbers them).
     */
    protected String getSttPrompt(Transcription[] transcriptions, int startIndex) {
        StringBuilder prompt = new StringBuilder("请把下面编号的英文字幕逐条翻译成中文。每条译文单独占一行，顺序与编号一致，不要输出编号和其他内容。\n");
        for (int i = 0; i < transcriptions.length; i++) {
            prompt.append(startIndex + i + 1).append(". ").append(textOf(transcriptions[i])).append('\n');
        }
        return prompt.toString();
    }

    /** The one-request form: the answers are asked for separated by "##". */
    protected String getSttPrompt(Transcription[] transcriptions) {
        StringBuilder prompt = new StringBuilder("请把下面编号的英文字幕逐条翻译成中文，译文之间用##分隔，不要输出编号和其他内容。\n");
        for (int i = 0; i < transcriptions.length; i++) {
            prompt.append(i + 1).append(". ").append(textOf(transcriptions[i])).append('\n');
        }
        return prompt.toString();
    }

    /**
     * For a translation model (the request carries translation_options): the text itself, one
     * subtitle per line.
     */
    protected String getQwenSttPrompt(Transcription[] transcriptions, int chunkIndex) {
        List<String> lines = new ArrayList<>();
        for (Transcription transcription : transcriptions) {
            lines.add(textOf(transcription));
        }
        Log.d(TAG, "translating chunk " + chunkIndex);
        return String.join("\n", lines);
    }

    private static String textOf(Transcription transcription) {
        Transcription.Alternative[] alternatives = transcription.getAlternatives();
        return alternatives == null || alternatives.length == 0 || alternatives[0].getText() == null
                ? "" : alternatives[0].getText().trim();
    }

    protected ChatCompletionRequest<Message> getStreamingChatCompletionRequest(String model, List<Message> messages) {
        ChatCompletionRequest<Message> request = getChatCompletionRequest(model, messages);
        request.setStream(true);
        return request;
    }

    protected <T> ChatCompletionRequest<T> getChatCompletionRequest(String model, List<T> messages) {
        ChatCompletionRequest<T> request = new ChatCompletionRequest<>();
        request.setModel(model);
        request.setMessages(messages);
        request.setStream(false);
        return request;
    }

    protected ChatCompletionRequest<Message> getChatCompletionRequest(String model, List<Message> messages, TranslationOptions translationOptions) {
        ChatCompletionRequest<Message> request = getChatCompletionRequest(model, messages);
        request.setTranslationOptions(translationOptions);
        return request;
    }

    /** The image (as a base64 data URL) followed by the instruction to copy out its English text. */
    protected VisualModelMessage getVisualModelMessage(String imagePath) {
        List<AbstractViewModelMessageContent> content = new ArrayList<>();
        content.add(new VisualModelMessageImageContent(
                new VisualModelMessageImageContent.ImageUrl(AiFacade.encodeImageToBase64(new File(imagePath)))));
        VisualModelMessage message = new VisualModelMessage(content);
        message.addContent(new VisualModelMessageTextContent(IMAGE_PROMPT));
        return message;
    }

    protected boolean isResponseSuccess(Response<?> response) {
        return response.isSuccessful() && response.body() != null;
    }

    /**
     * Reads a streamed answer (SSE "data:" lines up to "[DONE]") on the calling thread and hands
     * each piece of text, then the completion, to the listener on the main thread. An error payload
     * or a broken stream ends it with onError.
     */
    protected void processStreamResponse(ResponseBody body, OnStreamListener listener) {
        Gson gson = new Gson();
        try (BufferedReader reader = new BufferedReader(body.charStream())) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("data:")) {
                    continue;
                }
                String data = line.substring(5).trim();
                if (data.equals(ChatCompletionStreamResponseKt.getSTREAM_DONE())) {
                    break;
                }
                JsonObject json = JsonParser.parseString(data).getAsJsonObject();
                if (json.has("error")) {
                    StreamError error = gson.fromJson(json.get("error"), StreamError.class);
                    Exception e = new Exception(error.getMessage());
                    mainHandler.post(() -> listener.onError(e));
                    return;
                }
                String requestId = json.has("id") ? json.get("id").getAsString() : null;
                ChatCompletionStreamResponse chunk = gson.fromJson(json, ChatCompletionStreamResponse.class);
                if (chunk.getChoices() == null || chunk.getChoices().isEmpty()) {
                    continue;
                }
                Message delta = chunk.getChoices().get(0).getDelta();
                if (delta == null || delta.getContent() == null || delta.getContent().isEmpty()) {
                    continue;
                }
                AiResultContent piece = new AiResultContent(delta.getContent(), requestId);
                mainHandler.post(() -> listener.onMessageReceived(piece));
            }
            mainHandler.post(listener::onComplete);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Error reading stream", e);
            mainHandler.post(() -> listener.onError(e));
        }
    }

    /** Reports one job's token counts to the backend; the outcome is only logged. */
    protected void saveTokenUsage(Usage usage, AiTokenType tokenType) {
        if (usage == null) {
            return;
        }
        AiTokenUsageCreateRequest request = new AiTokenUsageCreateRequest();
        request.setPromptTokens(usage.getPromptTokens());
        request.setCompletionTokens(usage.getCompletionTokens());
        request.setTotalTokens(usage.getTotalTokens());
        request.setAiTokenType(tokenType);
        RetrofitClient.getClientOnChildThread().create(AiApi.class).saveTokenUsage(request)
                .enqueue(new Callback<ResponseWrapper<Void>>() {
                    @Override
                    public void onResponse(Call<ResponseWrapper<Void>> call, Response<ResponseWrapper<Void>> response) {
                        Log.d(TAG, "token usage saved: " + response.code());
                    }

                    @Override
                    public void onFailure(Call<ResponseWrapper<Void>> call, Throwable t) {
                        Log.e(TAG, "token usage not saved", t);
                    }
                });
    }

    /** What TranslateActivity reads back: {"FilePath": the audio file, "Id": the request id}. */
    protected String generateAIGCValue(String filePath, String requestId) {
        JSONObject value = new JSONObject();
        try {
            value.put("FilePath", filePath);
            value.put("Id", requestId);
        } catch (JSONException e) {
            Log.e(TAG, "generateAIGCValue: " + e.getMessage());
        }
        return value.toString();
    }
}
