package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.databinding.ActivityBaseBinding;
import tech.zallavex.studyplayer.utils.VibrationUtil;

/**
 * Abstract base activity enforcing a contract for Activities that use data binding.
 *
 * <p>This class provides the common structure for binding an external layout (layoutId) and
 * managing the data binding instance 'childBinding'.</p>
 *
 * @param <T> The data binding class that corresponds to the Activity's
 * layout file (e.g., ActivityMainBinding).
 */
abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Returns the resource ID of the layout file to be used for this Activity.
     *
     * <p><b>Example:</b> {@code return R.layout.activity_main;}</p>
     *
     * @return The layout resource id in R class.
     */
    public abstract int getLayoutId();

    /**
     * Called after {@code childBinding} has been inflated into the content container,
     * so that subclasses can set up their views.
     */
    public abstract void initChildBinding();

    /**
     * Defines the default bottom navigation item to be selected upon activity creation.
     *
     * @return The resource ID of the menu item to be selected (e.g., R.id.my_button).
     */
    public abstract int getDefaultNavItemId();

    /**
     * Called during onCreate to update the state of the bottom navigation.
     */
    public abstract void updateNavigationState();


    protected ActivityBaseBinding baseBinding;

    protected BottomNavigationView bottomNav;

    /**
     * child data binding instance.
     * <p>This holds the view references for the Activity.</p>
     */
    protected T childBinding;


    /**
     * Indicates whether the navigation bar is currently disabled.
     * When true, all items in the navigation bar are disabled.
     * The value is taken from {@link #isNavigationDisabled()} in {@link #update()}.
     */
    private boolean isDisabled = false;


    /**
     * Listener for bottom navigation item selection.
     * */
    private NavigationBarView.OnItemSelectedListener navListener = this::onNavItemSelected;

    private boolean onNavItemSelected(MenuItem item) {
        // Returning false leaves the current item highlighted. This check comes before the
        // vibration, so a disabled bar gives no feedback.
        if(isDisabled) return false; // return non-select user event

        Class<?> targetActivity = getTargetActivity(item.getItemId());
        VibrationUtil.startVibrator(getApplicationContext());

        // Tapping the item for the screen already shown, or an unmapped item, still vibrates but
        // does not relaunch.
        if (targetActivity == null || isCurrentActivity(targetActivity)) {
            return false;
        }
        launchActivity(targetActivity);
        return true;
    }

    /**
     * @param itemId menu item ID
     * @return Returns target Activity or null
     */
    public Class<?> getTargetActivity(int itemId) {
        if (itemId == R.id.my_button) {
            return MyActivity.class;
        } else if (itemId == R.id.online_resouce) {
            return OnlineResourceActivity.class;
        } else if (itemId == R.id.wordbook) {
            return WordBookActivity.class;
        } else if (itemId == R.id.main_page) {
            return MainActivity.class;
        }
        // Item ids not listed above never navigate.
        return null;
    }

    /**
     *
     * @param lunchClass The Activity to be launched.
     * @return true if this Activity is of the given class
     */
    public boolean isCurrentActivity(Class<?> lunchClass){
        // Exact class match, so a subclass of a target Activity does not count as the current one.
        return this.getClass().equals(lunchClass);
    }

    /**
     * Determines whether the navigation bar should be currently disabled.
     * Subclasses can override this method to set custom disabled states.
     *
     * @return true if navigation bar should be disabled, false otherwise
     */
    public boolean isNavigationDisabled(){
        // disable default
        return false;
    }

    /**
     *
     * @param clazz activity class for launching
     */
    public void launchActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        // Skip activity animation
        overridePendingTransition(0, 0);
        // Finishing after the start keeps a single tab screen in the task, so Back does not return
        // to the previous tab.
        finish();
    }


    /**
     * Initialize activity layout, data binding and bottom navigation interaction,
     * then calls {@link #initChildBinding()}.
     *
     * @param savedInstanceState Activity recovery state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId() is read here and again for the child binding, so it must return the same
        // id on every call.
        setContentView(getLayoutId());
        // parent
        baseBinding = (ActivityBaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_base);
        bottomNav = baseBinding.bottomNav;
        bottomNav.setSelectedItemId(getDefaultNavItemId());
        updateNavigationState();
        bottomNav.setOnItemSelectedListener(navListener);

        // child
        childBinding = (T) DataBindingUtil.inflate(
                LayoutInflater.from(this),
                getLayoutId(),
                baseBinding.contentContainer,
                true
        );
        // Runs only after childBinding is assigned, so subclasses can use it here.
        initChildBinding();

    }

    /**
     * Enables or disables all bottom navigation items according to {@link #isNavigationDisabled()}.
     */
    public void update(){
        // isDisabled changes only here. Overriding isNavigationDisabled() has no effect until
        // update() runs, and update() needs bottomNav, so it must run after onCreate.
        isDisabled = isNavigationDisabled();
        Menu menu = bottomNav.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(!isDisabled);
        }
    }
}
