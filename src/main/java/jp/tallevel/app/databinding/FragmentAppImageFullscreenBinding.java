/*
 * Inflates or attaches the full-screen image layout and exposes its image and title views as final
 * fields. Every inflate overload ends in inflateInternal with this layout id, and every bind
 * overload ends in the base bind call. The library then builds the concrete subclass for that
 * layout. The overloads without a component pass the library's default component instead.
 */
package jp.tallevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.tallevel.app.R;

/**
 * Binding for R.layout.fragment_app_image_fullscreen, the walkthrough app image page.
 */
public abstract class FragmentAppImageFullscreenBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass mapped, and never reassigned.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes the views it found while mapping the layout, and a local field count of
   * zero because this layout observes no fields.
   */
  protected FragmentAppImageFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
  }

  /**
   * With attachToRoot true the inflated root is added to the parent; with false the parent only
   * supplies layout parameters.
   */
  @NonNull
  public static FragmentAppImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppImageFullscreenBinding>inflateInternal(inflater, R.layout.fragment_app_image_fullscreen, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the root gets no layout parameters until a
   * container adds it.
   */
  @NonNull
  public static FragmentAppImageFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppImageFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAppImageFullscreenBinding>inflateInternal(inflater, R.layout.fragment_app_image_fullscreen, null, false, component);
  }

  /**
   * The view must be the root of this layout, because the result is cast to this type.
   */
  @NonNull
  public static FragmentAppImageFullscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppImageFullscreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAppImageFullscreenBinding)bind(component, view, R.layout.fragment_app_image_fullscreen);
  }
}
