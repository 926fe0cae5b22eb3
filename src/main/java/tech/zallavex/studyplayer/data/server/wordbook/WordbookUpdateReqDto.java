/*
 * Request body for updateWordbook: new items travel as full WordbookItemDto objects, while
 * deletions are a set of word strings, keyed by the word alone.
 */
package tech.zallavex.studyplayer.data.server.wordbook;

import java.util.List;
import java.util.Set;

import com.google.gson.annotations.SerializedName;

public class WordbookUpdateReqDto {
    @SerializedName("newItems")
    private List<WordbookItemDto> newItems;
    @SerializedName("deletedItems")
    private Set<String> deletedItems;

    public WordbookUpdateReqDto(List<WordbookItemDto> newItems, Set<String> deletedItems) {
        // Keeps the given collections by reference, so later changes by the caller show up when
        // Gson serializes them.
        this.newItems = newItems;
        this.deletedItems = deletedItems;
    }

    public Set<String> getDeletedItems() {
        return deletedItems;
    }

    public List<WordbookItemDto> getNewItems() {
        return newItems;
    }
}
