package tech.zallavex.studyplayer.data.server;

import java.net.URL;

import unnamed.a33;
import unnamed.fr;
import unnamed.hk3;
import unnamed.hm;
import unnamed.s24;

/**
 * The interface App info api.
 */
public interface AppInfoApi {

   /**
    * Unlike the two calls below, this result is not wrapped in ResponseWrapper.
    */
   @a33("v1/app/download")
   @s24
   fr<hk3> downloadApp(@hm AppDownloadRequest appDownloadRequest);

   @a33("v1/app/download-url")
   fr<ResponseWrapper<URL>> getDownloadUrl(@hm AppDownloadRequest appDownloadRequest);

   @a33("v1/app/latest")
   fr<ResponseWrapper<AppInfoResponse>> getLatestAppInfo(@hm AppInfoRequest appInfoRequest);
}
