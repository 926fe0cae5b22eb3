/*
 * Consumer that routes one stream event, with the stored service and listener, to the service's
 * static handlers: kind 0 casts the event to StreamResponse for the response handler, and any
 * other kind casts it to Throwable for the error handler.
 */
package unnamed;

import tech.zallavex.studyplayer.ai.QwenService;
import tech.zallavex.studyplayer.ai.stream.OnStreamListener;

public final class QwenStreamCallback implements IoConsumer {
    public final int kind;
    public final QwenService service;
    public final OnStreamListener listener;

    public QwenStreamCallback(QwenService service, OnStreamListener listener, int kind) {
        this.kind = kind;
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        OnStreamListener onStreamListener = this.listener;
        QwenService qwenService = this.service;
        // An event whose type does not match the kind fails the cast with ClassCastException
        // before any handler runs.
        switch (i) {
            case 0:
                QwenService.handleStreamResponse(qwenService, onStreamListener, (StreamResponse) obj);
                return;
            default:
                QwenService.handleStreamError(qwenService, onStreamListener, (Throwable) obj);
                return;
        }
    }
}
