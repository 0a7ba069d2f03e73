/*
 * Holds typed, final references to the twenty-one views of the fragment_bottom_result layout, and
 * offers static factories that inflate that layout or bind an existing view tree from it. The
 * views range from its header, result, footer, button and empty ConstraintLayouts to its list,
 * tab, progress and text views. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_bottom_result, and each bind overload ends in ViewDataBinding.bind with the
 * same id. Overloads without a component pass DataBindingUtil's default one. The view fields are
 * set once, in the constructor, by the subclass the binding lookup creates.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.widget.LoadingView;
import com.selnovel.ai.art.anime.widget.CircleProgressBar;
import com.selnovel.ai.art.anime.widget.DrawableTextView;
import com.selnovel.ai.art.anime.widget.ScanlineImageView;
import com.google.android.material.tabs.TabLayout;
import com.daldevia.base.widget.view.TitleBar;

public abstract class FragmentBottomResultBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView actionText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final DrawableTextView shareText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout resultLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ScanlineImageView scanlineImage;

  @NonNull
  public final ImageView shadowImage;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final CircleProgressBar progressCircle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  /**
   * Passes the binding component, root view and count of observed local fields to ViewDataBinding,
   * then stores each of the twenty-one views unchanged. The parameters are positional and many
   * share a type: five ConstraintLayout, four ImageView and three TextView. A caller that swaps
   * two of the same type still compiles but leaves fields pointing at the wrong views.
   */
  public FragmentBottomResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableTextView actionText, ImageButton closeButton, DrawableTextView shareText,
      ConstraintLayout headerLayout, ConstraintLayout resultLayout, ConstraintLayout footerLayout,
      ConstraintLayout buttonLayout, ConstraintLayout emptyLayout, ImageView previewImage,
      ImageView qrImage, ImageView iconImage, ScanlineImageView scanlineImage,
      ImageView shadowImage, RecyclerView resultList, LoadingView loadingView,
      CircleProgressBar progressCircle, TabLayout tabLayout, TitleBar titleBar, TextView titleText,
      TextView subtitleText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.closeButton = closeButton;
    this.shareText = shareText;
    this.headerLayout = headerLayout;
    this.resultLayout = resultLayout;
    this.footerLayout = footerLayout;
    this.buttonLayout = buttonLayout;
    this.emptyLayout = emptyLayout;
    this.previewImage = previewImage;
    this.qrImage = qrImage;
    this.iconImage = iconImage;
    this.scanlineImage = scanlineImage;
    this.shadowImage = shadowImage;
    this.resultList = resultList;
    this.loadingView = loadingView;
    this.progressCircle = progressCircle;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @NonNull
  public static FragmentBottomResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with a null parent and attachToParent
    // false, so the returned root is not added to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBottomResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Follows the same path as the four-argument overload with the default binding component. With
    // attachToParent true, the root is added to parent during inflation.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBottomResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bottom_result, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBottomResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bottom_result, null, false, component);
  }

  public static FragmentBottomResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBottomResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the lookup match the view to fragment_bottom_result, and the result is
    // cast to this type.
    return (FragmentBottomResultBinding) ViewDataBinding.bind(component, view, R.layout.fragment_bottom_result);
  }
}
