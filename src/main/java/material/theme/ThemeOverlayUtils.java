package material.theme;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Holds static helpers only. The attribute arrays are public and mutable, and the index reads
 * below depend on their order.
 */
public class ThemeOverlayUtils {
  public static final int[] THEME_ATTRS =
      new int[] {android.R.attr.theme, R.attr.theme};
  public static final int[] THEME_OVERLAY_ATTRS =
      new int[] {R.attr.materialThemeOverlay};

  // Gets the style from the android:theme attribute, falling back to app:theme.
  @StyleRes
  public static int getThemeStyleRes(@NonNull Context context, AttributeSet attributeSet) {
    TypedArray typedArray = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
    // Index 0 is android:theme and index 1 is app:theme, in THEME_ATTRS order. A result of 0 means
    // the attribute is unset.
    int themeResId = typedArray.getResourceId(0, 0);
    int materialThemeResId = typedArray.getResourceId(1, 0);
    // Both ids are copied out before recycling, because the array must not be read after recycle.
    typedArray.recycle();
    if (themeResId != 0) {
      return themeResId;
    } else {
      return materialThemeResId;
    }
  }

  // Gets the style resource from the materialThemeOverlay attribute.
  @StyleRes
  public static int getOverlayStyleRes(
      @NonNull Context context,
      @Nullable AttributeSet attributeSet,
      @AttrRes int defStyleAttr,
      @StyleRes int defStyleRes) {
    TypedArray typedArray =
        context.obtainStyledAttributes(
            attributeSet, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
    int overlayStyleRes = typedArray.getResourceId(0, 0);
    typedArray.recycle();
    return overlayStyleRes;
  }

  // Wraps the given context with a ContextThemeWrapper using the materialThemeOverlay attribute.
  @NonNull
  public static Context wrapWithOverlay(
      @NonNull Context context,
      @Nullable AttributeSet attributeSet,
      @AttrRes int defStyleAttr,
      @StyleRes int defStyleRes) {
    int overlay = getOverlayStyleRes(context, attributeSet, defStyleAttr, defStyleRes);
    // Only the theme resource id is compared, so a wrapper already built with this overlay is
    // returned as is and not wrapped again.
    boolean alreadyWrapped =
        context instanceof ContextThemeWrapper
            && ((ContextThemeWrapper) context).getThemeResId() == overlay;

    // Leave the context as is when there is no overlay or it already uses this overlay.
    if (overlay == 0 || alreadyWrapped) {
      return context;
    }

    ContextThemeWrapper overlayedContext = new ContextThemeWrapper(context, overlay);

    // Re-apply the theme set on the view so it takes precedence over the overlay.
    int themeResId = getThemeStyleRes(context, attributeSet);
    if (themeResId != 0) {
      Theme theme = overlayedContext.getTheme();
      // force=true lets the view's own theme overwrite any attribute the overlay also set.
      theme.applyStyle(themeResId, true);
    }
    return overlayedContext;
  }
}
