/*
 * Mutable holder for seven string fields of a payment request, filled by chained setters that each
 * return this same instance. packageValue starts with a fixed default and every other field stays
 * null until set; getters return values as stored, with no checks. toString prints every field,
 * the signature included, on one line.
 */
package tech.zallavex.wxpay;

public class WXPayReq {

    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Default is kept unless setPackageValue replaces it; passing null there stores null.
     */
    private String packageValue = "Sign=WXPay";
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    /**
     * The accessor pair is spelled getTimestamp and setTimestamp, while the field is timeStamp and
     * toString labels it timestamp.
     */
    public String getTimestamp() {
        return timeStamp;
    }

    public WXPayReq setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public WXPayReq setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    public WXPayReq setPackageValue(String packageValue) {
        this.packageValue = packageValue;
        return this;
    }

    public WXPayReq setPartnerId(String partnerId) {
        this.partnerId = partnerId;
        return this;
    }

    public WXPayReq setPrepayId(String prepayId) {
        this.prepayId = prepayId;
        return this;
    }

    public WXPayReq setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public WXPayReq setTimestamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    @Override
    public String toString() {
        // Unset fields appear as the text null because string concatenation converts null
        // references that way.
        return "WXPayReq{" +
                "appId='" + appId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timestamp='" + timeStamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
