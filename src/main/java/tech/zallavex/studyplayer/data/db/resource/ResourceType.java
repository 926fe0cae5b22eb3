/*
 * Kinds of content; the DAO stores each constant by its exact name.
 */
package tech.zallavex.studyplayer.data.db.resource;

public enum ResourceType {
    VIDEO,
    AUDIO,
    TEXT,
}
