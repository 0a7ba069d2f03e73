/*
 * Concrete binding for layout_home_all_filter_footer. mapBindings fills a 3-slot array in one walk
 * of the tree: slot 0 holds the root ConstraintLayout, and slots 1 and 2 hold the title and the
 * RecyclerView as set in sViewsWithIds. The constructor casts those views and passes them up,
 * registers the binding on the root and calls invalidateAll so a rebind is scheduled. mDirtyFlags
 * tells hasPendingBindings whether executeBindings has run since the last invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;

public class LayoutHomeAllFilterFooterBindingImpl extends LayoutHomeAllFilterFooterBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // tv_title goes to slot 1 and rv_all_effect_list to slot 2. The constructor reads them back at
    // those indexes, cast to TextView and RecyclerView.
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.rv_all_effect_list, 2);
  }

  @NonNull
  public final ConstraintLayout rootLayout;
  /**
   * Starts with all bits set, so hasPendingBindings is true until executeBindings sets the flags to 0.
   */
  public long mDirtyFlags = -1L;

  public LayoutHomeAllFilterFooterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public LayoutHomeAllFilterFooterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 is passed first because the parent constructor takes the list before the title.
    super(bindingComponent, root, 0, (RecyclerView) bindings[2]
        , (TextView) bindings[1]
    );
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object ref, int oldValue) {
    return false;
  }

  @Override
  public boolean setVariable(int localFieldId, @Nullable Object v) {
    return true;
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
    // The flags are written under the same lock that hasPendingBindings and executeBindings use, so a reader never sees a
    // half-done update.
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Resetting to 0 makes hasPendingBindings return false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
