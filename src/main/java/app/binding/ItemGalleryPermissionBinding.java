/*
 * Gives typed access to the three text views of the item_gallery_permission layout: a title, a
 * description and an action. Callers get an instance from inflate, which builds the tree from
 * R.layout.item_gallery_permission, or from bind, which wraps a tree already built from it. The
 * overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads, which do the work through ViewDataBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public abstract class ItemGalleryPermissionBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvDesc;
  @NonNull
  public final TextView tvAction;

  /**
   * The views arrive already looked up and are kept in final fields, so no lookup by id happens
   * afterward.
   */
  public ItemGalleryPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitle, TextView tvDesc, TextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.tvAction = tvAction;
  }

  @NonNull
  public static ItemGalleryPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGalleryPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGalleryPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the item is added to root; if it is false, root only shapes its
    // layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_gallery_permission, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemGalleryPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false returns the item view without a parent and without parent layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_gallery_permission, null, false, component);
  }

  public static ItemGalleryPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGalleryPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from item_gallery_permission.
    return (ItemGalleryPermissionBinding)ViewDataBinding.bind(component, view, R.layout.item_gallery_permission);
  }
}
