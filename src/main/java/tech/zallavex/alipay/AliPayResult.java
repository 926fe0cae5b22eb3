package tech.zallavex.alipay;

import java.util.Map;

/**
 * The outcome of one Alipay payment, as PayTask.payV2 answers it: resultStatus ("9000" paid,
 * "8000" processing, "6001" cancelled by the user, "6002" network error, "4000" failed, ...),
 * result (the signed result string) and memo (the reason, for the user).
 */
public class AliPayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public AliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
    }

    /** Paid only on "9000"; anything else, "8000" (still processing) included, is not paid. */
    public boolean isSuccess() {
        return "9000".equals(resultStatus);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "AliPayResult{resultStatus=" + resultStatus + ", memo='" + memo + "'}";
    }
}
