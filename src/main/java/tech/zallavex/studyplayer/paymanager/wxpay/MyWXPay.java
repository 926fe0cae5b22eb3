/*
 * Drives one WeChat Pay purchase from an Activity. prepay shows a loading dialog, builds an
 * OrderRequest and asks WXpayViewModel for a prepay order. updateResult observes that view model's
 * LiveData: a String result is a JSON payload unpacked into the shared WXPayReq before the order
 * is marked pending/processing, and a later Boolean result launches pay. pay sends the request
 * through AppPay, saves the pay plan and member flags on success, then calls release, which ends
 * this instance's use.
 */
package tech.zallavex.studyplayer.paymanager.wxpay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import tech.zallavex.apppay.AppPay;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.data.server.OrderRequest;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.paymanager.Goods;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.paymanager.PayWay;
import tech.zallavex.studyplayer.presentation.ui.dialog.LoadingDialog;
import tech.zallavex.studyplayer.presentation.viewmodel.WXpayViewModel;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.PayUtil;
import tech.zallavex.wxpay.WXPay;
import tech.zallavex.wxpay.WXPayReq;
import tech.zallavex.wxpay.WXPayResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class MyWXPay {

    private final Context context;
    private OrderRequest orderRequest;
    private WXpayViewModel wxpayViewModel;
    private final AppPay mAppPay;
    private LoadingDialog loadingDialog ;
    /**
     * Created once per instance, filled field by field in updateResult and sent unchanged by pay.
     */
    private final WXPayReq wxPayReq;
    private InitApplication app;
    private SessionManager sessionManager;
    private GlobalSetting globalSetting;

    public MyWXPay(Context context) {
        this.context = context;
        wxPayReq = new WXPayReq();
        mAppPay = new AppPay((Activity)context);
        loadingDialog = new LoadingDialog(context,"加载中，请稍等...");
        app = (InitApplication) ((Activity)context).getApplication();
        sessionManager = new SessionManager(context);
        globalSetting = new GlobalSetting(context);
    }

    private void initViewModel(){
        if(wxpayViewModel == null) {
            wxpayViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(WXpayViewModel.class);
            wxpayViewModel.getWXPrepayOrder().observe((LifecycleOwner) context, this::updateResult);
        }
    }

    private void updateResult(Resource<?> resource) {
        if (resource != null) {
            if (resource instanceof Resource.Success) {
                Resource.Success<?> success = (Resource.Success<?>) resource;
                if(success.getData() instanceof String){
                    String info = (String) success.getData();
                    // A payload that is not a JSON object makes fastjson throw here. Keys are
                    // case-sensitive and mixed: appid is lower case while partnerId, prepayId,
                    // nonceStr, packageVal are camel case. For example
                    // {"appid":"a","prepayId":"p"} sets appId to a and prepayId to p and sets the
                    // other five fields to null, since getString returns null for an absent key.
                    JSONObject jsonObject = JSON.parseObject(info);
                    wxPayReq.setAppId(jsonObject.getString("appid"));
                    wxPayReq.setPartnerId(jsonObject.getString("partnerId"));
                    wxPayReq.setPrepayId(jsonObject.getString("prepayId"));
                    wxPayReq.setNonceStr(jsonObject.getString("nonceStr"));
                    wxPayReq.setPackageValue(jsonObject.getString("packageVal"));
                    wxPayReq.setTimestamp(jsonObject.getString("timestamp"));
                    wxPayReq.setSign(jsonObject.getString("sign"));
                    // Status is set only after the request is filled, so the Boolean reply to
                    // updateStatus finds the payment fields ready.
                    orderRequest.setOrderStatus("pending");
                    orderRequest.setPaymentStatus("processing");
                    updateStatus(orderRequest);
                }else if(success.getData() instanceof Boolean){
//                   支付请求
                    loadingDialog.dismiss();
                    pay(wxPayReq);
                }
            } else {
                Resource.Error<?> error = (Resource.Error<?>) resource;
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    private void updateStatus(OrderRequest orderRequest) {
        wxpayViewModel.updateStatus(orderRequest);
    }

    /**
     * Depends on orderRequest from prepay, because the success branch reads its pay plan and
     * passes it to updateBenefit.
     */
    public void pay(WXPayReq wxPayReq){
        mAppPay.sendWXPayReq(wxPayReq, new WXPay.OnPayListener() {
            @Override
            public void onPayResult(WXPayResult wxPayResult) {
                if (wxPayResult.isSuccess()) {
                    // Does nothing while the view model is still held; if it was released, this
                    // recreates it and re-registers the observer before updateBenefit.
                    initViewModel();
                    wxpayViewModel.updateBenefit(orderRequest);
//                    保存会员信息
                    sessionManager.setPayPlan(orderRequest.getPayPlan());
                    globalSetting.isMember(true);
                    app.setMember(true);
                    PayUtil.showAlert(context,"支付成功");
                }else{
                    PayUtil.showAlert(context,"支付失败");
                }
                // Called for success and failure alike, detaching the observer and destroying the
                // dialog, so another purchase needs a new MyWXPay.
                release();
            }
        });

    }

    public void prepay(Goods goods, PayPlan payPlan) {
        loadingDialog.show();
        orderRequest = PayUtil.CreateOrderRequest(context, PayWay.WECHATPAY, goods, payPlan);
        initViewModel();
        wxpayViewModel.getPrepayOrder(orderRequest);
    }

    /**
     * Each step checks for null first, so a second call does nothing; globalSetting, app and
     * wxPayReq are kept.
     */
    public void release(){
        if(wxpayViewModel!= null) {
            wxpayViewModel.getWXPrepayOrder().removeObservers((LifecycleOwner) context);
            wxpayViewModel = null;
        }
        if(loadingDialog != null){
            loadingDialog.destroy();
            loadingDialog = null;
        }
        if(sessionManager != null){
            sessionManager = null;
        }
    }
}
