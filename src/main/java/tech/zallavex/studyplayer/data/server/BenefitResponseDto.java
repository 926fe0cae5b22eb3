/*
 * Receives a benefit record that Gson builds through the no-argument constructor and fills by JSON
 * name. It holds a total and a remaining amount for each of four usage kinds, plus reset and
 * expiry dates kept as unparsed strings. Only the remain fields have setters, so a caller can
 * change the local remaining amounts while ids, totals and dates stay as received.
 */
package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

public class BenefitResponseDto {
    @SerializedName("id")
    private Long id;
    @SerializedName("membershipId")
    private Long membershipId;

    /**
     * A float field whose key is absent from the JSON keeps 0, so a missing total and a real total
     * of 0 look the same.
     */
    @SerializedName("toTextTotal")
    private float toTextTotal;
    @SerializedName("toTextRemain")
    private float toTextRemain;

    @SerializedName("toAudioTotal")
    private float toAudioTotal;
    @SerializedName("toAudioRemain")
    private float toAudioRemain;

    @SerializedName("imageToTextTotal")
    private float imageToTextTotal;
    @SerializedName("imageToTextRemain")
    private float imageToTextRemain;

    @SerializedName("translateTotal")
    private float translateTotal;
    @SerializedName("translateRemain")
    private float translateRemain;

    /**
     * Stays null when the key is absent; nothing here parses it into a date.
     */
    @SerializedName("resetDate")
    private String resetDate;
    @SerializedName("expireDate")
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

    /**
     * Changes only this local copy; nothing in this class sends it back to the server.
     */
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
