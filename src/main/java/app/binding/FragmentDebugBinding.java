/*
 * Holds typed references to the views of the fragment_debug layout: four buttons, two check boxes
 * and an info text. The static factories obtain the binding from ViewDataBinding for
 * R.layout.fragment_debug and cast it to this type. The fields are final and set once in the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public abstract class FragmentDebugBinding extends ViewDataBinding {

    public FragmentDebugBinding(Object obj, View view, int i, Button button, Button button2, Button button3, Button button4, CheckBox checkBox, CheckBox checkBox2, TextView textView) {
        // i is the number of local observable fields handed to ViewDataBinding.
        super(obj, view, i);
        // The mapping is positional. button to button4 become primary, secondary, tertiary and
        // quaternary; checkBox becomes checkDebugMode and checkBox2 becomes checkOther.
        this.buttonPrimary = button;
        this.buttonSecondary = button2;
        this.buttonTertiary = button3;
        this.buttonQuaternary = button4;
        this.checkDebugMode = checkBox;
        this.checkOther = checkBox2;
        this.textInfo = textView;
    }

    public static FragmentDebugBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDebugBinding bind(@NonNull View view, @Nullable Object obj) {
        // The view must belong to a fragment_debug layout for the cast to this type to hold.
        return (FragmentDebugBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_debug);
    }

    @NonNull
    public static FragmentDebugBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shortcut for no parent and no attachment, using the default component.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDebugBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing attachToParent true adds the inflated root to viewGroup as well as taking its
        // layout parameters.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDebugBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (FragmentDebugBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_debug, viewGroup, attachToParent, obj);
    }

    @NonNull
    @Deprecated
    public static FragmentDebugBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // This overload still backs the one-argument inflate above.
        return (FragmentDebugBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_debug, null, false, obj);
    }

    @NonNull
    public final Button buttonPrimary;

    @NonNull
    public final Button buttonQuaternary;

    @NonNull
    public final Button buttonSecondary;

    @NonNull
    public final Button buttonTertiary;

    @NonNull
    public final CheckBox checkDebugMode;

    @NonNull
    public final CheckBox checkOther;

    @NonNull
    public final TextView textInfo;
}
