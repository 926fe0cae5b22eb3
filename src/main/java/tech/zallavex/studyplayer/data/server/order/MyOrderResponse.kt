package tech.zallavex.studyplayer.data.server.order

import java.math.BigDecimal
import unnamed.yt3

/**
 * BigDecimal keeps the amount exact. Both times stay raw strings, and every field must be present.
 */
data class MyOrderResponse(
    @yt3("totalAmount")
    val totalAmount: BigDecimal,
    @yt3("paymentTime")
    val paymentTime: String,
    @yt3("membershipExpiryTime")
    val membershipExpiryTime: String,
    @yt3("quantity")
    val quantity: Int,
    @yt3("orderSubject")
    val orderSubject: String,
)
