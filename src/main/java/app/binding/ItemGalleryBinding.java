/*
 * Gives typed access to a frame, two images and a title in the item_gallery layout, plus static
 * inflate and bind helpers. The short inflate and bind overloads add
 * DataBindingUtil.getDefaultComponent() and defer to the long forms. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the item_gallery layout id and cast
 * the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public abstract class ItemGalleryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView titleView;

  public ItemGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContent, ImageView leftImage, ImageView rightImage, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    // ItemToolBinding passes fl_content here, iv_logo as leftImage, iv_tool as rightImage and
    // tv_title as titleView.
    this.frameContent = frameContent;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.titleView = titleView;
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; with false, root only supplies the layout
    // params.
    return (ItemGalleryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_gallery, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemGalleryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_gallery, null, false, component);
  }

  public static ItemGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding from an existing view instead of inflating. The cast requires the
    // layout's binding to be an ItemGalleryBinding.
    return (ItemGalleryBinding)ViewDataBinding.bind(component, view, R.layout.item_gallery);
  }
}
