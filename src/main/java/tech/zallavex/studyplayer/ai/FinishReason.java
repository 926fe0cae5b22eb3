/*
 * Lowercase constants let Gson match finish_reason strings by name.
 */
package tech.zallavex.studyplayer.ai;

public enum FinishReason {
    stop,tool_calls,length,sensitive,content_filter,network_error
}
