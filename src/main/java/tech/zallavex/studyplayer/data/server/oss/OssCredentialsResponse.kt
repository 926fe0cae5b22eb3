/*
 * Access keys with a security token and expiry string, plus the endpoint, bucket and region they
 * apply to.
 */
package tech.zallavex.studyplayer.data.server.oss

data class OssCredentialsResponse(
    val accessKeyId: String,
    val accessKeySecret: String,
    val expiration: String,
    val securityToken: String,
    val ossEndPoint: String,
    val subtitleBucket: String,
    val region: String,
)
