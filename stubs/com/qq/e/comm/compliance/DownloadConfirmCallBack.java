/*
 * Stand-in for the GDT ad SDK's com.qq.e.comm.compliance.DownloadConfirmCallBack (the SDK is not
 * served by any registry here): the answer to a DownloadConfirmListener.
 */
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
