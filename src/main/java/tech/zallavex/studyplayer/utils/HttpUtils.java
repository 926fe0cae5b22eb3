/*
 * Performs a blocking HTTP GET and returns the body as text, or null on any I/O failure, error
 * status or empty body. The connection and reader are released in the finally block after the
 * response string has been captured.
 */
package tech.zallavex.studyplayer.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    public static String fetchJsonFromUrl(String urlString) {
        String response = null;
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;

        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            StringBuilder buffer = new StringBuilder();

            if (inputStream == null) {
                return null;
            }

            // The stream is decoded with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            // Lines are rejoined with "\n", so CRLF endings become LF and the result always ends
            // with a newline.
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }

            if (buffer.length() == 0) {
                return null;
            }

            response = buffer.toString();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }
}
