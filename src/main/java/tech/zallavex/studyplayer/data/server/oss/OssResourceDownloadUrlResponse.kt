/*
 * Wraps a single download address, held as a java.net.URL.
 */
package tech.zallavex.studyplayer.data.server.oss

import java.net.URL

data class OssResourceDownloadUrlResponse(
    val url: URL,
)
