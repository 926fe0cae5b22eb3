package tech.zallavex.wxlogin.enumeration;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Where a WeChat share goes: a chat (WXSceneSession) or the moments (WXSceneTimeline).
 */
public enum ShareType {
    WXSceneSession(SendMessageToWX.Req.WXSceneSession),
    WXSceneTimeline(SendMessageToWX.Req.WXSceneTimeline);

    private final int scene;

    ShareType(int scene) {
        this.scene = scene;
    }

    /** The SDK's scene value for SendMessageToWX.Req.scene. */
    public int getScene() {
        return scene;
    }
}
