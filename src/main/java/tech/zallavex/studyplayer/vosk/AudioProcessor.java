/*
 * Transcribes a 16 kHz mono 16-bit PCM file offline by cutting it into 30-second part files in a
 * temp folder and running a Vosk Recognizer on each part in a thread pool. Each RecgnizerTask is
 * its own RecognitionListener: callbacks are posted to the main looper, and call() returns the
 * collected text. processAudioFile reads the futures in submission order, shifts word times
 * through timeOffline and passes each string to updateString, then sends "isComplete", deletes the
 * temp folder and calls complete().
 */
package tech.zallavex.studyplayer.vosk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;
import org.vosk.Model;
import org.vosk.Recognizer;
import org.vosk.android.RecognitionListener;

import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.words.Transcription;

import v1.n_2;

public class AudioProcessor {
    /**
     * One Future per part, in submission order; the list index is the part's time offset, and
     * release cancels them all.
     */
    List<Future<String>> futures = new ArrayList<>();
    public boolean isComplete = false;
    private ExecutorService executorService;
    private Model model;
    private String output;
    private Context context;
    /**
     * Part length in seconds; splitPcm sizes parts with it and timeOffline multiplies it by the
     * part index, so both rely on the same value.
     */
    private int PARTS_SECONDS = 30;
    private x2.b stringBehavior = new x2.b();

    /**
     * Recognizer callbacks are posted here, so the task's listener methods run on the main thread,
     * not on the pool thread doing the recognition.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AudioProcessor(Context context, Model model) {
        this.context = context;

        this.model = model;
        // Twice the core count plus one, e.g. 9 threads on 4 cores; further parts wait in the
        // queue.
        executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1);
    }

    private static boolean isResultMissing(Transcription result) {
        return result.getAlternatives()[0].getResult() == null
                || result.getAlternatives()[0].getResult().length == 0;
    }

    private static boolean isResultMissingOffline(Transcription result) {
        return result.getAlternatives()[0].getResult() == null
                || result.getAlternatives()[0].getResult().length == 0;
    }

    /**
     * splitPcm names parts part000.pcm, part001.pcm and so on, so the zero padding makes name
     * order match chunk order for the first 1000 parts.
     */
    private List<File> createAudioChunks(String audioPath) throws IOException {
        List<File> list = new ArrayList<>();
        output = this.context.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
        splitPcm(audioPath, output + "/tempdir", 16000, 1, 2);

        String fileName = output + "/tempdir";
        File folder = new File(fileName);
        File[] files = folder.listFiles();
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".pcm")) {
                list.add(file);
            }
        }
        // chunk index is used as the time offset, so keep the parts in file-name order
        Collections.sort(list);

        return list;
    }

    private void recognizeChunk(File chunk, RecognitionListener listener) throws IOException {

        Recognizer recognizer = new Recognizer(this.model, 16000.0F);
        InputStream ais = new FileInputStream(chunk);
        int sampleRate = Math.round(16000.0F);
        // 16000 / 5 = 3200 samples of 2 bytes, so each read takes 6400 bytes, 0.2 s of audio.
        byte[] b = new byte[sampleRate / 5 * 2];

        int nbytes;
        // Word timing with a single alternative gives results carrying the alternatives key that
        // pickAlternatives filters on, and the word times timeOffline shifts.
        recognizer.setWords(true);
        recognizer.setPartialWords(true);
        recognizer.setMaxAlternatives(1);
        while ((nbytes = ais.read(b)) >= 0) {
            if (recognizer.acceptWaveForm(b, nbytes)) {
                String result = recognizer.getResult();

                Runnable runnable = () -> listener.onResult(result);
                mainHandler.post(runnable);
            } else {
                String partial = recognizer.getPartialResult();
                Runnable runnable = () -> listener.onPartialResult(partial);
                mainHandler.post(runnable);
            }
        }

        // Delivering onFinalResult sets the task's isFinish flag, which releases call().
        String finalResult = recognizer.getFinalResult();
        Runnable runnable = () -> listener.onFinalResult(finalResult);
        mainHandler.post(runnable);


        recognizer.close();
        ais.close();
    }

    private void saveResult(JSONObject jsonString) {
        System.out.println(jsonString.toString());
    }

    /**
     * Moves every word later by PARTS_SECONDS * offNum seconds and drops entries whose first
     * alternative has no words. Example: in part 2, a word at 1.5–1.9 s becomes 61.5–61.9 s.
     */
    private String timeOffline(String result, int offNum) {
        // Brackets turn the comma-joined objects from RecgnizerTask into one array-shaped string,
        // read below as Transcription[].
        result = "[\n" + result + "\n]";
        n_2 gson = new n_2();
        Transcription[] transcriptionListJson = (Transcription[]) gson.c(Transcription[].class, result);

        for (Transcription transcription : transcriptionListJson) {
            Transcription.Alternative[] alternatives = transcription.getAlternatives();
            for (Transcription.Alternative alternative : alternatives) {

                if (alternative == null) {
                    continue;
                }

                Transcription.Word[] words = alternative.getResult();

                if (words == null) {
                    continue;
                }

                for (Transcription.Word word : words) {
                    if (word == null) {
                        continue;
                    }

                    word.setStart(word.getStart() + PARTS_SECONDS * offNum);
                    word.setEnd(word.getEnd() + PARTS_SECONDS * offNum);
                }
            }
        }

        List<Transcription> transcriptionList = new ArrayList<>();
        Collections.addAll(transcriptionList, transcriptionListJson);

        for (int i = 0; i < transcriptionList.size(); i++) {
            transcriptionList.removeIf(transcription -> isResultMissingOffline(transcription));
            transcriptionList.removeIf(transcription -> isResultMissing(transcription));
        }

        String jsonString = gson.i(transcriptionList.toArray(new Transcription[0]));

        jsonString = jsonString.trim();
        // Removes the first and last characters, the counterpart of the brackets added at the top.
        jsonString = jsonString.substring(1, jsonString.length() - 1);

        return jsonString;
    }

    public void complete() {
        stringBehavior.onComplete();
    }

    public x2.b getStringObservable() {
        return stringBehavior;
    }

    /**
     * Blocks until every part is done; tasks finish only after their callbacks run on the main
     * looper, so calling this on the main thread would keep them from finishing.
     */
    public void processAudioFile(String audioPath) throws IOException, InterruptedException, ExecutionException {
        List<File> chunks = createAudioChunks(audioPath);

        for (File chunk : chunks) {
            Future<String> future = executorService.submit(new RecgnizerTask(chunk));
            futures.add(future);
        }

        // Queued parts still run, but submit rejects new tasks from here on, so each instance
        // handles one file.
        executorService.shutdown();
        isComplete = true;
        // Reading in list order delivers parts in time order even when later ones finish first.
        for (int i = 0; i < futures.size(); i++) {
            String result = futures.get(i).get();
            // call() returns null when a part's file could not be read; such parts are skipped.
            if (result != null) {
                String jsonString = timeOffline(result, i);
                if (!jsonString.isEmpty()) {
                    updateString(jsonString);
                }
            }
        }
        updateString("isComplete");
        MyFileUtils.deleteDirectory(output + "/tempdir");

        complete();
    }

    public void release() {
        MyFileUtils.deleteDirectory(output + "/tempdir");
        if (futures != null && !futures.isEmpty()) {
            for (Future<String> future : futures) {
                future.cancel(true);
            }
        }

        if (executorService != null) {
            executorService.shutdown();
        }
    }

    /**
     * Cuts the file purely by byte count into consecutive parts, each written unchanged to
     * outputDir.
     */
    public void splitPcm(String inputFile, String outputDir, int sampleRate, int channelCount, int bytesPerSample) throws IOException {
        // 每个分割文件的大小（PARTS_SECONDS 秒的采样率、通道数、字节数）
        FileInputStream inputStream = new FileInputStream(inputFile);

        MyFileUtils.makeDirectory(outputDir);

        // 16000 × 1 × 2 × 30 = 960000 bytes per part for the values processAudioFile passes.
        final int BUFFER_SIZE = sampleRate * channelCount * bytesPerSample * PARTS_SECONDS;
        int fileCounter = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead = 0;

        // Each read becomes its own part with only bytesRead written, so the last part is usually
        // shorter.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            // 创建新的文件输出流
            FileOutputStream outputStream = new FileOutputStream(outputDir + "/part" + String.format("%03d", fileCounter) + ".pcm");

            // 写入当前块
            outputStream.write(buffer, 0, bytesRead);
            outputStream.close();

            fileCounter++;
        }

        inputStream.close();
    }

    public void updateString(String string) {
        stringBehavior.a(string);
    }

    public class RecgnizerTask implements RecognitionListener, Callable<String> {
        /**
         * Written on the main thread in onFinalResult and polled by call() on a pool thread;
         * volatile makes the write visible there.
         */
        private volatile boolean isFinish;
        private File file;
        private StringBuilder resultBuilder = new StringBuilder();

        public RecgnizerTask(File file) {
            this.file = file;
            this.isFinish = false;
        }

        @Override
        public void onFinalResult(String hypothesis) {
            pickAlternatives(hypothesis);
            isFinish = true;
        }

        @Override
        public void onPartialResult(String hypothesis) {
            pickAlternatives(hypothesis);
        }

        @Override
        public void onResult(String hypothesis) {
            pickAlternatives(hypothesis);
        }

        /**
         * Each kept hypothesis is followed by a comma and newline, building a comma-joined list of
         * JSON objects.
         */
        public void pickAlternatives(String hypothesis) {
            if (hypothesis.contains("\"alternatives\" :")) {
                resultBuilder.append(hypothesis + ",\n");
            }
        }

        @Override
        public String call() {
            try {
                recognizeChunk(file, this);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // wait until the final result has been delivered on the main thread
            while (!isFinish) {

            }
            String result = resultBuilder.toString();
            // Trimming removes the trailing newline, leaving the comma last for the next line to
            // drop.
            result = result.trim();

            // drop the trailing comma
            return result.substring(0, result.length() - 1);
        }

        /**
         * Errors and timeouts are ignored; neither sets isFinish.
         */
        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onTimeout() {
        }
    }
}
