/*
 * Builds one readable line from a media file's title, artist, album, duration and genre using
 * MediaMetadataRetriever. Missing keys come back as null and appear as the text "null", for
 * example "Title: null | Artist: A | Album: B | Duration: 215000 ms | Genre: null". An exception
 * while reading is printed and turns into a null return, and the retriever is released in the
 * finally block.
 */
package tech.zallavex.studyplayer.audio;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class AudioMetadataExtractor {
    public static String extractMetadata(String filePath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);

            String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String genre = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);

            String metadataString = "Title: " + title + " | " +
                    "Artist: " + artist + " | " +
                    "Album: " + album + " | " +
                    "Duration: " + duration + " ms | " +
                    "Genre: " + genre;

            return metadataString;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            retriever.release();
        }
    }
}
