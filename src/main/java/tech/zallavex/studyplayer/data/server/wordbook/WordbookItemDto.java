/*
 * Wire form of one wordbook entry, a word plus its creation Date, built from a WordBookEntity and
 * used as a new item in WordbookUpdateReqDto.
 */
package tech.zallavex.studyplayer.data.server.wordbook;

import java.util.Date;

import tech.zallavex.studyplayer.data.db.WordBookEntity;

import com.google.gson.annotations.SerializedName;

public class WordbookItemDto {
    @SerializedName("createdAt")
    private Date createdAt;

    @SerializedName("word")
    private String word;

    /**
     * Copies only the word and create time from the entity; a null entity throws
     * NullPointerException.
     */
    public static WordbookItemDto from(WordBookEntity entity) {
        WordbookItemDto dto = new WordbookItemDto();
        dto.setWord(entity.getWord());
        dto.setCreatedAt(entity.getCreateTime());
        return dto;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getWord() {
        return word;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
