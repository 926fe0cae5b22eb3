/*
 * Helpers for the payment flow. They build an order request from the current user, the device and
 * the chosen goods and plan, generate its trade number, parse amounts and show a centred, rounded
 * message dialog.
 */
package tech.zallavex.studyplayer.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.OrderRequest;
import tech.zallavex.studyplayer.paymanager.Goods;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.paymanager.PayWay;
import tech.zallavex.studyplayer.user.SessionManager;

import unnamed.StringHelper;

public class PayUtil {

    /**
     * Gets the user id from UserUtil with a fresh SessionManager and the device id from
     * DeviceIdUtil, takes a trade number from getOutTradeNo and reads the goods' subject, total
     * amount and quantity. The pay way and plan are set on the request afterwards. goods must be
     * non-null.
     */
    public static OrderRequest CreateOrderRequest(Context context, PayWay payWay, Goods goods, PayPlan payPlan){

        SessionManager sessionManager = new SessionManager(context);
        Long user_id = UserUtil.getUserId(context, sessionManager);
        String out_trade_no = getOutTradeNo();
        DeviceIdUtil deviceIdUtil = new DeviceIdUtil(context);
        String date_id = deviceIdUtil.getDeviceId();
        OrderRequest main_order = new OrderRequest(user_id,date_id,out_trade_no,goods.getSubject(),goods.getTotalAmount(),goods.getQuantity());
        main_order.setPayWay(payWay);
        main_order.setPayPlan(payPlan);
        return main_order;
    }

    /**
     * Returns null both for null input and for text BigDecimal cannot parse, so callers must
     * null-check. For example, "12.50" gives 12.50 with scale 2, while "abc" prints the stack
     * trace and gives null.
     */
    public static BigDecimal StrToBigDecimal(String strValue){
        if (strValue == null){
            return null;
        }

        try {
            return new BigDecimal(strValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String getOutTradeNo() {

        // The pattern yields 17 digits: four for the year, two each for month, day, hour, minute
        // and second, and three for milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        Random r = new Random();
        // The random int's decimal form is appended and may begin with a minus sign.
        key = StringHelper.builderOf(key).append(r.nextInt()).toString();
        // substring(0, 15) needs at least 15 characters, which the 17-digit timestamp alone
        // guarantees, so it cannot throw here.
        key = key.substring(0,15);
        return key;
    }
    /**
     * The OK button has no click listener, so pressing it only dismisses the dialog, which then
     * runs onDismissListener when one is given. The window background, size and gravity are set
     * after create() and before show().
     */
    private static void showAlert(Context context, String message, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setOnDismissListener(onDismissListener)
                .create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.rounded_whitebackground);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        dialog.show();
    }

    public static void showAlert(Context context, String message) {
        showAlert(context,message,null);
    }

}
