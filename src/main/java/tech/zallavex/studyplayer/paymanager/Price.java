/*
 * Mutable pair of two price strings, the full amount and the discount, kept as text with no
 * parsing or check that either holds a number.
 */
package tech.zallavex.studyplayer.paymanager;

public class Price {

    String totalPrice; //全额
    String preferential; //优惠

    public Price(String totalPrice, String preferential) {
        this.totalPrice = totalPrice;
        this.preferential = preferential;
    }

    public String getPreferential() {
        return preferential;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setPreferential(String preferential) {
        this.preferential = preferential;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
