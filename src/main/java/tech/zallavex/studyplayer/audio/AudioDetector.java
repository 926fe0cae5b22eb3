/*
 * Decides whether a media file holds an audio track that this device can really decode.
 * hasExtractableAudio opens the file with MediaExtractor and scans the tracks in order. For each
 * track whose MIME type starts with "audio/" it calls isAudioDecodable, and it returns true at the
 * first success. An IOException while opening yields false, and the extractor and any decoder are
 * released in finally blocks.
 */
package tech.zallavex.studyplayer.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

public class AudioDetector {
    public static boolean hasExtractableAudio(String inputPath) {
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(inputPath);

            int numTracks = extractor.getTrackCount();
            for (int i = 0; i < numTracks; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    // A track only counts once a real decoder has been created for it, so a file
                    // whose audio codec is unsupported returns false.
                    if (isAudioDecodable(format)) {
                        return true;
                    }
                }
            }
            return false;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    private static boolean isAudioDecodable(MediaFormat format) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createDecoderByType(mime);
            // Decodability is proved by creating, configuring, starting and stopping an actual
            // decoder, not by checking the MIME type alone.
            codec.configure(format, null, null, 0);
            codec.start();
            codec.stop();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (codec != null) {
                codec.release();
            }
        }
    }
}
