package tech.zallavex.studyplayer.data.server;

import unnamed.yt3;

/**
 * Pairs a total and a remaining value for each of four usage kinds. Only the remain fields have
 * setters, so totals, id and dates can only be read.
 */
public class BenefitResponseDto {
    @yt3("id")
    private Long id;
    @yt3("membershipId")
    private Long membershipId;

    @yt3("toTextTotal")
    private float toTextTotal;
    @yt3("toTextRemain")
    private float toTextRemain;

    @yt3("toAudioTotal")
    private float toAudioTotal;
    @yt3("toAudioRemain")
    private float toAudioRemain;

    @yt3("imageToTextTotal")
    private float imageToTextTotal;
    @yt3("imageToTextRemain")
    private float imageToTextRemain;

    @yt3("translateTotal")
    private float translateTotal;
    @yt3("translateRemain")
    private float translateRemain;

    /**
     * Both dates are kept as raw strings and never parsed here.
     */
    @yt3("resetDate")
    private String resetDate;
    @yt3("expireDate")
    private String expireDate;
    public BenefitResponseDto() {

    }

    public String getExpireDate() {
        return expireDate;
    }

    public Long getId() {
        return id;
    }

    public float getImageToTextRemain() {
        return imageToTextRemain;
    }

    public float getImageToTextTotal() {
        return imageToTextTotal;
    }

    public Long getMembershipId() {
        return membershipId;
    }

    public String getResetDate() {
        return resetDate;
    }

    public float getToAudioRemain() {
        return toAudioRemain;
    }

    public float getToAudioTotal() {
        return toAudioTotal;
    }

    public float getToTextRemain() {
        return toTextRemain;
    }

    public float getToTextTotal() {
        return toTextTotal;
    }

    public float getTranslateRemain() {
        return translateRemain;
    }

    public float getTranslateTotal() {
        return translateTotal;
    }

    public void setImageToTextRemain(float imageToTextRemain) {
        this.imageToTextRemain = imageToTextRemain;
    }

    public void setToAudioRemain(float toAudioRemain) {
        this.toAudioRemain = toAudioRemain;
    }

    public void setToTextRemain(float toTextRemain) {
        this.toTextRemain = toTextRemain;
    }

    public void setTranslateRemain(float translateRemain) {
        this.translateRemain = translateRemain;
    }

}
