package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.data.server.ai.AudioToTextCreateRequest;
import tech.zallavex.studyplayer.data.server.ai.AudioToTextCreateRespDto;
import tech.zallavex.studyplayer.data.server.ai.TaskInfoResponse;

import unnamed.a33;
import unnamed.b50;
import unnamed.fc3;
import unnamed.fr;
import unnamed.hm;
import unnamed.ka1;
import unnamed.t43;

/**
 * The config and token-usage calls return fr values. The audio-to-text calls return Object and
 * take an extra last parameter. The t43 name must match the {taskId} placeholder in the path.
 */
public interface AiApi {

    /**
     * 获取 AI 配置
     * 
     * @param isMember 是否为会员
     * @return AI 配置
     */
    @ka1("v2/ai/config")
    fr<ResponseWrapper<AiConfigResponse>> getAiConfig(@fc3("isMember") Boolean isMember);

    /**
     * 保存 AI Token 使用记录
     * 
     * @param request AI Token 创建请求
     */
    @a33("v1/ai/token-usage")
    fr<ResponseWrapper<Void>> saveTokenUsage(@hm AiTokenUsageCreateRequest request);

    /**
     * 创建语音转文本任务
     *
     * @param request 创建请求
     * @return 任务创建响应
     */
    @a33("v2/ai/audio-to-text/task")
    Object createAudioToTextTask(@hm AudioToTextCreateRequest request,
                                 b50<? super ResponseWrapper<AudioToTextCreateRespDto>> continuation);

    /**
     * 查询任务信息
     *
     * @param taskId 任务ID
     * @return 任务信息
     */
    @ka1("v2/ai/audio-to-text/tasks/{taskId}")
    Object getAudioToTextTaskInfo(@t43("taskId") String taskId,
                                  b50<? super ResponseWrapper<TaskInfoResponse>> continuation);
}
