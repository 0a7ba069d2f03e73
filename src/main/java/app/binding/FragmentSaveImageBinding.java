/*
 * Abstract binding for the fragment_save_image layout that holds its close and save buttons, root
 * ConstraintLayout and title text. Here the root layout is a field of the abstract class, so
 * SaveImageBindingImpl passes slot 0 up through the constructor. The bind and inflate overloads
 * without a component use DataBindingUtil's default one and reach ViewDataBinding with this layout
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public abstract class FragmentSaveImageBinding extends ViewDataBinding {
    @NonNull
    public final Button btnClose;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvTitle;

    /**
     * SaveImageBindingImpl supplies these from slots 2, 3, 0 and 1 in that order, matching this
     * parameter order.
     */
    public FragmentSaveImageBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnClose, Button btnSave, androidx.constraintlayout.widget.ConstraintLayout rootLayout, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnSave = btnSave;
        this.rootLayout = rootLayout;
        this.tvTitle = tvTitle;
    }

    /**
     * For a view already inflated from fragment_save_image, using the default component.
     */
    public static FragmentSaveImageBinding bind(@NonNull View view) {
        return FragmentSaveImageBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSaveImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return FragmentSaveImageBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSaveImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return FragmentSaveImageBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSaveImageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the binding built for this layout id being a FragmentSaveImageBinding
        // subclass.
        return (FragmentSaveImageBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_save_image);
    }

    @Deprecated
    @NonNull
    public static FragmentSaveImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, a non-null root only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_save_image, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentSaveImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument overload with a null parent and attachToRoot set to false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_save_image, null, false, bindingComponent);
    }
}
