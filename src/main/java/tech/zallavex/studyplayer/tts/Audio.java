/*
 * Plain holder for the text content, voice, name and output path of one audio item, plus the
 * Android Context passed to the constructor.
 */
package tech.zallavex.studyplayer.tts;

import android.content.Context;

public class Audio {
    private String content;
    private String outpath;
    private String name;
    private Context context;
    private String voice;

    /**
     * The Context is fixed here and has no setter. The string fields stay null until their setters
     * run.
     */
    public Audio(Context context) {
        this.context = context;
    }

    public void setContent(String content){
        this.content = content;
    }
    public String getContent(){
        return this.content;
    }
    public void setVoice(String voice){
        this.voice = voice;
    }
    public String getVoice(){
        return this.voice;
    }
    public String getName(){
        return this.name;
    };
    public void setName(String name){
        this.name = name;
    };
    public String getOutpath() {
        return outpath;
    }
    public void setOutpath(String outpath) {
        this.outpath = outpath;
    }

    public Context getContext() {
        return context;
    }
}
