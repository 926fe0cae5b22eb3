package tech.zallavex.studyplayer.wxapi;

import tech.zallavex.wxpay.WXPayCallbackActivity;

/**
 * WeChat's callback for WeChat Pay: WeChat starts {@code <applicationId>.wxapi.WXPayEntryActivity}
 * by that name.
 */
public class WXPayEntryActivity extends WXPayCallbackActivity {
}
