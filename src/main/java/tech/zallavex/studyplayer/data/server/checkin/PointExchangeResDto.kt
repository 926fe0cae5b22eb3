package tech.zallavex.studyplayer.data.server.checkin

import tech.zallavex.studyplayer.utils.UsageType

import unnamed.yt3

/**
 * benefitUnit is nullable here though required in the request; createdAt stays an unparsed String.
 */
data class PointExchangeResDto(
    @yt3("userId") val userId: Long,
    @yt3("exchangeType") val exchangeType: UsageType,
    @yt3("exchangedBenefit") val exchangedBenefit: Int,
    @yt3("pointsCost") val pointsCost: Int,
    @yt3("benefitUnit") val benefitUnit: String?,
    @yt3("createdAt")  val createdAt: String
)
