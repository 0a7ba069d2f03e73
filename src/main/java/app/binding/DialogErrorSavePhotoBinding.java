/*
 * Declares the typed view fields for the dialog_error_save_photo layout and the static ways to get
 * a binding for it. Every inflate overload ends in ViewDataBinding.inflateInternal and both bind
 * overloads end in ViewDataBinding.bind, each with the same layout id, and the result is cast to
 * this type. Overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 * ConfirmDialogBinding supplies the four views from its mapped slots.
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
import com.selnovel.ai.art.anime.widget.DrawableTextView;

public abstract class DialogErrorSavePhotoBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView drawableText;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  public DialogErrorSavePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableTextView drawableText, TextView messageView, ImageView iconView, TextView titleView) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
    // four views are stored as given, with no null check.
    super(_bindingComponent, _root, _localFieldCount);
    this.drawableText = drawableText;
    this.messageView = messageView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @NonNull
  public static DialogErrorSavePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with root null and attachToRoot false, so the returned root
    // has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogErrorSavePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogErrorSavePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library maps to it. The cast
    // throws ClassCastException if that binding is not a DialogErrorSavePhotoBinding.
    return (DialogErrorSavePhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_error_save_photo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogErrorSavePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogErrorSavePhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_error_save_photo, null, false, component);
  }

  public static DialogErrorSavePhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogErrorSavePhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of a dialog_error_save_photo inflation; the binding is built from it
    // instead of inflating anew.
    return (DialogErrorSavePhotoBinding)ViewDataBinding.bind(component, view, R.layout.dialog_error_save_photo);
  }
}
