/*
 * Holds typed references to the eight views of the view_load_more layout: an image, two frame
 * layouts, a constraint layout, a linear layout, a progress bar and two texts. The static bind and
 * inflate factories obtain the binding from ViewDataBinding for R.layout.view_load_more and cast
 * it. The constructor stores each view once in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public abstract class ViewLoadMoreBinding extends ViewDataBinding {

    /**
     * Order matters between arguments of the same type. frameLayout becomes frameContainer and
     * frameLayout2 becomes frameFooter; textView becomes tvLoadMore and textView2 becomes tvEnd.
     */
    public ViewLoadMoreBinding(Object obj, View view, int i, ImageView imageView, FrameLayout frameLayout, ConstraintLayout constraintLayout, FrameLayout frameLayout2, LinearLayout linearLayout, ProgressBar progressBar, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.imageView = imageView;
        this.frameContainer = frameLayout;
        this.layoutContent = constraintLayout;
        this.frameFooter = frameLayout2;
        this.layoutLoading = linearLayout;
        this.progressLoading = progressBar;
        this.tvLoadMore = textView;
        this.tvEnd = textView2;
    }

    public static ViewLoadMoreBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component, which is null unless one was installed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewLoadMoreBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast assumes view is the root of a view_load_more layout.
        return (ViewLoadMoreBinding) ViewDataBinding.bind(obj, view, R.layout.view_load_more);
    }

    @NonNull
    public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, through the overload that takes a component.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, the inflated root is also added to viewGroup.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (ViewLoadMoreBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_load_more, viewGroup, attachToParent, obj);
    }

    @NonNull
    @Deprecated
    public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // With a null parent, the root's layout attributes from the XML are not turned into layout
        // parameters.
        return (ViewLoadMoreBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_load_more, null, false, obj);
    }

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final FrameLayout frameFooter;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final LinearLayout layoutLoading;

    @NonNull
    public final ProgressBar progressLoading;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final TextView tvLoadMore;
}
