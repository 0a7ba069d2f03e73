/*
 * Holds typed references to the three views of the dialog_ai_loading layout: two images and a tip
 * text. It also gives static ways to get a binding, either by inflating that layout or by wrapping
 * a view already inflated from it. Each inflate or bind overload without a component argument
 * fetches DataBindingUtil's default component and calls the deprecated overload that takes one.
 * That overload calls ViewDataBinding with R.layout.dialog_ai_loading. The view fields are final
 * and set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public abstract class DialogAiLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCenterImg;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvTip;

  /**
   * A subclass passes in the views it has already found in the layout, in this order;
   * _localFieldCount goes unchanged to ViewDataBinding.
   */
  public DialogAiLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCenterImg, ImageView ivLoading, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCenterImg = ivCenterImg;
    this.ivLoading = ivLoading;
    this.tvTip = tvTip;
  }

  @NonNull
  public static DialogAiLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAiLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAiLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here and in the overload below, so every inflate overload yields a
    // binding for dialog_ai_loading only.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ai_loading, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogAiLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the inflated root comes back detached and
    // the caller must add it to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ai_loading, null, false, component);
  }

  public static DialogAiLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAiLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAiLoadingBinding)ViewDataBinding.bind(component, view, R.layout.dialog_ai_loading);
  }
}
