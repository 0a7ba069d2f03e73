/*
 * Binds a dialog layout made of a ConstraintLayout root and four id'd views, with no variables and
 * no observable fields. The constructor maps the views into a five-slot array, hands slots 1 to 4
 * to DialogErrorSavePhotoBinding, keeps slot 0 as its own root and then calls invalidateAll.
 * dirtyFlags is the only mutable state and is guarded by this instance's lock. invalidateAll sets
 * it and asks for a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.widget.DrawableTextView;

import com.selnovel.ai.art.anime.R;

/**
 * Fills DialogErrorSavePhotoBinding's fields from title, content, close and go views. The ids come
 * from the app's R class; only the slot numbers tie them to fields.
 */
public class ConfirmDialogBinding extends DialogErrorSavePhotoBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(com.selnovel.ai.art.anime.R.id.iv_close, 3);
    sViewsWithIds.put(com.selnovel.ai.art.anime.R.id.btn_go, 4);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  public ConfirmDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings returns an array of 5 slots: slot 0 for the root plus the four ids in
      // sViewsWithIds at slots 1 to 4. The count must stay one above the highest slot number.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludedLayouts, sViewsWithIds));
  }
  public ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots map to the superclass parameters as follows: slot 4 (btn_go) becomes drawableText, 2
    // becomes messageView, 3 becomes iconView and 1 becomes titleView. The 0 means no observable
    // local fields are tracked.
    super(bindingComponent, root, 0
        , (DrawableTextView) bindings[4]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // setRootTag stores this binding on the root view, and invalidateAll then marks it dirty so
    // the first rebind is scheduled.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Starts at -1, with all bits set, only until the constructor's invalidateAll resets it to 1.
   */
  public long dirtyFlags = -1;
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets only bit 0x1 under the lock. requestRebind is then called without holding it.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variableId, stores nothing and returns true, because this class holds no
    // variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object _boundObject, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so the only step is to zero the flags.
      this.dirtyFlags = 0;
    }
  }
}
