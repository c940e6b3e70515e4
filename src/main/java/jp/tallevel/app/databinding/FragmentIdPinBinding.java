/*
 * Inflates or attaches the code and PIN layout and exposes its two edit fields and its title as
 * final fields. Both inflate paths end in inflateInternal with this layout id, and both bind paths
 * end in the base bind call. The library's mapper supplies the concrete type. The overloads
 * without a component use the default component.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

/**
 * Binding for R.layout.fragment_id_pin, the walkthrough page that restores an account by its code
 * and PIN.
 */
public abstract class FragmentIdPinBinding extends ViewDataBinding {
  @NonNull
  public final EditText idEditText;

  @NonNull
  public final EditText pinEditText;

  @NonNull
  public final TextView title;

  /**
   * Parameters arrive as id field, PIN field, title, which differs from the slot order the
   * concrete subclass maps them in.
   */
  protected FragmentIdPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText idEditText, EditText pinEditText, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idEditText = idEditText;
    this.pinEditText = pinEditText;
    this.title = title;
  }

  /**
   * attachToRoot true adds the root to the given parent; false uses the parent only for layout
   * parameters.
   */
  @NonNull
  public static FragmentIdPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIdPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIdPinBinding>inflateInternal(inflater, R.layout.fragment_id_pin, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null parent and no attachment.
   */
  @NonNull
  public static FragmentIdPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIdPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIdPinBinding>inflateInternal(inflater, R.layout.fragment_id_pin, null, false, component);
  }

  /**
   * The view must be the root of this layout for the cast of the result to hold.
   */
  @NonNull
  public static FragmentIdPinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIdPinBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentIdPinBinding)bind(component, view, R.layout.fragment_id_pin);
  }
}
