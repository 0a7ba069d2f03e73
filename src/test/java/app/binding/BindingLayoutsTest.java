/*
 * Inflates each listed binding class through its static inflate(LayoutInflater, ViewGroup,
 * boolean), called by reflection inside one Robolectric activity. Every wrong result or exception
 * becomes a text line instead of stopping the run at the first one. The single assertion compares
 * that list with an empty one, so one failing run reports every broken layout at once.
 */
package app.binding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every data-binding layout inflates through its binding's inflate (DataBindingUtil -> DataBinderMapperImpl). */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * Binding classes under check. A class that lacks the three-argument static inflate is not
     * skipped: it shows up in failures as a NoSuchMethodException.
     */
    private static final Class<?>[] BINDINGS = {
        ActivityCameraBinding.class, ActivityCategoryFilterListBinding.class, ActivityFunctionBinding.class,
        ActivityGalleryBinding.class, ActivityHomeBinding.class, ActivityLaunchBinding.class,
        ActivityPhotoTipBinding.class, AppImageShareBaseBinding.class, DialogAiLoadingBinding.class,
        DialogDetectLoadingBinding.class, DialogErrorAlertBinding.class, DialogErrorSavePhotoBinding.class,
        DialogRemoveWatermarkBinding.class, FragCameraBinding.class, FragImageBinding.class,
        FragmentBottomCropBinding.class, FragmentBottomDrawBinding.class, FragmentBottomResultBinding.class,
        FragmentDebugBinding.class, FragmentRateGuideBinding.class, FragmentResultMainBinding.class,
        FragmentSaveImageBinding.class, FragmentTabCodeBinding.class, FunMainFragmentBinding.class,
        ItemGalleryBinding.class, ItemGalleryLatestBinding.class, ItemGalleryPermissionBinding.class,
        ItemGalleryRecentBinding.class, ItemHomeEffectBinding.class, ItemHomeEffectListBinding.class,
        ItemHomeTitleBinding.class, ItemHoneBannerBinding.class, ItemPixelConfigBinding.class,
        ItemPreviewEffectBinding.class, ItemResultRecommendBinding.class, ItemSharePanelBinding.class,
        ItemWaterFlowBannerBinding.class, LayoutHomeAllFilterFooterBinding.class, LayoutHomeHeaderBinding.class,
        LoadStateBinding.class, MoreFilterItemBinding.class, SettingActivityBinding.class,
        ViewCameraLoadingBinding.class, ViewCropPageFaceBinding.class, ViewCropPageStyleBinding.class,
        ViewGuideBinding.class, ViewLoadMoreBinding.class, ViewNetworkImageViewBinding.class,
    };

    @Test
    public void everyBindingLayoutInflatesToItsBinding() {
        // The inflater comes from a set-up activity rather than the application, so each layout is
        // inflated with an activity context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        for (Class<?> type : BINDINGS) {
            try {
                // attached to a parent, as merge layouts (view_guide, view_camera_loading, ...) need
                Object binding = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, new FrameLayout(activity), true);
                // invoke passes on whatever the static method returned. A null or an object of
                // another type is reported through its toString.
                if (!type.isInstance(binding)) failures.add(type.getSimpleName() + " -> " + binding);
            } catch (Exception e) {
                // Method.invoke wraps an exception thrown inside inflate in an
                // InvocationTargetException, so that exception's cause is recorded. Reflection
                // errors such as NoSuchMethodException have no cause and are recorded as they are.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(type.getSimpleName() + " -> " + cause);
            }
        }
        // Comparing with an empty list, instead of asserting isEmpty, makes the failure message
        // show each failing binding next to its error.
        assertEquals(new ArrayList<String>(), failures);
    }
}
