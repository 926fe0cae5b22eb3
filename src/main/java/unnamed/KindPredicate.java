package unnamed;

import java.util.function.Predicate;

import tech.zallavex.studyplayer.data.db.WordBookEntity;
import tech.zallavex.studyplayer.presentation.ui.activity.AccountInfoActivity;

/**
 * R8-merged stream filters over word-book entries, picked by kind: 0 = entries marked deleted,
 * 1 = entries still kept (AccountInfoActivity's upload before logout).
 */
public final class KindPredicate implements Predicate {
    public final int kind;

    public KindPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object o) {
        switch (kind) {
            case 0:
                return ((WordBookEntity) o).hasDeleted();
            default:
                return AccountInfoActivity.isNotDeleted((WordBookEntity) o);
        }
    }
}
