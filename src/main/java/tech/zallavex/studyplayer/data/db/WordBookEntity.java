/*
 * Wordbook record for one word, with a deletion flag and create and update times. equals and
 * hashCode use only the word, so id, deletion state and times play no part in comparisons or in
 * hash-based collections.
 */
package tech.zallavex.studyplayer.data.db;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

/**
 * 本地的生词本存档，每一个单词对应一条记录
 */
public class WordBookEntity {

    private int id;

    private String word;

    /**
     * deleted == true 表示逻辑删除
     */
    private Boolean deleted;

    private Date createTime;

    private Date updateTime;

    public WordBookEntity() { }

    /**
     * Creates an entry that is not deleted, with both timestamps set to the same instant.
     */
    public WordBookEntity(String word) {
        this.word = word;
        Date date = new Date();
        this.createTime = date;
        this.updateTime = date;
        this.deleted = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WordBookEntity)) return false;
        WordBookEntity wordBookEntity = (WordBookEntity) o;
        return Objects.equals(word, wordBookEntity.word);
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public int getId() {
        return id;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getWord() {
        return word;
    }

    /**
     * 逻辑删除标识
     * @return true: 已经删除
     */
    public boolean hasDeleted() {
        // A null flag, as left by the no-argument constructor, counts as not deleted.
        return deleted != null && deleted;
    }

    @Override
    public int hashCode() {
        // Hashes only the word, matching equals; a null word gives 31. Changing word while the
        // entry is in a HashSet leaves it filed under its old hash.
        return Arrays.hashCode(new Object[]{word});
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
