/*
 * Turns a local audio file into subtitle results by asking a server for a task keyed by the file
 * name and its Base64 MD5, reusing a finished or running task when one exists. Otherwise it
 * fetches temporary OSS credentials, uploads the file under its bare name, creates a task and
 * polls it until done, failed or timed out. All network work runs in one IO coroutine stored in
 * job, so cancelTask can stop it. Results reach the listener on the main dispatcher. The finally
 * block removes the uploaded object when the uploadedFile flag and bucketName show an upload
 * happened.
 */
package tech.zallavex.studyplayer.data.server.audio_to_text

import android.content.Context
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.signer.SignVersion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import tech.zallavex.studyplayer.data.server.AiApi
import tech.zallavex.studyplayer.data.server.ai.AudioToTextCreateRequest
import tech.zallavex.studyplayer.data.server.ai.TaskInfoResponse
import tech.zallavex.studyplayer.data.server.oss.OssApi
import tech.zallavex.studyplayer.data.server.oss.OssCredentialsResponse
import tech.zallavex.studyplayer.utils.DeviceIdUtil
import tech.zallavex.studyplayer.utils.RetrofitClient
import tech.zallavex.studyplayer.utils.TelemetryUtil

/**
 * Callbacks come from the coroutine on Dispatchers.Main, except the missing-file case, where
 * onFailed runs directly on the caller's thread before anything is launched.
 */
class AudioToTextService(
    private val context: Context, private val listener: AudioToTextListener
) {
    companion object {
        private const val TAG = "AudioToTextService"
        private const val POLLING_INTERVAL = 5000L
        /**
         * 120000 ms; with the 5000 ms poll interval the loop can issue at most 24 status requests
         * before the timeout check at the top of the loop wins.
         */
        private const val TASK_TIMEOUT = 1000 * 60 * 2L
    }

    /**
     * Holds only the most recent launch, so a second audioToText call replaces the reference and
     * cancelTask then reaches only that newer coroutine.
     */
    private var job: Job? = null
    /**
     * Set only after a successful upload and read in the finally block to decide whether the OSS
     * object must be deleted.
     */
    private var uploadedFile = false

    private val ossApi = RetrofitClient.getClient().create(OssApi::class.java)
    private val aiApi = RetrofitClient.getClient().create(AiApi::class.java)
    private val audioToTextTaskApi = RetrofitClient.getClient().create(AudioToTextTaskApi::class.java)
    /**
     * Builds a client from STS temporary keys plus a security token; V4 signing needs the region,
     * so setRegion must follow construction.
     */
    private fun createOssClient(context: Context, response: OssCredentialsResponse): OSSClient {
        val credentialProvider = OSSStsTokenCredentialProvider(
            response.accessKeyId,
            response.accessKeySecret,
            response.securityToken
        )
        val conf = ClientConfiguration()
        conf.signVersion = SignVersion.V4
        val oss = OSSClient(context, response.ossEndPoint, credentialProvider, conf)
        oss.setRegion(response.region)
        return oss
    }

    /**
     * Returns false instead of throwing, so the caller can report an upload failure through the
     * listener and stop.
     */
    private fun uploadFile(
        ossClient: OSSClient,
        objectName: String,
        filePath: String,
        bucketName: String,
        base64Md5: String
    ): Boolean {
        val put = PutObjectRequest(bucketName, objectName, filePath)
        val metadata = ObjectMetadata()
        // 设置内容的MD5校验值
        metadata.setContentMD5(base64Md5)
        // With Content-MD5 set, the server can reject a body whose digest differs from the hash
        // that was also sent as the task lookup key.
        put.metadata = metadata

        return try {
            ossClient.putObject(put)
            Log.d(TAG, "upload $filePath to oss success")
            true
        } catch (e: Exception) {
            Log.e(TAG, "upload $filePath to oss failed", e)
            false
        }
    }

    private suspend fun waitForTaskCompletion(taskId: String): TaskResult<TaskInfoResponse> {
        val startTimestamp = System.currentTimeMillis()
        while (true) {
            val currentTimestamp = System.currentTimeMillis()
            // The elapsed time is checked before each request, so slow responses count toward the
            // two-minute limit too.
            if (currentTimestamp - startTimestamp >= TASK_TIMEOUT) {
                return TaskResult.Timeout
            }

            try {
                val response = aiApi.getAudioToTextTaskInfo(taskId)
                val taskInfo = response.data

                when {
                    // The failure branch is tested first, so an unsuccessful response or missing
                    // data ends the wait at once rather than being polled again as if still
                    // running.
                    !response.isSuccess || taskInfo == null || taskInfo.isFailed() -> {
                        Log.e(TAG, "提取音频字幕失败, message: ${taskInfo?.message ?: "未知错误"}, status: ${taskInfo?.taskStatus}")
                        return TaskResult.Error("提取音频字幕失败")
                    }
                    taskInfo.isCompleted() -> {
                        return TaskResult.Success(taskInfo)
                    }
                    else -> {
                        Log.i(TAG, "任务正在执行中")
                        delay(POLLING_INTERVAL)
                    }
                }
            } catch (e: Exception) {
                // Any exception from the request ends polling with Error; there is no retry.
                Log.e(TAG, "检查任务状态异常", e)
                return TaskResult.Error("提取音频字幕失败")
            }
        }
    }

    fun audioToText(filePath: String): Unit {
        val audioFile = File(filePath)

        if (!audioFile.exists()) {
            listener.onFailed("文件不存在")
            return
        }

        // 埋点
        val deviceId = DeviceIdUtil(context).getDeviceId()
        TelemetryUtil.capture("audioToText", deviceId, mapOf("file" to audioFile.name))

        // 计算md5
        val base64Md5 = BinaryUtil.calculateBase64Md5(filePath)

        job = CoroutineScope(Dispatchers.IO).launch {
            var ossClient: OSSClient? = null
            var bucketName = ""

            try {
                // 检查是否提取过该音频字幕
                val taskRes = audioToTextTaskApi.getAudioToTextTask(audioFile.name, base64Md5)
                // The comparison with true treats a null data the same as an unfinished task.
                if (taskRes.isSuccess && taskRes.data?.isCompleted() == true) {
                    Log.i(TAG, "已经存在字幕文件, filePath: $filePath")
                    withContext(Dispatchers.Main) {
                        listener.onSuccess(
                            taskRes.data.transactionUrl!!,
                            taskRes.data.translationUrl!!,
                            taskRes.data.taskId
                        )
                    }
                    // Returning from launch still runs the finally block, but bucketName is blank
                    // on this path, so no deletion is attempted.
                    return@launch
                }

                val taskId: String
                // An existing unfinished task is resumed by polling alone, skipping credentials,
                // upload and creation.
                if (taskRes.isSuccess && taskRes.data.hasTaskId()) {
                    taskId = taskRes.data!!.taskId!!
                    Log.i(TAG, "存在音频转字幕任务, taskId: $taskId, filePath: $filePath")
                } else {
                    Log.i(TAG, "不存在音频转字幕任务, filePath: $filePath")
                    // 获取OSS凭证
                    val ossCredentials = ossApi.getOssCredentials()
                    if (!ossCredentials.isSuccess || ossCredentials.data == null) {
                        withContext(Dispatchers.Main) {
                            listener.onFailed("获取 OSS 凭证失败")
                        }
                        return@launch
                    }
                    Log.i(TAG, "获取 OSS 凭证成功")

                    val credentials = ossCredentials.data
                    ossClient = createOssClient(context, credentials)
                    // bucketName is assigned only on this branch, which is why the finally block
                    // also checks it before deleting.
                    bucketName = credentials.subtitleBucket

                    // 上传文件到oss
                    val isUploadSuccess =
                        uploadFile(ossClient, audioFile.name, filePath, bucketName, base64Md5)
                    if (!isUploadSuccess) {
                        withContext(Dispatchers.Main) {
                            listener.onFailed("上传文件失败")
                        }
                        return@launch
                    }
                    // The flag is set before task creation, so even if creation fails the uploaded
                    // object is still cleaned up in finally.
                    uploadedFile = true
                    Log.i(TAG, "上传文件成功, filePath: $filePath")

                    // 创建音频转文字任务
                    val audioToTextCreateRequest =
                        AudioToTextCreateRequest(audioFile.name, base64Md5)
                    val res = aiApi.createAudioToTextTask(audioToTextCreateRequest)
                    if (!res.isSuccess || res.data == null) {
                        withContext(Dispatchers.Main) {
                            listener.onFailed("创建音频转文字任务失败")
                        }
                        return@launch
                    }
                    // taskId is a val declared without a value; each branch assigns it exactly
                    // once before polling.
                    taskId = res.data.taskId
                    Log.i(TAG, "创建音频转文字任务成功, filePath: $filePath, taskId: $taskId")
                }

                // 等待任务完成
                when (val result = waitForTaskCompletion(taskId)) {
                    is TaskResult.Success -> {
                        withContext(Dispatchers.Main) {
                            listener.onSuccess(
                                result.data.transcriptionUrl!!,
                                result.data.translationUrl,
                                taskId
                            )
                        }
                    }
                    is TaskResult.Timeout -> {
                        withContext(Dispatchers.Main) {
                            listener.onFailed("提取音频字幕超时")
                        }
                    }
                    is TaskResult.Error -> {
                        withContext(Dispatchers.Main) {
                            listener.onFailed(result.message)
                        }
                    }
                }
            } catch (e: Exception) {
                // Every exception reaching here, including failed non-null assertions above, is
                // reported with the same timeout message.
                Log.e(TAG, "提取音频字幕异常", e)
                withContext(Dispatchers.Main) {
                    listener.onFailed("提取音频字幕超时")
                }
            } finally {
                // 删除OSS中的文件
                try {
                    // Deletion uses the same bucket and object name as the upload; any error is
                    // only logged, so the listener's result stands.
                    if (uploadedFile && !bucketName.isBlank()) {
                        ossClient?.deleteObject(
                            DeleteObjectRequest(
                                bucketName, audioFile.name
                            )
                        )
                        Log.i(TAG, "删除OSS文件成功, filePath: $filePath")
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "删除OSS文件失败, filePath: $filePath", e)
                }
            }
        }
    }

    /**
     * Cancelling interrupts the coroutine at its next suspension point, such as the poll delay;
     * the finally block still runs.
     */
    fun cancelTask() {
        try {
            job?.cancel()
        } catch (e: Exception) {
            Log.e(TAG, "取消任务异常", e)
        }
    }

    // 任务结果状态
    sealed class TaskResult<out T> {
        data class Success<T>(val data: T) : TaskResult<T>()
        data class Error<T>(val message: String) : TaskResult<T>()
        /**
         * Because T is declared out, this single object with Nothing fits any TaskResult<T>, so
         * waitForTaskCompletion can return it directly.
         */
        object Timeout : TaskResult<Nothing>()
    }
}
