/*
 * Retrofit call sending a word as query q to jsonapi, returning the JSON object as a map.
 */
package tech.zallavex.studyplayer.data.server;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DictionaryApi {
    @GET("jsonapi")
    Call<Map<String, Object>> getWordTranslation(@Query("q") String word);
}
