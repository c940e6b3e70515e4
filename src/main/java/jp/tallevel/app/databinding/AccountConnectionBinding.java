/*
 * Typed holder for the views of the account_connection layout: id and password input fields with
 * their labels, a register button, help and question links, a toolbar and a progress overlay.
 * Callers get an instance through the inflate or bind factories, which hand
 * R.layout.account_connection to the data-binding runtime. The runtime builds the concrete
 * subclass, whose constructor sets the public final fields once, so they stay fixed for the
 * binding's life.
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
 * Abstract so only the concrete subclass can be built; each non-null field points at the view with
 * the matching id in the inflated tree.
 */
public abstract class AccountConnectionBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EditText idEditText;

  @NonNull
  public final TextView idLabel;

  @NonNull
  public final TextView loginHelpButton;

  @NonNull
  public final TextView loginQA;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView newAccount;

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
  public final Toolbar toolbar;

  /**
   * Takes the views in a fixed parameter order, and a subclass must pass them in exactly this
   * order. Several parameters share a type (idLabel, loginHelpButton and password are all
   * TextView), so crossed arguments would still compile and silently give fields the wrong views.
   */
  protected AccountConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, EditText idEditText, TextView idLabel, TextView loginHelpButton,
      TextView loginQA, ConstraintLayout mainLayout, TextView message, TextView newAccount,
      TextView password, EditText passwordEditText, TextView passwordRemainder,
      MGReProgressBar progress, LinearLayout progressBase, Button registerButton,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.idEditText = idEditText;
    this.idLabel = idLabel;
    this.loginHelpButton = loginHelpButton;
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
    this.toolbar = toolbar;
  }

  /**
   * Uses the default binding component; attachToRoot true adds the new tree to root, while false
   * only takes layout parameters from root.
   */
  @NonNull
  public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccountConnectionBinding>inflateInternal(inflater, R.layout.account_connection, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root has no container layout parameters until the
   * caller attaches it.
   */
  @NonNull
  public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccountConnectionBinding>inflateInternal(inflater, R.layout.account_connection, null, false, component);
  }

  /**
   * Wraps a view already inflated from account_connection instead of inflating a new tree, using
   * the default component.
   */
  @NonNull
  public static AccountConnectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountConnectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccountConnectionBinding)bind(component, view, R.layout.account_connection);
  }
}
