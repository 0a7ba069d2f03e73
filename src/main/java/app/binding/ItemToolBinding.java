/*
 * Concrete binding for a tool item with a ConstraintLayout root and four id'd views. Its
 * constructor maps five slots, passes slots 1 to 4 to ItemGalleryBinding, keeps slot 0 as
 * rootLayout, stores itself on the root view and marks itself dirty. No variables are held, so the
 * rebind cycle only moves dirtyFlags between 1 and 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnovel.ai.art.anime.R;

public class ItemToolBinding extends ItemGalleryBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Keys are view ids and values are slot indexes in the array mapBindings returns; index 0 is
    // left for the root.
    sViewsWithIds.put(R.id.fl_content, 1);
    sViewsWithIds.put(R.id.iv_logo, 2);
    sViewsWithIds.put(R.id.iv_tool, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  public ItemToolBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludedLayouts, sViewsWithIds));
  }
  public ItemToolBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        );
    // Slot 0 must be filled, or setTag below throws a NullPointerException.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public long dirtyFlags = -1;
  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The flags are read inside the lock, so a concurrent invalidateAll or executeBindings is
      // seen whole.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and stores nothing.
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
      this.dirtyFlags = 0;
    }
  }
}
