/*
 * Gson-mapped record of a completed point exchange, echoing the request fields. Here benefitUnit
 * may be null, and createdAt stays an unparsed string.
 */
package tech.zallavex.studyplayer.data.server.checkin

import tech.zallavex.studyplayer.utils.UsageType

import com.google.gson.annotations.SerializedName

data class PointExchangeResDto(
    @SerializedName("userId") val userId: Long,
    @SerializedName("exchangeType") val exchangeType: UsageType,
    @SerializedName("exchangedBenefit") val exchangedBenefit: Int,
    @SerializedName("pointsCost") val pointsCost: Int,
    @SerializedName("benefitUnit") val benefitUnit: String?,
    @SerializedName("createdAt")  val createdAt: String
)
