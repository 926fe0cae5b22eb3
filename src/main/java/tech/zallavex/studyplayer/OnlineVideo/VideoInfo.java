/*
 * Holds the details of one online video (title, description, bvid, cid, referer and ep_id) as a
 * mutable bean with one getter and setter per field and no validation.
 */
package tech.zallavex.studyplayer.OnlineVideo;

public class VideoInfo {
    /**
     * Every field starts as null, whether or not it has an explicit initializer, so each getter
     * returns null until its setter runs.
     */
    private String videoTitle=null;
    private String videoDescription=null;
    private String bvid;
    private String cid;
    private String referer;
    private String ep_id;
    public String getVideoTitle() {
        return this.videoTitle;
    }
    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
    public String getVideoDescription() {
        return this.videoDescription;
    }
    public void setVideoDescription(String description) {
        this.videoDescription=description;
    }
    public String getBvid() {
        return this.bvid;
    }
    public void setBvid(String bvid) {
        this.bvid = bvid;
    }
    /**
     * The Epid accessors read and write the field ep_id; like every setter here, setEpid accepts
     * null and overwrites without checks.
     */
    public String getEpid() {
        return this.ep_id;
    }
    public void setEpid(String epid) {
        this.ep_id = epid;
    }
    public String getCid() {
        return this.cid;
    }
    public void setCid(String cid) {
        this.cid=cid;
    }
    public String getReferer() {
        return this.referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
