package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;

import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ViewModelResult;
import tech.zallavex.studyplayer.presentation.ui.activity.ResourceGroupActivity;
import tech.zallavex.studyplayer.presentation.ui.dialog.WordDefinitionDialog;
import tech.zallavex.studyplayer.utils.FeatureUsageManager;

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
        // change. Case 4 expects a Resource, 11 a List and 13 a ViewModelResult.
        // The other owners of the merged lambda (AccountInfo, ChangeSingleValue, CheckinHistory,
        // ExchangeHistory, ForgetPassword, Login, MyAliPay, MyWXPay, OnlineResource,
        // ResourceCategoryContentFragment, VipCenter and WorkUtil) observe their own handlers
        // directly, so only the cases below are created.
        switch (caseId) {
            case 4:
                FeatureUsageManager.handleQuotaResource((FeatureUsageManager) target, (Resource) object);
                break;
            case 11:
                ResourceGroupActivity.applyResourceList((ResourceGroupActivity) target, (List) object);
                break;
            case 13:
                WordDefinitionDialog.onVocabularyLoaded((WordDefinitionDialog) target, (ViewModelResult) object);
                break;
        }
    }
}
