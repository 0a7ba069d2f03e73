/*
 * Exposes the two views of the layout_home_all_filter_footer layout, a RecyclerView list and a
 * title TextView, as final typed fields. inflate builds the layout and returns its binding, and
 * bind wraps a view inflated from it. Each overload without a component argument adds
 * DataBindingUtil's default component and forwards to the deprecated overload, which calls
 * ViewDataBinding with R.layout.layout_home_all_filter_footer.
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
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;

public abstract class LayoutHomeAllFilterFooterBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView rvAllEffectList;
  @NonNull
  public final TextView tvTitle;

  /**
   * The list comes before the title here, the reverse of the slot order the subclass maps them in,
   * so callers pass the views by role.
   */
  public LayoutHomeAllFilterFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvAllEffectList, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvAllEffectList = rvAllEffectList;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutHomeAllFilterFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeAllFilterFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHomeAllFilterFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated footer is added to root; when it is false, root is
    // used only for layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_all_filter_footer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutHomeAllFilterFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_all_filter_footer, null, false, component);
  }

  public static LayoutHomeAllFilterFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHomeAllFilterFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view whose layout is layout_home_all_filter_footer.
    return (LayoutHomeAllFilterFooterBinding)ViewDataBinding.bind(component, view, R.layout.layout_home_all_filter_footer);
  }
}
