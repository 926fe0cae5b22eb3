/*
 * Retrofit GET that looks up an audio-to-text task by file name and Base64 MD5 digest; the
 * Continuation parameter makes it callable as a Kotlin suspend function.
 */
package tech.zallavex.studyplayer.data.server.audio_to_text;

import tech.zallavex.studyplayer.data.server.ResponseWrapper;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AudioToTextTaskApi {

    @GET("v1/audio-to-text-tasks")
    Object getAudioToTextTask(@Query("fileName") String fileName,
                              @Query("fileBase64Md5") String fileBase64Md5,
                              Continuation<? super ResponseWrapper<AudioToTextTaskResponse>> continuation);
}
