/*
 * Packages one outcome of a downloader request so it can run later as a Runnable. run() uses kind
 * to choose which static handler of BilibiliVideoDownloader$1 receives the owner, the callback and
 * the payload.
 */
package tech.zallavex.studyplayer.OnlineVideo;

import java.io.IOException;

import unnamed.HttpResponse;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final BilibiliVideoDownloader$1 owner;
    public final BilibiliVideoDownloader.DownloadCallback callback;
    public final Object payload;

    public CallbackRunnable(BilibiliVideoDownloader$1 owner, BilibiliVideoDownloader.DownloadCallback callback, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        BilibiliVideoDownloader.DownloadCallback callback = this.callback;
        BilibiliVideoDownloader$1 owner = this.owner;
        // Kinds 0 and 1 expect an IOException payload, and any other value expects an
        // HttpResponse. A payload of the wrong type for its kind fails with ClassCastException at
        // the cast.
        switch (kind) {
            case 0:
                BilibiliVideoDownloader$1.handleRequestFailure(owner, callback, (IOException) payload);
                return;
            case 1:
                BilibiliVideoDownloader$1.handleReadFailure(owner, callback, (IOException) payload);
                return;
            default:
                BilibiliVideoDownloader$1.handleResponse(owner, callback, (HttpResponse) payload);
                return;
        }
    }
}
