package tech.zallavex.wxlogin;

public final class R {
    private R() {
        // no-op
    }
}
