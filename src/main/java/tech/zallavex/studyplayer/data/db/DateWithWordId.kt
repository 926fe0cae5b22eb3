/*
 * Pairs one date string with the list of word strings for that date.
 */
package tech.zallavex.studyplayer.data.db

data class DateWithWordId(
    val dateStr: String,
    val words: List<String>
)
