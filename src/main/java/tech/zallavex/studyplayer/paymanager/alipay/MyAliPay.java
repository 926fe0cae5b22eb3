/*
 * Runs one Alipay purchase inside an Activity. prepay shows a loading dialog, builds an
 * OrderRequest and asks AlipayViewModel for an order string. updateResult observes that view
 * model's LiveData: it stores the string, marks the order pending/processing and sends it to
 * updateStatus, and a later Boolean result hands the stored string to pay. pay launches the Alipay
 * SDK through AppPay, records membership on success and always calls release, so each instance
 * serves a single purchase.
 */
package tech.zallavex.studyplayer.paymanager.alipay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import tech.zallavex.alipay.AliPay;
import tech.zallavex.alipay.AliPayResult;
import tech.zallavex.apppay.AppPay;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.data.server.OrderRequest;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.paymanager.Goods;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.paymanager.PayWay;
import tech.zallavex.studyplayer.presentation.ui.dialog.LoadingDialog;
import tech.zallavex.studyplayer.presentation.viewmodel.AlipayViewModel;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.PayUtil;

public class MyAliPay {

    private final Context context;
    private AlipayViewModel alipayViewModel;
    private OrderRequest orderRequest;
    private String infoString;
    private final AppPay mAppPay;
    private LoadingDialog loadingDialog ;
    private InitApplication app;
    private SessionManager sessionManager;
    private GlobalSetting globalSetting;

    /**
     * The context must be an Activity that is also a ViewModelStoreOwner and LifecycleOwner, with
     * an InitApplication as its Application; otherwise these casts and the ones in initViewModel
     * throw ClassCastException.
     */
    public MyAliPay(Context context){
        this.context = context;
        mAppPay = new AppPay((Activity)context);
        loadingDialog = new LoadingDialog(context,"加载中，请稍等...");
        app = (InitApplication) ((Activity)context).getApplication();
        sessionManager = new SessionManager(context);
        globalSetting = new GlobalSetting(context);
    }

    /**
     * The null check registers the observer only once, so repeated calls do not stack observers;
     * ViewModelProvider returns the same AlipayViewModel for the same Activity.
     */
    private void initViewModel(){
        if(alipayViewModel == null) {
            alipayViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(AlipayViewModel.class);
            alipayViewModel.getAliPayOrderString().observe((LifecycleOwner) context, this::updateResult);
        }
    }

    /**
     * The LiveData carries two kinds of result: a String order string answering getOrderString,
     * then a Boolean after updateStatus; only a Boolean that follows a stored order string starts
     * payment.
     */
    private void updateResult(Resource<?> resource){
        if(resource != null) {
            if (resource instanceof Resource.Success) {
                Resource.Success<?> success = (Resource.Success<?>) resource;
                if(success.getData() instanceof String){
                    infoString = (String) success.getData();
                    orderRequest.setOrderStatus("pending");
                    orderRequest.setPaymentStatus("processing");
                    updateStatus(orderRequest);
                }else if((success.getData()) instanceof Boolean){
//                   支付请求
                    if(infoString != null) {
                        loadingDialog.dismiss();
                        pay(infoString);
                    }

                }
            } else {
                // Any resource that is not a Success is cast to Resource.Error and its message
                // shown as a short toast.
                Resource.Error<?> error = (Resource.Error<?>) resource;
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void updateStatus(OrderRequest orderRequest) {
        alipayViewModel.updateStatus(orderRequest);
    }

    /**
     * orderRequest must already be set by prepay, because the success branch reads its pay plan
     * and passes it to updateBenefit.
     */
    public void pay(String orderString){
        mAppPay.sendAliPayReq(orderString, new AliPay.OnPayListener() {
            @Override
            public void onPayResult(AliPayResult aliPayResult) {
                if (aliPayResult.isSuccess()) {
                    initViewModel();
                    alipayViewModel.updateBenefit(orderRequest);
//                    保存会员信息
                    sessionManager.setPayPlan(orderRequest.getPayPlan());
                    globalSetting.isMember(true);
                    app.setMember(true);
                    PayUtil.showAlert(context,"支付成功");
                }else{
                    PayUtil.showAlert(context,"支付失败");
                }
                // Runs on both outcomes, so afterwards the dialog and session manager are gone and
                // calling prepay again on this instance would fail at loadingDialog.show().
                release();
            }
        });
    }

    public void prepay(Goods goods, PayPlan payPlan) {
        loadingDialog.show();
        orderRequest = PayUtil.CreateOrderRequest(context, PayWay.AILIPAY, goods, payPlan);
        initViewModel();
        alipayViewModel.getOrderString(orderRequest);
    }


    public void release(){
        if(alipayViewModel != null) {
            alipayViewModel.getAliPayOrderString().removeObservers((LifecycleOwner) context);
            alipayViewModel = null;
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
