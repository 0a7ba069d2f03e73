/*
 * Holds typed references to the nine views of the activity_photo_tip layout: a button, a title
 * bar, three scroll views and four text views. The static bind and inflate factories route through
 * ViewDataBinding with R.layout.activity_photo_tip and cast the result. The constructor sets each
 * view once in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;
import com.daldevia.base.widget.view.TitleBar;

public abstract class ActivityPhotoTipBinding extends ViewDataBinding {

    public ActivityPhotoTipBinding(Object obj, View view, int i, Button button, HorizontalScrollView horizontalScrollView, HorizontalScrollView horizontalScrollView2, ScrollView scrollView, TitleBar titleBar, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        // Argument order matters. The first HorizontalScrollView becomes scrollExamplesGood and
        // the second scrollExamplesBad. The four TextViews fill tvTipOne to tvTipFour in that
        // order.
        super(obj, view, i);
        this.btnOk = button;
        this.scrollExamplesGood = horizontalScrollView;
        this.scrollExamplesBad = horizontalScrollView2;
        this.scrollContent = scrollView;
        this.titleBar = titleBar;
        this.tvTipOne = textView;
        this.tvTipTwo = textView2;
        this.tvTipThree = textView3;
        this.tvTipFour = textView4;
    }

    public static ActivityPhotoTipBinding bind(@NonNull View view) {
        // Delegates with DataBindingUtil's default component, which is null unless the app set
        // one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPhotoTipBinding bind(@NonNull View view, @Nullable Object obj) {
        // Expects view to be the root of an activity_photo_tip layout; the result is cast to this
        // type.
        return (ActivityPhotoTipBinding) ViewDataBinding.bind(obj, view, R.layout.activity_photo_tip);
    }

    @NonNull
    public static ActivityPhotoTipBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, through the overload that takes a
        // component.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPhotoTipBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPhotoTipBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // With attachToParent false, viewGroup only supplies layout parameters and the caller adds
        // the root itself.
        return (ActivityPhotoTipBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_photo_tip, viewGroup, attachToParent, obj);
    }

    @NonNull
    @Deprecated
    public static ActivityPhotoTipBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Same as passing a null parent and attachToParent false to the four-argument form.
        return (ActivityPhotoTipBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_photo_tip, null, false, obj);
    }

    @NonNull
    public final Button btnOk;

    @NonNull
    public final ScrollView scrollContent;

    @NonNull
    public final HorizontalScrollView scrollExamplesBad;

    @NonNull
    public final HorizontalScrollView scrollExamplesGood;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvTipFour;

    @NonNull
    public final TextView tvTipOne;

    @NonNull
    public final TextView tvTipThree;

    @NonNull
    public final TextView tvTipTwo;
}
