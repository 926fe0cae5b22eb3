/*
 * Stand-in for the GDT ad SDK's com.qq.e.comm.listeners.NegativeFeedbackListener (the SDK is not
 * served by any registry here): told when the user's complaint about an ad was sent. The
 * placeholder ads have no complaint menu, so the stand-in never calls it.
 */
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
