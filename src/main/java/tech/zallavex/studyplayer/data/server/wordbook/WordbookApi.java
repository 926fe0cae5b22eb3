/*
 * Two Retrofit POSTs for the wordbook: syncWords sends the local state and gets back a list of
 * items, and updateWordbook sends additions and deletions and expects no data.
 */
package tech.zallavex.studyplayer.data.server.wordbook;

import java.util.List;

import tech.zallavex.studyplayer.data.server.ResponseWrapper;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface WordbookApi {

    @POST("v1/wordbook/sync")
    Call<ResponseWrapper<List<WordbookItemDto>>> syncWords(@Body WordbookSyncRequest local);

    @POST("v1/wordbook")
    Call<ResponseWrapper<Void>> updateWordbook(@Body WordbookUpdateReqDto updateReqDto);
}
