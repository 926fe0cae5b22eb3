/*
 * Looks up a word's dictionary entry, first in a local Room table and otherwise from a remote
 * dictionary service, and publishes the result on one LiveData. fetchVocabulary queries the DAO
 * synchronously. A cached row is converted back to a Vocabulary. On a cache miss it sends an
 * asynchronous request, and parseJson turns the returned JSON map into phonetics, exam tags, word
 * forms and translations, which are stored through the DAO and then published. Both paths use
 * isWordExisting to choose between success and a fixed error message, so an entry with no useful
 * fields reads as not found.
 */
package tech.zallavex.studyplayer.presentation.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tech.zallavex.studyplayer.data.db.AppDatabase;
import tech.zallavex.studyplayer.data.db.VocabularyDao;
import tech.zallavex.studyplayer.data.db.VocabularyEntity;
import tech.zallavex.studyplayer.data.server.DictionaryApi;
import tech.zallavex.studyplayer.data.server.ViewModelResult;
import tech.zallavex.studyplayer.domain.NameValuePair;
import tech.zallavex.studyplayer.domain.vocabulary.Translation;
import tech.zallavex.studyplayer.domain.vocabulary.Vocabulary;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DictionaryViewModel extends ViewModel
{
    private static final String TAG = "DictionaryViewModel";
    private final MutableLiveData<ViewModelResult<Vocabulary>> vocabularyLiveData = new MutableLiveData<>();
    private final DictionaryApi dictionaryApi = RetrofitClient.getYouDaoClient().create(DictionaryApi.class);
    private final VocabularyDao vocabularyDao;
    public DictionaryViewModel(Context context) {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "study_player_db");
        // Needed because fetchVocabulary calls queryByWord directly on the caller's thread, and
        // the network callback inserts without switching threads.
        builder.allowMainThreadQueries();
        AppDatabase db = builder.build();
        vocabularyDao = db.vocabularyDao();
    }

    public LiveData<ViewModelResult<Vocabulary>> vocabulary(){
        return vocabularyLiveData;
    }

    /**
     * A Vocabulary counts as found when it has at least one exam type, translation or word form,
     * or a non-blank UK or US phonetic; the speech fields and the word itself don't count, and
     * null is never found.
     */
    private boolean isWordExisting(Vocabulary vocabulary){
        return vocabulary != null && (CollectionUtil.isNotEmpty(vocabulary.getExamTypes()) || CollectionUtil.isNotEmpty(vocabulary.getTranslations()) || CollectionUtil.isNotEmpty(vocabulary.getWfs()) || StringUtil.isNotBlank(vocabulary.getUkPhone()) || StringUtil.isNotBlank(vocabulary.getUsPhone()));
    }

    /**
     * Reads phonetics and speech values from the first element of simple.word only; a missing key
     * gives an empty string from optString rather than null.
     */
    private void fillWordSimpleInfo(Vocabulary vocabulary, JSONObject simple) {
        if (simple != null) {
            JSONArray array = simple.optJSONArray("word");
            if (array != null && array.length() > 0) {
                JSONObject wordObj = array.optJSONObject(0);
                String usPhone = wordObj.optString("usphone");
                String ukPhone = wordObj.optString("ukphone");
                String ukSpeech = wordObj.optString("ukspeech");
                String usSpeech = wordObj.optString("usspeech");
                vocabulary.setUkPhone(ukPhone);
                vocabulary.setUsPhone(usPhone);
                vocabulary.setUkSpeech(ukSpeech);
                vocabulary.setUsSpeech(usSpeech);
            }
        }
    }

    /**
     * Appends one NameValuePair per entry of word.wfs, taking name and value from each entry's
     * nested wf object.
     */
    private void fillWfs(Vocabulary vocabulary, JSONObject word) {
        if (word != null) {
            JSONArray array = word.optJSONArray("wfs");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject json = array.optJSONObject(i);
                    JSONObject obj = json.optJSONObject("wf");
                    vocabulary.addWf(new NameValuePair(obj.optString("name"), obj.optString("value")));
                }
            }
        }
    }

    /**
     * Collects every exam_type string, then reads word forms and translations from the first
     * ec.word entry only; each trs element adds at most one Translation, taken from the first
     * string of its first tr's l.i array.
     */
    private void fillTranslation(Vocabulary vocabulary, JSONObject ec) {
        if (ec != null) {
            JSONArray examTypeArray = ec.optJSONArray("exam_type");
            if (examTypeArray != null && examTypeArray.length() > 0) {
                for (int i = 0; i < examTypeArray.length(); ++i) {
                    vocabulary.addExamType(examTypeArray.optString(i));
                }
            }
            JSONArray wordArray = ec.optJSONArray("word");
            if (wordArray != null && wordArray.length() > 0) {
                JSONObject wordObj = wordArray.optJSONObject(0);
                fillWfs(vocabulary, wordObj);
                JSONArray trsArray = wordObj.optJSONArray("trs");
                for (int i = 0; trsArray != null && i < trsArray.length(); ++i) {
                    JSONArray ttArray = trsArray.optJSONObject(i).optJSONArray("tr");
                    if (ttArray != null && ttArray.length() > 0) {
                        String cn = ttArray.optJSONObject(0).optJSONObject("l").optJSONArray("i").optString(0);
                        if (cn != null) {
                            // The part of speech is split off at the first dot and keeps it: for
                            // "n. apple" idx is 1, so type is "n." and mean is " apple" with its
                            // leading space; with no dot, type is empty and the whole string is
                            // the meaning.
                            int idx = cn.indexOf('.');
                            String type = idx != -1 ? cn.substring(0, idx + 1) : "";
                            String mean = idx != -1 ? cn.substring(idx + 1) : cn;
                            vocabulary.addTranslation(new Translation(type, mean));
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the raw map in a JSONObject so the opt lookups can walk it; an absent simple or ec
     * section leaves those fields unset, because the fill methods ignore null.
     */
    private Vocabulary parseJson(String word, Map<String, Object> rawMap) {
        Vocabulary vocabulary = new Vocabulary(word);
        JSONObject json = new JSONObject(rawMap);
        JSONObject simple = json.optJSONObject("simple");
        JSONObject ec = json.optJSONObject("ec");
        fillWordSimpleInfo(vocabulary, simple);
        fillTranslation(vocabulary, ec);
        return vocabulary;
    }

    public void fetchVocabulary(String word){
        // A stored row is used even if it holds nothing, so a word that came back empty is
        // answered from the cache without a new request.
        VocabularyEntity entity = vocabularyDao.queryByWord(word);
        if (entity != null) {
            Vocabulary vocabulary = entity.toVocabulary();
            if (isWordExisting(vocabulary)) {
                vocabularyLiveData.postValue(ViewModelResult.success(vocabulary));
            } else {
                vocabularyLiveData.postValue(ViewModelResult.error("未找到任何结果"));
            }
        } else {
            dictionaryApi.getWordTranslation(word).enqueue(new Callback<Map<String, Object>>()
            {
                @Override
                public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response)
                {
                    okhttp3.Response rawResponse = response.raw();
                    Map<String, Object> map = response.body();
                    if (rawResponse.isSuccessful() && map != null)
                    {
                        Vocabulary vocabulary = parseJson(word, map);
                        // The row is inserted before the existence check, so empty results are
                        // cached too; HTTP failures and network errors store nothing and are
                        // retried on the next lookup.
                        vocabularyDao.insert(VocabularyEntity.from(vocabulary));
                        if (isWordExisting(vocabulary)) {
                            vocabularyLiveData.postValue(ViewModelResult.success(vocabulary));
                        } else {
                            vocabularyLiveData.postValue(ViewModelResult.error("未找到任何结果"));
                        }
                    } else
                    {
                        vocabularyLiveData.postValue(ViewModelResult.error("未找到任何结果"));
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Object>> call, Throwable t)
                {
                    Log.i(TAG, "get word " + word + " info fail", t);
                    vocabularyLiveData.postValue(ViewModelResult.error("未找到任何结果"));
                }
            });
        }
    }
}
