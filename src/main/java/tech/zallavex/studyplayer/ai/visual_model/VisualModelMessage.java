package tech.zallavex.studyplayer.ai.visual_model;

import java.util.List;

import unnamed.ab4;
import unnamed.yt3;

public class VisualModelMessage {
    @yt3("role")
    private String role = "user";
    @yt3("content")
    private final List<AbstractViewModelMessageContent> content;

    /**
     * Appends to the list given to the constructor, so that list must be mutable and the caller
     * sees the change.
     */
    public void addContent(VisualModelMessageTextContent content) {

        this.content.add(content);
    }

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
        final ab4 builder = new ab4(this);
        builder.a(this.role, "role");
        builder.a(this.content, "content");
        return builder.toString();
    }
}
