/*
 * Order item with subject, total amount and quantity, fixed by the constructor and read through
 * getters; MyAliPay and MyWXPay pass it with a plan into PayUtil.CreateOrderRequest.
 */
package tech.zallavex.studyplayer.paymanager;

import java.math.BigDecimal;

public class Goods {
    String subject;
    BigDecimal totalAmount;
    int quantity;



    public Goods(String subject, BigDecimal totalAmount, int quantity) {
        this.subject = subject;
        this.totalAmount = totalAmount;
        this.quantity = quantity;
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
}
