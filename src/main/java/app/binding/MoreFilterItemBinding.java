/*
 * Declares the abstract binding for item_more_filter, with three typed views and the static
 * factories that create or attach it. The inflate overloads funnel into
 * ViewDataBinding.inflateInternal and the bind overloads into ViewDataBinding.bind, each with
 * R.layout.item_more_filter, so the data binding library chooses the concrete subclass. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent().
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
import com.selnovel.ai.art.anime.home.widget.NetworkImageView;

public abstract class MoreFilterItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView debugIndexText;

  @NonNull
  public final NetworkImageView effectImage;

  @NonNull
  public final ImageView hotImage;

  /**
   * Parameters arrive as effectImage, hotImage, debugIndexText, which is not the field declaration
   * order, and subclasses must pass views by position in this order.
   */
  public MoreFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NetworkImageView effectImage, ImageView hotImage, TextView debugIndexText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.effectImage = effectImage;
    this.hotImage = hotImage;
    this.debugIndexText = debugIndexText;
  }

  @NonNull
  public static MoreFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MoreFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params for the inflated root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MoreFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_more_filter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MoreFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_more_filter, null, false, component);
  }

  public static MoreFilterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MoreFilterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an item_more_filter layout.
    return (MoreFilterItemBinding) ViewDataBinding.bind(component, view, R.layout.item_more_filter);
  }
}
