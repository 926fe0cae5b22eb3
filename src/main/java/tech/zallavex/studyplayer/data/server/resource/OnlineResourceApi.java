/*
 * Retrofit POSTs under the v2 online-resource path: one ResourceSyncRequest body type syncs either
 * resources or resource groups, each returning a list, while a separate request fetches one
 * resource's download URL.
 */
package tech.zallavex.studyplayer.data.server.resource;

import java.util.List;

import tech.zallavex.studyplayer.data.server.ResponseWrapper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OnlineResourceApi {

    @POST("v2/online-resource/resources/sync")
    Call<ResponseWrapper<List<ResourceSyncResponse>>> getResource(@Body ResourceSyncRequest request);

    @POST("v2/online-resource/resources/download-url")
    Call<ResponseWrapper<ResourceDownloadResponse>> getResourceDownloadUrl(@Body ResourceDownloadRequest request);

    @POST("v2/online-resource/resource-groups/sync")
    Call<ResponseWrapper<List<ResourceGroupSyncResponse>>> getResourceGroup(@Body ResourceSyncRequest request);

}
