package tech.zallavex.studyplayer;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * An AudioTrack that plays in time, as a device's does: Robolectric's own counts every byte as
 * played the moment it is written, so ExoPlayer ran through a file at once. Here the play head
 * moves with the (test-driven) clock while playing, and a write takes only what fits in the
 * track's buffer. Use with {@code @Config(shadows = PacedAudioTrack.class)}.
 */
@Implements(AudioTrack.class)
public class PacedAudioTrack extends ShadowAudioTrack {
    @RealObject private AudioTrack track;
    private long head, at = -1;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.uptimeMillis();
        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && at >= 0) {
            head = Math.min(super.getPlaybackHeadPosition(), head + (now - at) * track.getSampleRate() / 1000);
        }
        at = now;
        return (int) head;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        head = 0;
    }

    @Implementation
    @Override
    protected int native_write_byte(byte[] audioData, int offsetInBytes, int sizeInBytes, int format, boolean isBlocking) {
        return super.native_write_byte(audioData, offsetInBytes, fits(sizeInBytes), format, isBlocking);
    }

    @Implementation
    @Override
    protected int native_write_native_bytes(ByteBuffer audioData, int positionInBytes, int sizeInBytes, int format, boolean blocking) {
        return super.native_write_native_bytes(audioData, positionInBytes, fits(sizeInBytes), format, blocking);
    }

    /** The whole frames of size that the buffer still has room for. */
    private int fits(int size) {
        int frame = track.getChannelCount() * (track.getAudioFormat() == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2);
        long room = track.getBufferSizeInFrames() - (super.getPlaybackHeadPosition() - getPlaybackHeadPosition());
        return (int) Math.max(0, Math.min(size / frame, room)) * frame;
    }
}
