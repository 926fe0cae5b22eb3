/*
 * Stand-in for Amplituda's com.linc.amplituda.Amplituda (Amplituda is not served by any registry
 * here). It decodes the audio with the system's ffmpeg (Debian's `ffmpeg` package, on PATH) to
 * 16-bit mono PCM at 44.1 kHz and gives one amplitude per 1024 samples (about 23 ms, close to one
 * compressed audio frame): the RMS of those samples on a 0..100 scale (a full-scale square wave is
 * 100), as Amplituda scales its samples by 100. The duration is the decoded length. Work is done on
 * the calling thread, as in Amplituda; a missing file or an audio ffmpeg cannot decode gives an
 * AmplitudaException.
 */
package com.linc.amplituda;

import android.content.Context;

import com.linc.amplituda.exceptions.AmplitudaException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Amplituda {
    private static final int SAMPLE_RATE = 44100;
    private static final int SAMPLES_PER_AMPLITUDE = 1024;
    private static final Map<String, AmplitudaResult<?>> CACHE = new ConcurrentHashMap<>();

    private final Context context;

    public Amplituda(Context context) {
        this.context = context;
    }

    public AmplitudaProcessingOutput<String> processAudio(String audio) {
        return processAudio(audio, Cache.withParams(Cache.NONE));
    }

    /** audio is a file path or a URL ffmpeg can read. */
    public AmplitudaProcessingOutput<String> processAudio(String audio, Cache cache) {
        boolean remote = audio != null && audio.contains("://");
        if (!remote && (audio == null || !new File(audio).isFile())) {
            return new AmplitudaProcessingOutput<>(null, new AmplitudaException("Input file not found: " + audio));
        }
        return process(audio, audio, cache);
    }

    public AmplitudaProcessingOutput<File> processAudio(File audio) {
        if (audio == null || !audio.isFile()) {
            return new AmplitudaProcessingOutput<>(null, new AmplitudaException("Input file not found: " + audio));
        }
        return process(audio.getAbsolutePath(), audio.getAbsolutePath(), Cache.withParams(Cache.NONE));
    }

    /** A raw resource is copied to a cache file first, since ffmpeg reads files. */
    public AmplitudaProcessingOutput<Integer> processAudio(int resource) {
        File copy = null;
        try (InputStream in = context.getResources().openRawResource(resource)) {
            copy = File.createTempFile("amplituda_res_", ".audio", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(copy)) {
                in.transferTo(out);
            }
            return process(copy.getAbsolutePath(), "resource:" + resource, Cache.withParams(Cache.NONE));
        } catch (Exception e) {
            return new AmplitudaProcessingOutput<>(null, new AmplitudaException("Invalid raw resource " + resource + ": " + e));
        } finally {
            if (copy != null) copy.delete();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> AmplitudaProcessingOutput<T> process(String input, String source, Cache cache) {
        String key = cache.key.isEmpty() ? source : cache.key;
        if (cache.state == Cache.REUSE && CACHE.containsKey(key)) {
            return new AmplitudaProcessingOutput<>((AmplitudaResult<T>) CACHE.get(key), null);
        }
        try {
            AmplitudaResult<T> result = amplitudes(decode(input));
            if (cache.state != Cache.NONE) CACHE.put(key, result);
            return new AmplitudaProcessingOutput<>(result, null);
        } catch (AmplitudaException e) {
            return new AmplitudaProcessingOutput<>(null, e);
        }
    }

    /** The audio as 16-bit little-endian mono PCM at SAMPLE_RATE. */
    private static byte[] decode(String input) throws AmplitudaException {
        File errors = null;
        try {
            errors = File.createTempFile("amplituda_ffmpeg_", ".log");
            Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", input,
                    "-ac", "1", "-ar", String.valueOf(SAMPLE_RATE), "-f", "s16le", "-acodec", "pcm_s16le", "-")
                    .redirectInput(new File("/dev/null"))
                    .redirectError(errors)
                    .start();
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            try (InputStream out = process.getInputStream()) {
                out.transferTo(pcm);
            }
            int exit = process.waitFor();
            if (exit != 0) {
                String message = new String(Files.readAllBytes(errors.toPath()), StandardCharsets.UTF_8).trim();
                throw new AmplitudaException("Could not decode " + input + " (ffmpeg exit " + exit + "): " + message);
            }
            return pcm.toByteArray();
        } catch (IOException | InterruptedException e) {
            throw new AmplitudaException("Could not run ffmpeg for " + input + ": " + e);
        } finally {
            if (errors != null) errors.delete();
        }
    }

    private static <T> AmplitudaResult<T> amplitudes(byte[] pcm) {
        int samples = pcm.length / 2;
        int count = (samples + SAMPLES_PER_AMPLITUDE - 1) / SAMPLES_PER_AMPLITUDE;
        int[] amplitudes = new int[count];
        for (int a = 0; a < count; a++) {
            int from = a * SAMPLES_PER_AMPLITUDE;
            int to = Math.min(samples, from + SAMPLES_PER_AMPLITUDE);
            double sumOfSquares = 0;
            for (int i = from; i < to; i++) {
                double sample = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8)) / 32768.0;
                sumOfSquares += sample * sample;
            }
            amplitudes[a] = (int) Math.round(Math.sqrt(sumOfSquares / (to - from)) * 100);
        }
        return new AmplitudaResult<>(amplitudes, samples * 1000L / SAMPLE_RATE);
    }
}
