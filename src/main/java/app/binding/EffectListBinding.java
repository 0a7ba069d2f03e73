/*
 * Binds a FrameLayout-rooted layout that holds two recycler views, with no variables or observed
 * fields. mapBindings fills a three-slot array. Slot 1 goes to the superclass as a RecyclerView
 * and slot 2 as an InterceptRecyclerView, while slot 0 stays here as rootLayout. After
 * construction, invalidateAll, requestRebind and executeBindings cycle a single dirty bit under
 * the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnovel.ai.art.anime.R;
import com.selnovel.ai.art.anime.home.widget.InterceptRecyclerView;

public class EffectListBinding extends FragmentTabCodeBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.rv_effect_list, 1);
    sViewsWithIds.put(R.id.rv_effect_list_skeleton, 2);
  }

  // views
  @NonNull
  public final FrameLayout rootLayout;

  public EffectListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // There are 3 slots: 0 for the root, 1 for rv_effect_list and 2 for rv_effect_list_skeleton.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds));
  }
  public EffectListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast throws ClassCastException if the mapped view is not of that class, for example if
    // rv_effect_list_skeleton were a plain RecyclerView.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        , (InterceptRecyclerView) bindings[2]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The initializer runs right after super(...) returns, so the invalidateAll() call at the end of the
   * constructor replaces -1 with 1.
   */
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
      // True from invalidateAll until executeBindings zeroes the flags.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object _boundObject, int fieldId) {
    // No observable fields were registered, since the count passed up is 0, so there is never a
    // change to act on.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
