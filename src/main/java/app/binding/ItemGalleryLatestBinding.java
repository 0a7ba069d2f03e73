/*
 * Wraps the item_gallery_latest layout, whose one exposed view is the title TextView. inflate
 * creates the view tree and bind attaches to an existing one. The shorter overloads supply
 * DataBindingUtil's default component and forward to the deprecated ones, which pass
 * R.layout.item_gallery_latest to ViewDataBinding.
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

public abstract class ItemGalleryLatestBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the title view passed by the concrete subclass; because the field is final, it never
   * changes after construction.
   */
  public ItemGalleryLatestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemGalleryLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGalleryLatestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGalleryLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and attachToRoot decides whether the new item view is added to
    // it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_gallery_latest, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemGalleryLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached item view with no parent layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_gallery_latest, null, false, component);
  }

  public static ItemGalleryLatestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGalleryLatestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_gallery_latest inflation.
    return (ItemGalleryLatestBinding)ViewDataBinding.bind(component, view, R.layout.item_gallery_latest);
  }
}
