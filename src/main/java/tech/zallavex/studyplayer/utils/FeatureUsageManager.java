/*
 * Tracks how much free usage the current user has left for one feature and gates requests to it.
 * The constructor reads the session's pay plan and attaches a ViewModel to the Context's
 * lifecycle: subscription plans use the benefit model and the free plan uses the quota model. Each
 * fetched result flows back through handleQuotaResource into freeTimes, which useFeature compares
 * against a requested amount. updatefreeRemain reports consumption to the server through the same
 * model. The Context must be both a ViewModelStoreOwner and a LifecycleOwner.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import tech.zallavex.studyplayer.data.server.BenefitRequestDto;
import tech.zallavex.studyplayer.data.server.BenefitResponseDto;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.RewardRequest;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.presentation.viewmodel.BenefitViewModel;
import tech.zallavex.studyplayer.presentation.viewmodel.QuotaViewModel;
import tech.zallavex.studyplayer.user.Reward;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.user.User;

public class FeatureUsageManager {
    private QuotaViewModel quotaModel;
    private BenefitViewModel benefitModel;
    /**
     * Remaining allowance for usageType, filled asynchronously by updateQuotaModelData. It stays 0
     * until the first successful result arrives, so useFeature before then succeeds only for a
     * usage of 0 or less.
     */
    private float freeTimes;
    private Context context;
    private SessionManager sessionManager;
    private UsageType usageType;
    private PayPlan payPlan;
    public FeatureUsageManager(Context context,
                               SessionManager sessionManager,
                               UsageType usageType) {
        this.context = context;
        this.sessionManager = sessionManager;
        payPlan = sessionManager.getPayPlan();
        this.usageType = usageType;
        initViewModel();
    }

    /**
     * Result of useFeature: exactly one method is invoked, synchronously, per call.
     */
    public interface FeatureCallback {
        void onNeedReward(float freeTimeRemain);

        void onSuccess(float freeTimesRemain);
    }

    /**
     * Static bridge used by the observer lambdas registered in initViewModel.
     */
    public static void handleQuotaResource(
            FeatureUsageManager manager,
            Resource resource
    ) {
        manager.updateQuotaModelData(resource);
    }

    /**
     * A null resource is ignored, and Success data of any other type leaves freeTimes unchanged.
     * Every non-Success resource is treated as an error and its message is toasted.
     */
    private void updateQuotaModelData(Resource<?> resource) {
        if (resource != null) {
            if (resource instanceof Resource.Success) {
                Object data = ((Resource.Success<?>) resource).getData();
                if (data instanceof Reward) {
                    Reward reward = (Reward) data;
                    switch (usageType) {
                        case TEXTTOAUDIO:
                            freeTimes = reward.getToAudioRemain();
                            break;
                        case TRANSLATE:
                            freeTimes = reward.getTranslateRemain();
                            break;
                        case IMAGETOTEXT:
                            freeTimes = reward.getImageToTextRemain();
                            break;
                    }
                }
                else if(data instanceof BenefitResponseDto){
                    BenefitResponseDto benefit = (BenefitResponseDto) data;
                    switch (usageType) {
                        case TEXTTOAUDIO:
                            // Benefit values for audio and translation are scaled by 10000, e.g. a
                            // remain of 0.25 becomes 2500, while image-to-text is taken as is.
                            freeTimes = benefit.getToAudioRemain()*10000.0F;
                            break;
                        case TRANSLATE:
                            freeTimes = benefit.getTranslateRemain()*10000.0F;
                            break;
                        case IMAGETOTEXT:
                            freeTimes = benefit.getImageToTextRemain();
                            break;
                    }
                }
            } else {
                Toast.makeText(context, ((Resource.Error) resource).getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public UsageType getUsageType() {
        return usageType;
    }

    public void initViewModel() {
        // Clearing first detaches this Context's observers from any earlier model, so repeated
        // calls do not leave duplicate observers on the same LiveData.
        release();
        switch (payPlan){
            case BASEMONTH:
            case PROMONTH:
                if(benefitModel == null){
                    benefitModel = new ViewModelProvider((ViewModelStoreOwner) context)
                            .get(BenefitViewModel.class);
                    benefitModel.getBenefitRes().observe((LifecycleOwner) context,
                            resource -> handleQuotaResource(this, resource));
                    benefitModel.getBenefit(sessionManager.getUserId());
                }
                break;
            case FREE:
                if(quotaModel == null) {
                    quotaModel = new ViewModelProvider((ViewModelStoreOwner) context)
                            .get(QuotaViewModel.class);
                    quotaModel.getQuotaAndRevenue().observe(
                            (LifecycleOwner) context,
                            resource -> handleQuotaResource(this, resource));
                    User user = sessionManager.getUser();
                    // Without a logged-in username the observer stays registered but no fetch is
                    // issued, so freeTimes keeps its current value.
                    if (user == null || user.getUsername() == null) return;
                    quotaModel.fetchUserQuotaAndRevenue(sessionManager.getUserId());
                }
                break;
            default:
                break;
        }

    }


    /**
     * removeObservers drops every observer this Context holds on the LiveData, not only the one
     * added here.
     */
    public void release() {
        if (quotaModel != null) {
            quotaModel.getQuotaAndRevenue().removeObservers((LifecycleOwner) context);
            quotaModel = null;
        }
        if(benefitModel != null){
            benefitModel.getBenefitRes().removeObservers((LifecycleOwner) context);
            benefitModel = null;
        }
    }

    public void setUsageType(UsageType usageType) {
        this.usageType = usageType;
    }

    /**
     * Sends the consumed amount for the current usageType to the server. The free plan truncates
     * it to an int, so 2.7 is sent as 2. initViewModel must already have created the model that
     * matches the plan.
     */
    public void updatefreeRemain(float usage){
        switch (payPlan){
            case PROMONTH:
            case BASEMONTH:
                BenefitRequestDto dto = new BenefitRequestDto(sessionManager.getUserId(),
                        usage, usageType);
                benefitModel.updateBenefit(dto);
                break;
            case FREE:
                RewardRequest dto2 = new RewardRequest(sessionManager.getUserId(), (int)usage,usageType);
                dto2.setUsageType(usageType);
                quotaModel.updateUserQuotaRemain(dto2);
                break;
        }
    }
    public void useFeature(float usage, FeatureCallback callback) {
        // Checks locally and does not decrement freeTimes, e.g. with freeTimes 5, usage 3 calls
        // onSuccess(2) and usage 6 calls onNeedReward(5).
        if (freeTimes >= usage) {
            callback.onSuccess((freeTimes-usage)>0?(freeTimes-usage):0);
        } else {
            callback.onNeedReward(freeTimes);
        }
    }


}
