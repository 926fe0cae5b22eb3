/*
 * Status values that Gson matches by name when reading a membership record.
 */
package tech.zallavex.studyplayer.data.server;

public enum MembershipStatus {
    ACTIVITY,
    EXPIRE,
}
