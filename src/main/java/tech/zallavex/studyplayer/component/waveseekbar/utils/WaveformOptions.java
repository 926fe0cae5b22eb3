/*
 * Runs Amplituda on audio given as a Uri, a file path or a resource id, and passes either the
 * duration in milliseconds or the amplitude samples to a callback. Each method fetches the result
 * with get and invokes the callback before returning, so all the work happens on the caller's
 * thread. Errors are printed through StackTracePrintingErrorListener. When get yields null, the
 * callback is not called at all. The Uri variants first copy the content into a cache file with
 * UtilsKt.uriToFile.
 */
package tech.zallavex.studyplayer.component.waveseekbar.utils;

import android.content.Context;
import android.net.Uri;

import com.linc.amplituda.Amplituda;
import com.linc.amplituda.AmplitudaProcessingOutput;
import com.linc.amplituda.AmplitudaResult;
import com.linc.amplituda.Cache;

import java.io.IOException;
import java.util.List;

import tech.zallavex.studyplayer.utils.MyFileUtils;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/**
 * 音频文件波形概览具体实现
 */
public final class WaveformOptions {
    /**
     * A single shared instance. The constructor is private and every public method is static.
     */
    public static final WaveformOptions INSTANCE = new WaveformOptions();

    private WaveformOptions() {
    }

    /**
     * 获取uri对应音频的时长（毫秒）
     *
     * @param context  context
     * @param uri      音频文件uri
     * @param callback 回调
     * @throws IOException IOException
     */
    public static void getDuration(Context context, Uri uri, Function1 callback) throws IOException {
        // Copies the Uri content into a new cache file before analysis. An IOException from that
        // copy propagates to the caller.
        AmplitudaProcessingOutput amplitudaObj = new Amplituda(context).processAudio(UtilsKt.uriToFile(context, uri));

        AmplitudaResult result = amplitudaObj.get(StackTracePrintingErrorListener.INSTANCE);
        if (result != null) {
            long num = result.getAudioDuration(AmplitudaResult.DurationUnit.MILLIS);
            // The long is boxed, so the callback receives a Long.
            callback.invoke(num);
        }

    }

    /**
     * @param context  context
     * @param filePath 文件路径
     * @param callback 回调中获得波形数据
     */
    public static void getSampleFrom(Context context, String filePath, Function1 callback) {

        // This is the only variant that passes a Cache, and it builds it from the file name as
        // returned by MyFileUtils.getFileName.
        AmplitudaProcessingOutput amplitudaObj = new Amplituda(context).processAudio(filePath, Cache.withParams(2, MyFileUtils.getFileName(filePath)));

        AmplitudaResult result = amplitudaObj.get(StackTracePrintingErrorListener.INSTANCE);
        if (result != null) {
            List<Integer> amps = result.amplitudesAsList();
            // Converts the Integer list into an int[] for the callback. For example, amplitudes
            // [3, 7, 0] arrive as an int array of length 3.
            Integer[] nums = amps.toArray(new Integer[0]);

            callback.invoke(ArraysKt.toIntArray(nums));
        }

    }

    /**
     * @param context  context
     * @param uri      音频文件uri
     * @param callback 回调中获得波形数据
     */
    public static void getSampleFrom(Context context, Uri uri, Function1 callback) throws IOException {

        // Works like the path variant but without a Cache, and it analyses a temporary copy of the
        // Uri content.
        AmplitudaProcessingOutput amplitudaObj = new Amplituda(context).processAudio(UtilsKt.uriToFile(context, uri));
        AmplitudaResult result = amplitudaObj.get(StackTracePrintingErrorListener.INSTANCE);
        if (result != null) {
            List<Integer> amps = result.amplitudesAsList();
            Integer[] nums = amps.toArray(new Integer[0]);

            callback.invoke(ArraysKt.toIntArray(nums));
        }

    }
    public static void getDuration(Context context, int resource, Function1 callback){
        // Resource ids go straight to Amplituda without being copied first.
        AmplitudaProcessingOutput amplitudaObj = new Amplituda(context).processAudio(resource);
        AmplitudaResult result = amplitudaObj.get(StackTracePrintingErrorListener.INSTANCE);
        if (result != null) {
            long num = result.getAudioDuration(AmplitudaResult.DurationUnit.MILLIS);
            callback.invoke(num);
        }

    }

    public static void getDuration(Context context, String filePath, Function1 callback){
        AmplitudaProcessingOutput amplitudaObj = new Amplituda(context).processAudio(filePath);
        AmplitudaResult result = amplitudaObj.get(StackTracePrintingErrorListener.INSTANCE);
        if (result != null) {
            long num = result.getAudioDuration(AmplitudaResult.DurationUnit.MILLIS);
            callback.invoke(num);
        }

    }

    public static void getSampleFrom(Context context, int resource, Function1 callback){
        AmplitudaProcessingOutput amplitudaObj = new Amplituda(context).processAudio(resource);
        AmplitudaResult result = amplitudaObj.get(StackTracePrintingErrorListener.INSTANCE);
        if (result != null) {
            List<Integer> amps = result.amplitudesAsList();
            Integer[] nums = amps.toArray(new Integer[0]);

            callback.invoke(ArraysKt.toIntArray(nums));
        }
    }
    /**
     * Generic form of the steps the public methods repeat: fetch the result, and only if it is
     * non-null, pass transform's output to callback.
     */
    private final <T> void handleAmplituda(AmplitudaProcessingOutput<T> output,
                                           Function1 transform,
                                           Function1 callback) {
        AmplitudaResult<T> result = output.get(StackTracePrintingErrorListener.INSTANCE);
        if (result != null) {
            // transform receives the whole AmplitudaResult, so it decides what to extract, such as
            // the duration or the amplitudes.
            Object value = transform.invoke(result);
            callback.invoke(value);
        }
    }
}
