package tech.zallavex.studyplayer.wxapi;

import tech.zallavex.wxlogin.WXCallbackActivity;

/**
 * WeChat's callback for login and share: WeChat starts {@code <applicationId>.wxapi.WXEntryActivity}
 * by that name.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
