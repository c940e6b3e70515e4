/*
 * Holds typed references to the views of the fragment_startup_standard layout, and creates itself
 * either by inflating that layout or by attaching to a view already inflated from it. Every static
 * factory ends in a ViewDataBinding helper keyed by R.layout.fragment_startup_standard. That
 * helper builds the concrete subclass, which passes each located view in through the protected
 * constructor. No bindable variables are declared, so the object holds eighteen final view fields
 * and has no data to push into them.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import jp.tallevel.app.R;
import jp.tallevel.core.ui.progress.MGReProgressBar;

/**
 * Callers work with this type, while the concrete subclass supplies the views through the
 * constructor; the final fields never change after that.
 */
public abstract class FragmentStartupStandardBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText idEditText;

  @NonNull
  public final TextView idLabel;

  @NonNull
  public final TextView loginQA;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button newAccount;

  @NonNull
  public final TextView password;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView passwordRemainder;

  @NonNull
  public final MGReProgressBar progress;

  @NonNull
  public final LinearLayout progressBase;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView termText;

  @NonNull
  public final TextView title2;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Views arrive already found and cast by the subclass, with parameters in alphabetical order by
   * field name. Several parameters share a type, such as the TextView ones, so a swapped order
   * would still compile but put a view in the wrong field. _localFieldCount is the number of
   * observable fields the base class tracks.
   */
  protected FragmentStartupStandardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, View divider, EditText idEditText, TextView idLabel, TextView loginQA,
      ConstraintLayout mainLayout, TextView message, Button newAccount, TextView password,
      EditText passwordEditText, TextView passwordRemainder, MGReProgressBar progress,
      LinearLayout progressBase, Button registerButton, Button startButton, TextView termText,
      TextView title2, Toolbar toolbar) {
    // Java requires the base call first; it records the component and the root, and the
    // assignments below only store the given references.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.divider = divider;
    this.idEditText = idEditText;
    this.idLabel = idLabel;
    this.loginQA = loginQA;
    this.mainLayout = mainLayout;
    this.message = message;
    this.newAccount = newAccount;
    this.password = password;
    this.passwordEditText = passwordEditText;
    this.passwordRemainder = passwordRemainder;
    this.progress = progress;
    this.progressBase = progressBase;
    this.registerButton = registerButton;
    this.startButton = startButton;
    this.termText = termText;
    this.title2 = title2;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentStartupStandardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil. When attachToRoot is false, root only
    // supplies layout parameters and the new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupStandardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_startup_standard under root and returns the binding built for its
    // views.
    return ViewDataBinding.<FragmentStartupStandardBinding>inflateInternal(inflater, R.layout.fragment_startup_standard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStartupStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container and the caller must add it
    // somewhere itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStartupStandardBinding>inflateInternal(inflater, R.layout.fragment_startup_standard, null, false, component);
  }

  @NonNull
  public static FragmentStartupStandardBinding bind(@NonNull View view) {
    // Reuses a view that was inflated elsewhere from this same layout, instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStartupStandardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base lookup goes by this layout id, so the view must come from fragment_startup_standard
    // for the cast to hold.
    return (FragmentStartupStandardBinding)bind(component, view, R.layout.fragment_startup_standard);
  }
}
