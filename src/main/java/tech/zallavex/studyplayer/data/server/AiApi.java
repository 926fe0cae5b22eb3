package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.data.server.ai.AudioToTextCreateRequest;
import tech.zallavex.studyplayer.data.server.ai.AudioToTextCreateRespDto;
import tech.zallavex.studyplayer.data.server.ai.TaskInfoResponse;

import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The config and token-usage calls return Call values. The audio-to-text calls return Object and
 * take an extra last parameter. The Path name must match the {taskId} placeholder in the path.
 */
public interface AiApi {

    /**
     * 获取 AI 配置
     * 
     * @param isMember 是否为会员
     * @return AI 配置
     */
    @GET("v2/ai/config")
    Call<ResponseWrapper<AiConfigResponse>> getAiConfig(@Query("isMember") Boolean isMember);

    /**
     * 保存 AI Token 使用记录
     * 
     * @param request AI Token 创建请求
     */
    @POST("v1/ai/token-usage")
    Call<ResponseWrapper<Void>> saveTokenUsage(@Body AiTokenUsageCreateRequest request);

    /**
     * 创建语音转文本任务
     *
     * @param request 创建请求
     * @return 任务创建响应
     */
    @POST("v2/ai/audio-to-text/task")
    Object createAudioToTextTask(@Body AudioToTextCreateRequest request,
                                 Continuation<? super ResponseWrapper<AudioToTextCreateRespDto>> continuation);

    /**
     * 查询任务信息
     *
     * @param taskId 任务ID
     * @return 任务信息
     */
    @GET("v2/ai/audio-to-text/tasks/{taskId}")
    Object getAudioToTextTaskInfo(@Path("taskId") String taskId,
                                  Continuation<? super ResponseWrapper<TaskInfoResponse>> continuation);
}
