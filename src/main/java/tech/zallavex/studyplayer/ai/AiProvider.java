/*
 * Vendor keys whose names are compared with the configured vendor string.
 */
package tech.zallavex.studyplayer.ai;

public enum AiProvider {
    DOUBAO,ZHIPU,QWEN;
}
