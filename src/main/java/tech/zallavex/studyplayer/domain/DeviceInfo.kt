/*
 * Immutable value of brand, release, sdkInt, product and deviceId; data class equality compares
 * all five.
 */
package tech.zallavex.studyplayer.domain

data class DeviceInfo(
    val brand: String,
    val release: String,
    val sdkInt: Int,
    val product: String,
    val deviceId: String
)
