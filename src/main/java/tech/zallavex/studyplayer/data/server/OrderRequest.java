/*
 * Builds the order payload that Gson serializes, taking JSON names from each @SerializedName. The
 * constructor fills the user, device, trade number, subject, amount and quantity. Pay plan, pay
 * way and the three status strings start null and are set through setters afterward. Gson by
 * default omits null fields from the JSON.
 */
package tech.zallavex.studyplayer.data.server;

import java.math.BigDecimal;

import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.paymanager.PayWay;

import com.google.gson.annotations.SerializedName;

public class OrderRequest {

    @SerializedName("userId")
    private Long userId;
    @SerializedName("deviceInfo")
    private String deviceInfo;

    /**
     * Supplied by the caller; this class does not generate it or check that it is unique.
     */
    @SerializedName("outTradeNo")
    private String outTradeNo;
    /**
     * Gson writes enums by constant name unless the enum declares other serialized names.
     */
    @SerializedName("payPlan")
    private PayPlan payPlan;
    @SerializedName("payWay")
    private PayWay payWay;
    @SerializedName("subject")
    private String subject;
    /**
     * BigDecimal keeps an exact decimal, avoiding the binary rounding a float would add to a price
     * such as 9.9.
     */
    @SerializedName("totalAmount")
    private BigDecimal totalAmount;
    @SerializedName("discountAmount")
    private BigDecimal discountAmount;
    @SerializedName("quantity")
    private int quantity;
    /**
     * The three status strings can only be written through setters and have no getters. They are
     * null until set, and Gson then leaves them out.
     */
    @SerializedName("orderStatus")
    private String orderStatus;   // 订单状态
    @SerializedName("paymentStatus")
    private String paymentStatus; // 支付状态
    @SerializedName("refundStatus")
    private String refundStatus;  // 退款状态

    // 构造函数
    public OrderRequest(
            Long userId,
            String deviceInfo,
            String outTradeNo,
            String subject,
            BigDecimal totalAmount,
            int quantity) {
        // payPlan and payWay are not constructor parameters; set them before sending, or they are
        // null and omitted.
        this.userId = userId;
        this.deviceInfo = deviceInfo;
        this.outTradeNo = outTradeNo;
        this.subject = subject;
        this.totalAmount = totalAmount;
        this.quantity = quantity;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public PayPlan getPayPlan() {
        return payPlan;
    }

    public PayWay getPayWay() {
        return payWay;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSubject() {
        return subject;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public Long getUserId() {
        return userId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayPlan(PayPlan payPlan) {
        this.payPlan = payPlan;
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
