/*
 * Gson maps a JSON order record onto these properties, one per annotated key.
 */
package tech.zallavex.studyplayer.data.server.order

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * BigDecimal holds the amount exactly, while both times remain unparsed strings.
 */
data class MyOrderResponse(
    @SerializedName("totalAmount")
    val totalAmount: BigDecimal,
    @SerializedName("paymentTime")
    val paymentTime: String,
    @SerializedName("membershipExpiryTime")
    val membershipExpiryTime: String,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("orderSubject")
    val orderSubject: String,
)
