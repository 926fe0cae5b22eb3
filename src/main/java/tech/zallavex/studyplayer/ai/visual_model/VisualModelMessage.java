/*
 * Gson-mapped message with a role that is "user" by default and has no setter, plus a list of
 * content parts serialized under "content".
 */
package tech.zallavex.studyplayer.ai.visual_model;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class VisualModelMessage {
    @SerializedName("role")
    private String role = "user";
    @SerializedName("content")
    private final List<AbstractViewModelMessageContent> content;

    /**
     * Accepts only text parts, so image parts must already be in the list given to the
     * constructor.
     */
    public void addContent(VisualModelMessageTextContent content) {

        this.content.add(content);
    }

    /**
     * Keeps the caller's list itself, so addContent appends to that same list; the list must be
     * mutable and non-null for addContent to work.
     */
    public VisualModelMessage(List<AbstractViewModelMessageContent> content) {
        this.content = content;
    }

    public List<AbstractViewModelMessageContent> getContent() {
        return content;
    }
    public String getRole() {
        return role;
    }
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("role", this.role);
        builder.append("content", this.content);
        return builder.toString();
    }
}
