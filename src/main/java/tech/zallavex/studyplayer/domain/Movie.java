package tech.zallavex.studyplayer.domain;

import android.net.Uri;

import java.util.Arrays;

import tech.zallavex.studyplayer.data.db.resource.ResourceSource;

import unnamed.yt3;
import unnamed.zt4;

public class Movie {

    @yt3(value = "moviename")
    private String moviename;
    @yt3(value = "movieuri")
    private String movieuri;
    @yt3(value = "pcmfile")
    private String pcmfile;
    @yt3(value = "STTfile")
    private String STTfile;
    @yt3(value = "contenturi")
    private String contenturi;
    @yt3(value = "isGeneratePCM")
    private boolean isGeneratePCM;
    @yt3(value = "source")
    private ResourceSource source;
    @yt3(value = "type")
    private String type;
    @yt3(value = "progress")
    private int progress;
    @yt3(value = "resourceId")
    private Long resourceId;
    @yt3(value = "isError")
    private boolean isError = false;
    @yt3(value = "isDownload")
    private boolean isDownload;
    @yt3(value = "BVID")
    private String referer;
    @yt3(value = "downloadurl")
    private String downloadurl;


    public Movie(String moviename, String movieuri, String pcmfile, String STTfile, String contenturi, String type) {
        this(moviename, movieuri, pcmfile, STTfile, contenturi, type, null, null);

    }


    public Movie(String moviename, String movieuri, String pcmfile, String STTfile, String contenturi, String type, ResourceSource source, Long resourceId) {
        this.moviename = moviename;
        this.movieuri = movieuri;
        this.pcmfile = pcmfile;
        this.STTfile = STTfile;
        this.contenturi = contenturi;
        this.type = type;
        this.source = source;
        this.resourceId = resourceId;
    }

    public String getSTTfile() {
        return STTfile;
    }

    public boolean getDownload() {
        return isDownload;
    }

    public Uri getContenturi() {
        return Uri.parse(contenturi);
    }

    public int getProgress() {
        return progress;
    }

    public boolean getError() {
        return isError;
    }

    public boolean getGeneratePCM() {
        return isGeneratePCM;
    }

    public String getMoviename() {
        return moviename;
    }

    public String getMovieuri() {
        return movieuri;
    }

    public String getPcmfile() {
        return pcmfile;
    }

    public String getType() {
        return type;
    }

    public ResourceSource getSource() {
        return source;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getReferer() {
        return referer;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setSTTfile(String STTfile) {
        this.STTfile = STTfile;
    }

    public void setContenturi(Uri contenturi) {
        this.contenturi = contenturi != null ? contenturi.toString() : null;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setGeneratePCM(boolean generatePCM) {
        isGeneratePCM = generatePCM;
    }

    public void setMoviename(String moviename) {
        this.moviename = moviename;
    }

    public void setMovieuri(String movieuri) {
        this.movieuri = movieuri;
    }

    public void setPcmfile(String pcmfile) {
        this.pcmfile = pcmfile;
    }

    public void setSource(ResourceSource source) {
        this.source = source;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{moviename, movieuri, pcmfile, STTfile, contenturi, type});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Movie m = (Movie) obj;
        return zt4.f(this.contenturi, m.contenturi) &&
                zt4.f(this.type, m.type) &&
                zt4.f(this.moviename, m.moviename) &&
                zt4.f(this.movieuri, m.movieuri) &&
                zt4.f(this.pcmfile, m.pcmfile) &&
                zt4.f(this.STTfile, m.STTfile);
    }


}
