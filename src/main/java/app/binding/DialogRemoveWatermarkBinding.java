/*
 * Holds the six views of the dialog_remove_watermark layout and offers inflate and bind entry
 * points that return this type. The three-argument and one-argument inflate forms forward to the
 * four-argument and two-argument forms with the default component. Those forms call
 * ViewDataBinding.inflateInternal with the layout id and cast the result. bind works the same way
 * on an existing view through ViewDataBinding.bind. DialogWatchVideoBinding is the subclass that
 * fills the fields from mapped slots.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public abstract class DialogRemoveWatermarkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView watchVideoView;

  @NonNull
  public final TextView adErrorView;

  @NonNull
  public final ConstraintLayout rootLayout;

  public DialogRemoveWatermarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconView, TextView titleView, TextView contentView,
      TextView watchVideoView, TextView adErrorView) {
    super(_bindingComponent, _root, _localFieldCount);
    // rootLayout is whatever ConstraintLayout the subclass passes first. DialogWatchVideoBinding
    // passes its csl_content view here, not the binding's root view.
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.titleView = titleView;
    this.contentView = contentView;
    this.watchVideoView = watchVideoView;
    this.adErrorView = adErrorView;
  }

  @NonNull
  public static DialogRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogRemoveWatermarkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_remove_watermark, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the inflated view is returned without a parent and
    // gets no layout params from one.
    return (DialogRemoveWatermarkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_remove_watermark, null, false, component);
  }

  public static DialogRemoveWatermarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRemoveWatermarkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails with ClassCastException if the layout maps to a binding of another type.
    return (DialogRemoveWatermarkBinding)ViewDataBinding.bind(component, view, R.layout.dialog_remove_watermark);
  }
}
