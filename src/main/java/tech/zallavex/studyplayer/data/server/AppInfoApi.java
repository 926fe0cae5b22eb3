/*
 * Retrofit endpoints for the latest app info and for downloading a version, all POSTs with JSON
 * bodies.
 */
package tech.zallavex.studyplayer.data.server;

import java.net.URL;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Streaming;

/**
 * The interface App info api.
 */
public interface AppInfoApi {

   @POST("v1/app/download")
   @Streaming
   Call<ResponseBody> downloadApp(@Body AppDownloadRequest appDownloadRequest);

   @POST("v1/app/download-url")
   Call<ResponseWrapper<URL>> getDownloadUrl(@Body AppDownloadRequest appDownloadRequest);

   @POST("v1/app/latest")
   Call<ResponseWrapper<AppInfoResponse>> getLatestAppInfo(@Body AppInfoRequest appInfoRequest);
}
