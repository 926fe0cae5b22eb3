/*
 * Declares looking up a vocabulary entry by its word and inserting one.
 */
package tech.zallavex.studyplayer.data.db;

public interface VocabularyDao {

    VocabularyEntity queryByWord(String word);

    void insert(VocabularyEntity vocabularyEntity);
}
