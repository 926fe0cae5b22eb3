package unnamed;

import android.content.Context;

import androidx.lifecycle.Observer;

import java.util.List;

import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ViewModelResult;
import tech.zallavex.studyplayer.paymanager.alipay.MyAliPay;
import tech.zallavex.studyplayer.paymanager.wxpay.MyWXPay;
import tech.zallavex.studyplayer.presentation.ui.activity.AccountInfoActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.ChangeSingleValueActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.CheckinHistoryActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.ExchangeHistoryActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.ForgetPasswordActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.LoginActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.OnlineResourceActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.ResourceGroupActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.VipCenterActivity;
import tech.zallavex.studyplayer.presentation.ui.dialog.WordDefinitionDialog;
import tech.zallavex.studyplayer.presentation.ui.fragment.ResourceCategoryContentFragment;
import tech.zallavex.studyplayer.utils.FeatureUsageManager;
import tech.zallavex.studyplayer.utils.WorkUtil;

/**
 * One Observer class serves many LiveData sources. caseId picks the static handler, and target and
 * the value are cast to that handler's types.
 */
public final class DispatchingObserver implements Observer {

    // Selects which target callback receives the observed value.
    public final int caseId;
    public final Object target;

    public DispatchingObserver(final Object target, final int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onChanged(final Object object) {
        // caseId must match the target's type; a mismatch throws ClassCastException on the first
        // change. Cases 2, 3, 9, 10 and 11 expect a List, 13 a ViewModelResult, and the other
        // numbered cases a Resource.
        switch (caseId) {
            case 0:
                AccountInfoActivity.onAvatarResource((AccountInfoActivity) target, (Resource) object);
                break;
            case 1:
                ChangeSingleValueActivity.invokeHandleCodeSave((ChangeSingleValueActivity) target, (Resource) object);
                break;
            case 2:
                CheckinHistoryActivity.invokeUpdateResult((CheckinHistoryActivity) target, (List) object);
                break;
            case 3:
                ExchangeHistoryActivity.applyExchangeResult((ExchangeHistoryActivity) target, (List) object);
                break;
            case 4:
                FeatureUsageManager.handleQuotaResource((FeatureUsageManager) target, (Resource) object);
                break;
            case 5:
                ForgetPasswordActivity.handleCodeResult((ForgetPasswordActivity) target, (Resource) object);
                break;
            case 6:
                LoginActivity.onServerResponse((LoginActivity) target, (Resource) object);
                break;
            case 7:
                MyAliPay.updateResultOf((MyAliPay) target, (Resource) object);
                break;
            case 8:
                MyWXPay.updateResultOf((MyWXPay) target, (Resource) object);
                break;
            case 9:
                OnlineResourceActivity.setupRecommends((OnlineResourceActivity) target, (List) object);
                break;
            case 10:
                ResourceCategoryContentFragment.invokeSetupRecyclerView((ResourceCategoryContentFragment) target, (List) object);
                break;
            case 11:
                ResourceGroupActivity.applyResourceList((ResourceGroupActivity) target, (List) object);
                break;
            case 12:
                VipCenterActivity.bridgeUpdateMemberShip((VipCenterActivity) target, (Resource) object);
                break;
            case 13:
                WordDefinitionDialog.onVocabularyLoaded((WordDefinitionDialog) target, (ViewModelResult) object);
                break;
            default:
                // Any caseId outside 0..13 lands here, so target must be a Context and the value a
                // List.
                WorkUtil.onWorkInfosUpdated((Context) target, (List) object);
                break;
        }
    }
}
