/*
 * Declares the typed view fields of the wordbook screen layout and the static factories that
 * create or attach a binding for it. The inflate overloads lead to inflateInternal with
 * R.layout.activity_wordbook, and the bind overloads lead to the base class's bind with the same
 * layout; each casts the result to this type. The non-deprecated overloads pass a null component.
 * Each field is final and is set once by the constructor, which a subclass calls with views it has
 * already resolved.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityWordbookBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout bannerContainer;
    @NonNull
    public final android.widget.ImageButton btnViewMode;
    @NonNull
    public final android.widget.ExpandableListView groupedWordList;
    @NonNull
    public final android.widget.TextView resourceTitle;
    @NonNull
    public final android.widget.LinearLayout tvPrompt;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView wordList;
    @NonNull
    public final androidx.appcompat.widget.Toolbar wordbookToolbar;
    /**
     * The caller passes each view already cast to its field's type. ActivityWordbookBindingImpl
     * passes 0 for _localFieldCount because it watches no observables.
     */
    public ActivityWordbookBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout bannerContainer
        , android.widget.ImageButton btnViewMode
        , android.widget.ExpandableListView groupedWordList
        , android.widget.TextView resourceTitle
        , android.widget.LinearLayout tvPrompt
        , androidx.recyclerview.widget.RecyclerView wordList
        , androidx.appcompat.widget.Toolbar wordbookToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.btnViewMode = btnViewMode;
        this.groupedWordList = groupedWordList;
        this.resourceTitle = resourceTitle;
        this.tvPrompt = tvPrompt;
        this.wordList = wordList;
        this.wordbookToolbar = wordbookToolbar;
    }

    /**
     * Delegates with a null component. When attachToRoot is true and root is given, the inflated
     * tree is added to root.
     */
    @NonNull
    public static ActivityWordbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * Inflates with no parent and no attaching, through the two-argument deprecated overload.
     */
    @NonNull
    public static ActivityWordbookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }
    /**
     * For a view tree that was already inflated from activity_wordbook. It passes a null
     * component.
     */
    @NonNull
    public static ActivityWordbookBinding bind(@NonNull View view) {
        return bind(view, null);
    }
    @Deprecated
    @NonNull
    public static ActivityWordbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast works because the resource ID passed here is this binding's own layout.
        return (ActivityWordbookBinding)inflateInternal(inflater, R.layout.activity_wordbook, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivityWordbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityWordbookBinding)inflateInternal(inflater, R.layout.activity_wordbook, null, false, component);
    }
    @Deprecated
    @NonNull
    public static ActivityWordbookBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view tree against activity_wordbook and casts the result to this type.
        return (ActivityWordbookBinding)bind(component, view, R.layout.activity_wordbook);
    }
}
