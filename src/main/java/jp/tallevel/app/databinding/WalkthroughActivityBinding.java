/*
 * Holds typed references to the walkthrough_activity views: a ViewPager2 container, the
 * coordinatorLayout root, a next button, a page indicator and a progress frame. Static inflate
 * overloads create the tree and bind overloads wrap an existing root, each through ViewDataBinding
 * with R.layout.walkthrough_activity. The component-free forms use DataBindingUtil's default
 * component. Subclasses pass the mapped views into the constructor, which only stores them.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.tallevel.app.R;
import jp.tallevel.walkthrough.kotlin.ui.view.PageIndicatorView;

/**
 * Binding for R.layout.walkthrough_activity. The root is coordinatorLayout; there are no variables.
 */
public abstract class WalkthroughActivityBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 container;

  /**
   * Unlike the other fields, this is the layout's root view, so it is the same object the binding
   * was created on.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final PageIndicatorView pagerIndicator;

  @NonNull
  public final FrameLayout progressLayout;

  /**
   * The parameter order (container, then coordinatorLayout, then the rest) is the order a subclass
   * must pass views in, whatever their slot numbers.
   */
  protected WalkthroughActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 container, CoordinatorLayout coordinatorLayout, Button nextButton,
      PageIndicatorView pagerIndicator, FrameLayout progressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.nextButton = nextButton;
    this.pagerIndicator = pagerIndicator;
    this.progressLayout = progressLayout;
  }

  @NonNull
  public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root is used only for layout
    // params.
    return ViewDataBinding.<WalkthroughActivityBinding>inflateInternal(inflater, R.layout.walkthrough_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalkthroughActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WalkthroughActivityBinding>inflateInternal(inflater, R.layout.walkthrough_activity, null, false, component);
  }

  @NonNull
  public static WalkthroughActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalkthroughActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of walkthrough_activity.
    return (WalkthroughActivityBinding)bind(component, view, R.layout.walkthrough_activity);
  }
}
