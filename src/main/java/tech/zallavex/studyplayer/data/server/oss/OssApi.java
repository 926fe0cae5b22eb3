/*
 * Retrofit GET that fetches OSS credentials, its result delivered through the Continuation
 * argument.
 */
package tech.zallavex.studyplayer.data.server.oss;

import tech.zallavex.studyplayer.data.server.ResponseWrapper;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;

public interface OssApi {

    @GET("v1/oss/credentials")
    Object getOssCredentials(Continuation<? super ResponseWrapper<OssCredentialsResponse>> completion);
}
