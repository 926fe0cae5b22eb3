/*
 * Wraps the Vosk Android services for live microphone input and for whole-file recognition, using
 * the model unpacked by initModel. recognizeFile and recognizeMicrophone act as toggles: a call
 * while their service runs stops it, otherwise a new Recognizer and service start with this object
 * as listener. Each callback appends its hypothesis to resultBuilder under lock and forwards
 * hypotheses with alternatives to stringBehavior. destroy stops both services and closes the
 * model.
 */
package tech.zallavex.studyplayer.vosk;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.vosk.Model;
import org.vosk.Recognizer;
import org.vosk.android.RecognitionListener;
import org.vosk.android.SpeechService;
import org.vosk.android.SpeechStreamService;
import org.vosk.android.StorageService;

public class Vosk implements RecognitionListener {
    /**
     * Set once a file run's final result is handled; recognizeFile resets it.
     */
    public boolean isComplete = false;
    public boolean isInit = false;
    /**
     * Guarded by lock; read through getResult and cleared by recognizeFile.
     */
    private StringBuilder resultBuilder = new StringBuilder();
    private Model model;
    private SpeechService speechService; // 麦克风
    private SpeechStreamService speechStreamService; // 离线
    private String result;
    private String filepath;

    private Context context;

    private final Object lock = new Object();

    // 时间测试代码
    private long starttime;
    private long endtime;

    private x2.b stringBehavior = new x2.b();

    public Vosk(Context context) {
        this.context = context;
        isInit = false;
    }

    private void pause(boolean checked) {
        if (speechService != null) {
            speechService.setPause(checked);
        }
    }


    /**
     * @noinspection deprecation
     */
    private void recognizeMicrophone() {
        // A running microphone service is stopped and dropped; otherwise a new one starts at 16
        // kHz.
        if (speechService != null) {
            speechService.stop();
            speechService = null;
        } else {
            try {
                Recognizer rec = new Recognizer(model, 16000.0f);
                speechService = new SpeechService(rec, 16000.0f);
                speechService.startListening(this);
            } catch (IOException e) {
                setErrorState(e.getMessage());
            }
        }
    }

    public void complete() {
        stringBehavior.onComplete();
    }

    public void destroy() {
        if (speechStreamService != null) {
            speechStreamService.stop();
        }
        if (speechService != null) {
            speechService.stop();
            speechService.shutdown();
            speechService = null;
        }
        // isInit goes false before the model closes, so it reads true only while a usable model is
        // held.
        if (model != null) {
            isInit = false;
            model.close();
            model = null;
        }
    }

    public Model getModel() {
        return model;
    }

    public String getResult() {
        // Copies the text under lock so it is not read mid-append.
        synchronized (lock) {
            return resultBuilder.toString();
        }
    }

    public x2.b getStringBufferObservable() {
        return stringBehavior;
    }

    /**
     * model and isInit are set only when the unpack callback runs, so recognition has to wait for
     * isInit.
     */
    public void initModel() {
        StorageService.unpack(this.context, "model-en-us", "model",
                (model) -> {
                    this.model = model;
                    this.isInit = true;
        }, (exception) -> setErrorState("Failed to unpack the model" + exception.getMessage()));
    }

    @Override
    public void onError(Exception e) {
        setErrorState(e.getMessage());
    }

    @Override
    public void onFinalResult(String hypothesis) {
        synchronized (lock) {
            this.resultBuilder.append(hypothesis);
            pickAlternatives(hypothesis);

            // Only file runs set speechStreamService, so microphone final results skip this;
            // nulling it lets the next recognizeFile start a new run instead of stopping.
            if (speechStreamService != null) {
                speechStreamService = null;
                complete();
                updateStringBuffer("isComplete");
                this.isComplete = true;
            }
        }
    }

    @Override
    public void onPartialResult(String hypothesis) {
        synchronized (lock) {
            this.resultBuilder.append(hypothesis);
            pickAlternatives(hypothesis);
        }
    }

    @Override
    public void onResult(String hypothesis) {
        synchronized (lock) {
            this.resultBuilder.append(hypothesis);
            pickAlternatives(hypothesis);
        }
    }

    @Override
    public void onTimeout() {
        Toast toast = Toast.makeText(this.context, "vosk time out", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Hypotheses with the alternatives key are also appended here and forwarded to stringBehavior.
     */
    public void pickAlternatives(String hypothesis) {
        if (hypothesis.contains("\"alternatives\" : ")) {

            this.resultBuilder.append(hypothesis);
            updateStringBuffer(hypothesis);
        }
    }

    /**
     * @noinspection deprecation
     */
    public void recognizeFile(String filepath) {
        // Calling during an active file run stops it instead of starting another.
        if (speechStreamService != null) {
            speechStreamService.stop();
            speechStreamService = null;
        } else {
            synchronized (lock) {
                // Clears earlier text and the completion flag before the new run's callbacks
                // arrive.
                resultBuilder.setLength(0);
                this.isComplete = false;
            }
            try {
                Recognizer rec = new Recognizer(this.model, 16000.0f);
                rec.setWords(true);
                rec.setPartialWords(true);
                rec.setMaxAlternatives(1);

                FileInputStream ais = new FileInputStream(new File(filepath));
                // The file's bytes are fed as raw audio at 16000 Hz.
                speechStreamService = new SpeechStreamService(rec, ais, 16000.0f);
                speechStreamService.start(this);
            } catch (IOException e) {
                setErrorState(e.getMessage());
            }
        }
    }

    public void setErrorState(String message) {
        Toast toast = Toast.makeText(this.context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    // Start setter---------------------------------
    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setResult(String result) {
        this.result = result;
    }

    // end setter--------------------------------

    public void updateStringBuffer(String result) {
        stringBehavior.a(result);
    }
}
