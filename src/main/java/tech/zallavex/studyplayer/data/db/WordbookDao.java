/*
 * Declares wordbook operations: adding single or batched entries, checking whether words exist,
 * querying all entries or a range by update time, and deleting by word either logically or for
 * real.
 */
package tech.zallavex.studyplayer.data.db;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Set;

public interface WordbookDao {

    void deleteAll();

    public boolean existByWord(String word);

    void add(WordBookEntity worldBookEntity);

    void batchInsert(List<WordBookEntity> worldBookEntities);

    List<String> checkExistingWords(Set<String> wordSet);

    LiveData<List<WordBookEntity>> queryAll();

    List<WordBookEntity> queryByUpdateTime(long from, long to);

    void logicDeleteByWord(String word);

    void realDeleteByWords(Set<String> wordSet);
}
