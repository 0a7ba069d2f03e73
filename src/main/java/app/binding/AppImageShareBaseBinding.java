/*
 * Typed view holder for the fragment_app_image_share layout. It covers a preview image, a
 * watermark frame with its close button, ad loading and error views, save result labels, a save
 * button, a share-channel title and list, a title bar and two plain views. Static bind and inflate
 * methods all go through ViewDataBinding with that one layout id, and the no-component forms
 * forward DataBindingUtil.getDefaultComponent(). FragmentAppImageShareBinding is the concrete
 * form; it finds the views by id and hands them to the constructor in its parameter order.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.function.widget.CameraLoadingView;
import com.selnovel.ai.art.anime.widget.DrawableTextView;
import com.daldevia.base.widget.view.TitleBar;

public abstract class AppImageShareBaseBinding extends ViewDataBinding {
    @NonNull
    public final DrawableTextView btnSave;

    @NonNull
    public final ConstraintLayout cslAdError;

    @NonNull
    public final FrameLayout flWatermark;

    @NonNull
    public final ImageView ivAdError;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final ImageView ivWatermarkClose;

    @NonNull
    public final RecyclerView listShare;

    @NonNull
    public final CameraLoadingView loadingViewAd;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView titleShareChannel;

    @NonNull
    public final DrawableTextView tvSaveFailed;

    @NonNull
    public final DrawableTextView tvSaveSuccess;

    @NonNull
    public final View vLeft;

    @NonNull
    public final View vRight;

    /**
     * Parameters are positional and several share a type (three ImageViews, three
     * DrawableTextViews, two Views), so a call that swaps two of them still compiles.
     * FragmentAppImageShareBinding, for example, passes slot 10 as btnSave and slot 8 as
     * tvSaveSuccess.
     */
    public AppImageShareBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DrawableTextView btnSave, ConstraintLayout cslAdError, FrameLayout flWatermark,
            ImageView ivAdError, ImageView ivPreview, ImageView ivWatermarkClose,
            RecyclerView listShare, CameraLoadingView loadingViewAd, TitleBar titleBar,
            TextView titleShareChannel, DrawableTextView tvSaveFailed,
            DrawableTextView tvSaveSuccess, View vLeft, View vRight) {
        // Stores the component, root and local field count first; FragmentAppImageShareBinding
        // passes 0 for that count.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.cslAdError = cslAdError;
        this.flWatermark = flWatermark;
        this.ivAdError = ivAdError;
        this.ivPreview = ivPreview;
        this.ivWatermarkClose = ivWatermarkClose;
        this.listShare = listShare;
        this.loadingViewAd = loadingViewAd;
        this.titleBar = titleBar;
        this.titleShareChannel = titleShareChannel;
        this.tvSaveFailed = tvSaveFailed;
        this.tvSaveSuccess = tvSaveSuccess;
        this.vLeft = vLeft;
        this.vRight = vRight;
    }

    public static AppImageShareBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppImageShareBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The binding class is chosen by layout id and then cast, so the view must come from
        // fragment_app_image_share.
        return (AppImageShareBaseBinding) ViewDataBinding.bind(component, view, R.layout.fragment_app_image_share);
    }

    @NonNull
    public static AppImageShareBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AppImageShareBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AppImageShareBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view joins root; with false, root still
        // provides layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_image_share, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AppImageShareBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the inflated view is detached and gets no layout params from a
        // container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_image_share, null, false, component);
    }
}
