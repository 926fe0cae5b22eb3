package tech.zallavex.studyplayer.data.server.checkin

import tech.zallavex.studyplayer.paymanager.PayPlan
import tech.zallavex.studyplayer.utils.UsageType

import unnamed.yt3

/**
 * All fields are non-null, unlike the response DTO, whose benefitUnit may be null and which has no
 * payPlan.
 */
data class PointExchangeReqDto(
    @yt3("userId") val userId: Long,
    @yt3("exchangeType") val exchangeType: UsageType,
    @yt3("exchangedBenefit") val exchangedBenefit: Int,
    @yt3("pointsCost") val pointsCost: Int,
    @yt3("payPlan")val payPlan: PayPlan,
    @yt3("benefitUnit") val benefitUnit: String
)
