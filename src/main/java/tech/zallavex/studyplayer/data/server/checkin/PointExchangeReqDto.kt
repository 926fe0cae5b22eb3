/*
 * Gson-mapped request asking to spend pointsCost points of a user on exchangedBenefit units of
 * benefitUnit, for the given UsageType and PayPlan. Each JSON key matches its property name.
 */
package tech.zallavex.studyplayer.data.server.checkin

import tech.zallavex.studyplayer.paymanager.PayPlan
import tech.zallavex.studyplayer.utils.UsageType

import com.google.gson.annotations.SerializedName

data class PointExchangeReqDto(
    @SerializedName("userId") val userId: Long,
    @SerializedName("exchangeType") val exchangeType: UsageType,
    @SerializedName("exchangedBenefit") val exchangedBenefit: Int,
    @SerializedName("pointsCost") val pointsCost: Int,
    @SerializedName("payPlan")val payPlan: PayPlan,
    @SerializedName("benefitUnit") val benefitUnit: String
)
