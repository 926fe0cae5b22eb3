/*
 * Stand-in for the GDT ad SDK's com.qq.e.comm.pi.IBidding (the SDK is not served by any registry
 * here): client-side bidding reports. The stand-in ads have no ad server to report to and only
 * log the reports.
 */
package com.qq.e.comm.pi;

import java.util.Map;

public interface IBidding {
    void sendWinNotification(Map<String, Object> map);

    void sendLossNotification(Map<String, Object> map);

    void setBidECPM(int price);
}
