package tech.zallavex.wxpay;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int wxpay_activity;

        private layout() {
        }

        static {
            R.layout.wxpay_activity = 2131558651;
        }
    }
}
