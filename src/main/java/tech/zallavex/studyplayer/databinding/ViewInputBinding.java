/*
 * Binds the view_input layout by inflating it straight into a required parent and then treating
 * that parent as the binding root. Both required children are then looked up inside it by id. A
 * missing view raises an exception naming the id, so a returned binding always holds both
 * children.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class ViewInputBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent the caller passed in, not a root from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ViewInputBinding(@NonNull View rootView, @NonNull TextInputEditText editText,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.editText = editText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no variant without a parent: the layout's views must be placed into an existing
   * container.
   */
  @NonNull
  public static ViewInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so a null parent fails with the message "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent and returns parent. The
    // binding is built on parent, not on a new root.
    inflater.inflate(R.layout.view_input, parent);
    // Lookups search all of parent. If parent already holds other children with the same ids, the
    // first match in traversal order is taken.
    return bind(parent);
  }

  @NonNull
  public static ViewInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root is used as it is with no cast, since any View is accepted.
      return new ViewInputBinding(rootView, editText, textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
