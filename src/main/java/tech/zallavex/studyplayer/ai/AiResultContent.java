package tech.zallavex.studyplayer.ai;

/**
 * One piece of a streamed AI answer handed to OnStreamListener: its text and the request id of the
 * completion it belongs to (e.g. "chatcmpl-..."; the PDF export keeps what follows the 9-character
 * "chatcmpl-" prefix). The player replaces the text with the whole answer so far.
 */
public class AiResultContent {
    private String content;
    private final String requestId;

    public AiResultContent(String content, String requestId) {
        this.content = content;
        this.requestId = requestId;
    }

    public String getContent() {
        return content;
    }

    public void setConent(String content) {
        this.content = content;
    }

    public String getRequestId() {
        return requestId;
    }
}
