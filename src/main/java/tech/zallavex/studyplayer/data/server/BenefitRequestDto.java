/*
 * Carries a per-user benefit update that Gson writes as a JSON request body, using the names in
 * each @SerializedName. The constructor stores one remaining amount into whichever of the four
 * remain fields matches the usage type. The other three keep their float default of 0, and Gson
 * still writes primitive fields, so they go out as 0. Setters let a caller fill further fields,
 * such as the membership id, after construction.
 */
package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.utils.UsageType;

import com.google.gson.annotations.SerializedName;

public class BenefitRequestDto {
    @SerializedName("userId")
    private Long userId;
    @SerializedName("membershipId")
    private Long membershipId;
    @SerializedName("usageType")
    private UsageType usageType;
    @SerializedName("toTextRemain")
    private float toTextRemain;
    @SerializedName("toAudioRemain")
    private float toAudioRemain;
    @SerializedName("imageToTextRemain")
    private float imageToTextRemain;
    @SerializedName("translateRemain")
    private float translateRemain;

    /**
     * The switch on usageType throws a NullPointerException when usageType is null. For example,
     * (7L, 12.5f, TRANSLATE) gives translateRemain 12.5 and leaves the other three at 0. A usage
     * type with no case falls to default and leaves all four remain fields at 0.
     */
    public BenefitRequestDto(Long userId, float remain, UsageType usageType) {
        this.userId = userId;
        this.usageType = usageType;

        switch (this.usageType){
            case AUDIOTOTEXT:
                this.toTextRemain = remain;
                break;
            case TEXTTOAUDIO:
                this.toAudioRemain = remain;
                break;
            case IMAGETOTEXT:
                this.imageToTextRemain = remain;
                break;
            case TRANSLATE:
                this.translateRemain = remain;
                break;
            default:
                break;
        }
    }

    public float getImageToTextRemain() {
        return imageToTextRemain;
    }

    public Long getMembershipId() {
        return membershipId;
    }

    public float getToAudioRemain() {
        return toAudioRemain;
    }

    public float getToTextRemain() {
        return toTextRemain;
    }

    public float getTranslateRemain() {
        return translateRemain;
    }

    public UsageType getUsageType() {
        return usageType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setImageToTextRemain(float imageToTextRemain) {
        this.imageToTextRemain = imageToTextRemain;
    }

    public void setMembershipId(Long membershipId) {
        this.membershipId = membershipId;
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

    public void setUsageType(UsageType usageType) {
        this.usageType = usageType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
