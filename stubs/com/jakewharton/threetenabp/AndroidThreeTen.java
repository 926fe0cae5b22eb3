package com.jakewharton.threetenabp;

import android.content.Context;

import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Stands in for threetenabp's AndroidThreeTen. The real one points threetenbp at a TZDB.dat in the
 * app's assets, which this build does not package; the plain threetenbp jar on the class path
 * carries its own TZDB, so init loads the zone rules from there once.
 */
public final class AndroidThreeTen {
    private static volatile boolean initialized;

    private AndroidThreeTen() {}

    public static void init(Context context) {
        if (!initialized) {
            initialized = true;
            ZoneRulesProvider.getAvailableZoneIds();
        }
    }
}
