/*
 * Callback contract for an action mode: creation and preparation receive its menu, and clicks on
 * its items and its destruction are reported back.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

public interface ActionModeCallback {
    public abstract boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem);

    public abstract boolean onCreateActionMode(ActionMode actionMode, Menu menu);

    public abstract void onDestroyActionMode(ActionMode actionMode);

    public abstract boolean onPrepareActionMode(ActionMode actionMode, Menu menu);
}
