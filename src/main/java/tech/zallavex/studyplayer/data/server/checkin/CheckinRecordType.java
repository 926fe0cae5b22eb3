/*
 * Kinds of check-in record, daily check-in and binding a phone or email, exposed through
 * getEntries in declaration order.
 */
package tech.zallavex.studyplayer.data.server.checkin;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CheckinRecordType {
    DAILY_CHECKIN,
    BIND_PHONE_NUMBER,
    BIND_EMAIL_NUMBER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
