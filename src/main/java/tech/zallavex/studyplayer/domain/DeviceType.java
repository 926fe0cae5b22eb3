/*
 * Enumerates device kinds; only a mobile phone kind exists.
 */
package tech.zallavex.studyplayer.domain;

public enum DeviceType {
    MOBILE_PHONE;

    private DeviceType() {
    }
}
