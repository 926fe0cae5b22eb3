/*
 * Holds the server's download URL and file name for a resource, and derives the file extension
 * from that name.
 */
package tech.zallavex.studyplayer.data.server.resource

import java.net.URL

import com.google.gson.annotations.SerializedName

/**
 * 下载资源响应体
 */
data class ResourceDownloadResponse(
    @SerializedName("url") val url: URL,
    @SerializedName("fileName") val fileName: String
) {
    fun getExtension(): String {
        // Searches backward for the last dot: "lec.01.mp4" gives "mp4"; with no dot, lastIndexOf
        // returns -1, so the whole name comes back.
        return fileName.substring(fileName.lastIndexOf(".", fileName.length - 1) + 1)
    }
}
