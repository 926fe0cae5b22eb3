package tech.zallavex.wxpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The outcome of one WeChat Pay: WeChat's answer code (BaseResp.ErrCode: 0 paid, -2 cancelled,
 * other negatives failed), or ERR_NOT_INSTALLED when WeChat is not on the device.
 */
public class WXPayResult {
    /** Not a WeChat code: the payment never reached WeChat because WeChat is not installed. */
    public static final int ERR_NOT_INSTALLED = -100;

    private final int errCode;
    private final String errStr;

    public WXPayResult(int errCode, String errStr) {
        this.errCode = errCode;
        this.errStr = errStr;
    }

    /** Paid only when WeChat answered ERR_OK. */
    public boolean isSuccess() {
        return errCode == BaseResp.ErrCode.ERR_OK;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrStr() {
        return errStr;
    }

    @Override
    public String toString() {
        return "WXPayResult{errCode=" + errCode + ", errStr='" + errStr + "'}";
    }
}
