/*
 * Stand-in for the GDT ad SDK's com.qq.e.comm.compliance.DownloadConfirmListener (the SDK is not
 * served by any registry here): asked before an app-download ad starts its download. The
 * placeholder ads are never download ads, so the stand-in never calls it.
 */
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity context, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
