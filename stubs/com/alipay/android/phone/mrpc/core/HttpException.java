/*
 * Stand-in for the Alipay SDK's com.alipay.android.phone.mrpc.core.HttpException (the SDK is not
 * served by any registry here): an HTTP failure with its code.
 */
package com.alipay.android.phone.mrpc.core;

public class HttpException extends Exception {
    public HttpException(Integer code, String message) {
        super("HTTP " + code + ": " + message);
    }
}
