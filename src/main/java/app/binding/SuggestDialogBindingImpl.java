/*
 * Binds a ScrollView-rooted layout with eight id-bearing views to ActivityPhotoTipBinding, with no
 * data variables. mapBindings fills a nine-slot array from the static id table. The constructor
 * passes every slot, the root in slot 0 included, to the superclass, and this class declares no
 * root field of its own. The remaining methods only set and clear the dirty flag that marks a
 * pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public class SuggestDialogBindingImpl extends ActivityPhotoTipBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here drive the casts below: slot 8 (R.id.btn_i_know) is the first argument
        // as a Button, and slots 7 and 4 follow as HorizontalScrollViews, so the arguments are not
        // in slot order and each new id needs a matching argument.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tv_suggest, 2);
        sViewsWithIds.put(R.id.tv_suggest_ok, 3);
        sViewsWithIds.put(R.id.ll_suggest, 4);
        sViewsWithIds.put(R.id.tv_not_suggest, 5);
        sViewsWithIds.put(R.id.tv_suggest_no, 6);
        sViewsWithIds.put(R.id.ll_not_suggest, 7);
        sViewsWithIds.put(R.id.btn_i_know, 8);
    }

    public SuggestDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 counts the root in slot 0 plus the eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public SuggestDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.HorizontalScrollView) bindings[7]
            , (android.widget.HorizontalScrollView) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            , (com.daldevia.base.widget.view.TitleBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // The root's tag is cleared through the inherited scrollContent field before setRootTag
        // stores this binding on root.
        this.scrollContent.setTag(null);
        setRootTag(root);
        // Leaves the dirty flag at 1 and requests a rebind; executeBindings later sets it back to
        // 0.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variableId is reported as set and the value is discarded, since this class holds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
