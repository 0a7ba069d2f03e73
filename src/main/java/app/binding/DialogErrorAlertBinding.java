/*
 * Abstract binding for the dialog_error_alert_dialog layout that holds its retry button, close and
 * logo images, and two text views. Callers use bind or inflate. The overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads. Those give the
 * layout id to ViewDataBinding, whose concrete binding fills these fields through the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public abstract class DialogErrorAlertBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRetry;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivLogo;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDesc;

    /**
     * The parameter order is fixed. DialogErrorAlertBindingImpl supplies views in this order
     * rather than in slot order: btnRetry comes from slot 4 and ivLogo from slot 1.
     */
    public DialogErrorAlertBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnRetry, ImageView ivClose, ImageView ivLogo, TextView tvContent, TextView tvDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRetry = btnRetry;
        this.ivClose = ivClose;
        this.ivLogo = ivLogo;
        this.tvContent = tvContent;
        this.tvDesc = tvDesc;
    }

    /**
     * For a view already inflated from this layout; the default component is used.
     */
    public static DialogErrorAlertBinding bind(@NonNull View view) {
        return DialogErrorAlertBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogErrorAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return DialogErrorAlertBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogErrorAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DialogErrorAlertBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogErrorAlertBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the binding built for this layout id being a DialogErrorAlertBinding
        // subclass.
        return (DialogErrorAlertBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_error_alert_dialog);
    }

    @Deprecated
    @NonNull
    public static DialogErrorAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, a non-null root only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_error_alert_dialog, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DialogErrorAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the four-argument overload with a null parent and attachToRoot set to false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_error_alert_dialog, null, false, bindingComponent);
    }
}
