/*
 * Holds one media item's record: its name, media uri, PCM and STT file paths, content uri and
 * type. It also holds mutable progress, error, download and PCM-generation flags, a source and a
 * resource id. Gson maps each field to the JSON key in its SerializedName annotation, so renaming
 * a Java field leaves the stored format unchanged. Equality and hashing cover only the six values
 * that the first constructor takes.
 */
package tech.zallavex.studyplayer.domain;

import android.net.Uri;

import java.util.Arrays;
import java.util.Objects;

import tech.zallavex.studyplayer.data.db.resource.ResourceSource;

import com.google.gson.annotations.SerializedName;

public class Movie {

    @SerializedName(value = "moviename")
    private String moviename;
    @SerializedName(value = "movieuri")
    private String movieuri;
    @SerializedName(value = "pcmfile")
    private String pcmfile;
    @SerializedName(value = "STTfile")
    private String STTfile;
    @SerializedName(value = "contenturi")
    private String contenturi;
    @SerializedName(value = "isGeneratePCM")
    private boolean isGeneratePCM;
    @SerializedName(value = "source")
    private ResourceSource source;
    @SerializedName(value = "type")
    private String type;
    @SerializedName(value = "progress")
    private int progress;
    @SerializedName(value = "resourceId")
    private Long resourceId;
    /**
     * Starts false until setError or deserialized JSON sets it.
     */
    @SerializedName(value = "isError")
    private boolean isError = false;
    @SerializedName(value = "isDownload")
    private boolean isDownload;
    /**
     * Stored and read under the JSON key BVID, not referer, so existing JSON must keep that key.
     */
    @SerializedName(value = "BVID")
    private String referer;
    @SerializedName(value = "downloadurl")
    private String downloadurl;


    /**
     * Delegates with a null source and a null resource id; setSource and setResourceId can fill
     * them in later.
     */
    public Movie(String moviename, String movieuri, String pcmfile, String STTfile, String contenturi, String type) {
        this(moviename, movieuri, pcmfile, STTfile, contenturi, type, null, null);

    }


    /**
     * Progress, download url, referer and the download and PCM flags are not taken here and keep
     * their defaults (0, null or false) until set.
     */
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

    /**
     * The content uri is kept as a string and parsed on every call, so each call builds a new Uri
     * from that text.
     */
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

    /**
     * Stores the Uri's string form, or null for a null Uri, so the field stays a plain string in
     * JSON.
     */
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

    /**
     * Hashes the same six fields that equals compares, so equal movies hash alike. Changing
     * progress, flags, source, resource id, referer or download url leaves the hash as it was.
     * Changing name, uri, PCM, STT or content uri alters it, so those must not change while the
     * object is in a hash set or map.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{moviename, movieuri, pcmfile, STTfile, contenturi, type});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain Movie.
        if (obj == null || getClass() != obj.getClass()) return false;
        Movie m = (Movie) obj;
        return Objects.equals(this.contenturi, m.contenturi) &&
                Objects.equals(this.type, m.type) &&
                Objects.equals(this.moviename, m.moviename) &&
                Objects.equals(this.movieuri, m.movieuri) &&
                Objects.equals(this.pcmfile, m.pcmfile) &&
                Objects.equals(this.STTfile, m.STTfile);
    }


}
