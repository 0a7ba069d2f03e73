/*
 * Maps the app's layout resource ids to binding classes and maps root tags back to layout ids. A
 * layout id is first turned into a local number through INTERNAL_LAYOUT_ID_LOOKUP; that number
 * picks a case in one of the two getDataBinder overloads, which checks the root tag before
 * building the binding. view_camera_loading, view_guide and view_network_image_view are bound only
 * through the View[] overload, and every other layout only through the View overload. getLayoutId
 * answers the reverse question from InnerLayoutIdLookup, and collectDependencies adds the
 * library's base-adapters mapper.
 */
package com.selnovel.ai.art.anime;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Layout id -> binding class map of the app's data-binding layouts: what the data-binding
 * compiler would generate. Each layout's root (or, for a merge layout, its first child) carries
 * the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers run from 1 to 48 without gaps, and 0 must stay unused because
   * SparseIntArray.get returns 0 for a missing key. Adding a layout needs a new number here, a put
   * in the static block, a case in the matching getDataBinder and an entry in sKeys.
   */
  private static final int LAYOUT_ACTIVITYCAMERA = 1;
  private static final int LAYOUT_ACTIVITYCATEGORYFILTERLIST = 2;
  private static final int LAYOUT_ACTIVITYFUNCTION = 3;
  private static final int LAYOUT_ACTIVITYGALLERY = 4;
  private static final int LAYOUT_ACTIVITYHOME = 5;
  private static final int LAYOUT_ACTIVITYLAUNCH = 6;
  private static final int LAYOUT_ACTIVITYPHOTOTIP = 7;
  private static final int LAYOUT_ACTIVITYSETTING = 8;
  private static final int LAYOUT_DIALOGAILOADING = 9;
  private static final int LAYOUT_DIALOGDETECTLOADING = 10;
  private static final int LAYOUT_DIALOGERRORALERTDIALOG = 11;
  private static final int LAYOUT_DIALOGERRORSAVEPHOTO = 12;
  private static final int LAYOUT_DIALOGREMOVEWATERMARK = 13;
  private static final int LAYOUT_FRAGCAMERA = 14;
  private static final int LAYOUT_FRAGIMAGE = 15;
  private static final int LAYOUT_FRAGMENTAPPIMAGESHARE = 16;
  private static final int LAYOUT_FRAGMENTBOTTOMCROP = 17;
  private static final int LAYOUT_FRAGMENTBOTTOMDRAW = 18;
  private static final int LAYOUT_FRAGMENTBOTTOMRESULT = 19;
  private static final int LAYOUT_FRAGMENTDEBUG = 20;
  private static final int LAYOUT_FRAGMENTFUNMAIN = 21;
  private static final int LAYOUT_FRAGMENTRATEGUIDE = 22;
  private static final int LAYOUT_FRAGMENTRESULTMAIN = 23;
  private static final int LAYOUT_FRAGMENTSAVEIMAGE = 24;
  private static final int LAYOUT_FRAGMENTTABCODEPAGE = 25;
  private static final int LAYOUT_ITEMGALLERY = 26;
  private static final int LAYOUT_ITEMGALLERYLATEST = 27;
  private static final int LAYOUT_ITEMGALLERYPERMISSION = 28;
  private static final int LAYOUT_ITEMGALLERYRECENT = 29;
  private static final int LAYOUT_ITEMHOMEEFFECT = 30;
  private static final int LAYOUT_ITEMHOMEEFFECTLIST = 31;
  private static final int LAYOUT_ITEMHOMETITLE = 32;
  /**
   * The spelling item_hone_banner is used alike in the put, the tag test and sKeys, so all three
   * must change together if the layout is renamed.
   */
  private static final int LAYOUT_ITEMHONEBANNER = 33;
  private static final int LAYOUT_ITEMMOREFILTER = 34;
  private static final int LAYOUT_ITEMPIXELCONFIG = 35;
  private static final int LAYOUT_ITEMPREVIEWEFFECT = 36;
  private static final int LAYOUT_ITEMRESULTRECOMMEND = 37;
  private static final int LAYOUT_ITEMSHAREPANEL = 38;
  private static final int LAYOUT_ITEMWATERFLOWBANNER = 39;
  private static final int LAYOUT_LAYOUTHOMEALLFILTERFOOTER = 40;
  private static final int LAYOUT_LAYOUTHOMEHEADER = 41;
  /**
   * view_camera_loading (42), view_guide (45) and view_network_image_view (48) have numbers here,
   * but their cases exist only in the View[] overload.
   */
  private static final int LAYOUT_VIEWCAMERALOADING = 42;
  private static final int LAYOUT_VIEWCROPPAGEFACE = 43;
  private static final int LAYOUT_VIEWCROPPAGESTYLE = 44;
  private static final int LAYOUT_VIEWGUIDE = 45;
  private static final int LAYOUT_VIEWLOADMORE = 46;
  private static final int LAYOUT_VIEWLOADSTATE = 47;
  private static final int LAYOUT_VIEWNETWORKIMAGEVIEW = 48;

  /**
   * The initial capacity of 48 equals the number of puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

  static {
    // Keys are R.layout ids and values are the local numbers. For example,
    // R.layout.activity_camera maps to 1, which the switch in getDataBinder turns into
    // ActivityCameraBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category_filter_list, LAYOUT_ACTIVITYCATEGORYFILTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_function, LAYOUT_ACTIVITYFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_tip, LAYOUT_ACTIVITYPHOTOTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ai_loading, LAYOUT_DIALOGAILOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_detect_loading, LAYOUT_DIALOGDETECTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_error_alert_dialog, LAYOUT_DIALOGERRORALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_error_save_photo, LAYOUT_DIALOGERRORSAVEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remove_watermark, LAYOUT_DIALOGREMOVEWATERMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_camera, LAYOUT_FRAGCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_image, LAYOUT_FRAGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_image_share, LAYOUT_FRAGMENTAPPIMAGESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_crop, LAYOUT_FRAGMENTBOTTOMCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_draw, LAYOUT_FRAGMENTBOTTOMDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_result, LAYOUT_FRAGMENTBOTTOMRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug, LAYOUT_FRAGMENTDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fun_main, LAYOUT_FRAGMENTFUNMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rate_guide, LAYOUT_FRAGMENTRATEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_result_main, LAYOUT_FRAGMENTRESULTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_save_image, LAYOUT_FRAGMENTSAVEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_code_page, LAYOUT_FRAGMENTTABCODEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery, LAYOUT_ITEMGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery_latest, LAYOUT_ITEMGALLERYLATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery_permission, LAYOUT_ITEMGALLERYPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery_recent, LAYOUT_ITEMGALLERYRECENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_effect, LAYOUT_ITEMHOMEEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_effect_list, LAYOUT_ITEMHOMEEFFECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_title, LAYOUT_ITEMHOMETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hone_banner, LAYOUT_ITEMHONEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_more_filter, LAYOUT_ITEMMOREFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pixel_config, LAYOUT_ITEMPIXELCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preview_effect, LAYOUT_ITEMPREVIEWEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_result_recommend, LAYOUT_ITEMRESULTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share_panel, LAYOUT_ITEMSHAREPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_water_flow_banner, LAYOUT_ITEMWATERFLOWBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_all_filter_footer, LAYOUT_LAYOUTHOMEALLFILTERFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_header, LAYOUT_LAYOUTHOMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_camera_loading, LAYOUT_VIEWCAMERALOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_crop_page_face, LAYOUT_VIEWCROPPAGEFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_crop_page_style, LAYOUT_VIEWCROPPAGESTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guide, LAYOUT_VIEWGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_load_more, LAYOUT_VIEWLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_load_state, LAYOUT_VIEWLOADSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_network_image_view, LAYOUT_VIEWNETWORKIMAGEVIEW);
  }

  /**
   * Binds a layout that has a single root view. It returns null for a layout id missing from the
   * table and for 42, 45 and 48. It throws when the root has no tag or the tag does not belong to
   * the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // get returns 0 for an id that was never put, such as a layout from another module, so the
    // test below sends such ids straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these 48, so views of other
      // layouts are not required to carry a tag.
      final Object tag = view.getTag();
      if (tag == null) {
        // A listed layout whose root has no tag cannot be checked, so this fails with an exception
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own "layout/<name>_0" tag. A root inflated from some other
      // layout but passed with this layout id throws an IllegalArgumentException that names the
      // received tag.
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYCAMERA:
          if ("layout/activity_camera_0".equals(tag)) {
            // For example, inflating activity_camera gives R.layout.activity_camera, which looks
            // up 1 and reaches this case; the tag "layout/activity_camera_0" matches, so
            // ActivityCameraBindingImpl is built on the root view.
            return new app.binding.ActivityCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYCATEGORYFILTERLIST:
          if ("layout/activity_category_filter_list_0".equals(tag)) {
            // The class built in each case is what callers receive for that layout, and here its
            // name does not follow the layout name. A caller casting the result must use the class
            // named in this switch.
            return new app.binding.ContentListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category_filter_list is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYFUNCTION:
          if ("layout/activity_function_0".equals(tag)) {
            return new app.binding.FunctionFaceTipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_function is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYGALLERY:
          if ("layout/activity_gallery_0".equals(tag)) {
            return new app.binding.ActivityGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYHOME:
          if ("layout/activity_home_0".equals(tag)) {
            return new app.binding.ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYLAUNCH:
          if ("layout/activity_launch_0".equals(tag)) {
            return new app.binding.ActivityLaunchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYPHOTOTIP:
          if ("layout/activity_photo_tip_0".equals(tag)) {
            // activity_photo_tip is bound by SuggestDialogBindingImpl, and activity_setting below
            // is bound by ProtocolBindingImpl. The pairing is fixed only by this switch.
            return new app.binding.SuggestDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_tip is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYSETTING:
          if ("layout/activity_setting_0".equals(tag)) {
            return new app.binding.ProtocolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        case LAYOUT_DIALOGAILOADING:
          if ("layout/dialog_ai_loading_0".equals(tag)) {
            return new app.binding.DialogAiLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ai_loading is invalid. Received: " + tag);
        case LAYOUT_DIALOGDETECTLOADING:
          if ("layout/dialog_detect_loading_0".equals(tag)) {
            return new app.binding.DetectFacesLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_detect_loading is invalid. Received: " + tag);
        case LAYOUT_DIALOGERRORALERTDIALOG:
          if ("layout/dialog_error_alert_dialog_0".equals(tag)) {
            return new app.binding.DialogErrorAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_error_alert_dialog is invalid. Received: " + tag);
        case LAYOUT_DIALOGERRORSAVEPHOTO:
          if ("layout/dialog_error_save_photo_0".equals(tag)) {
            return new app.binding.ConfirmDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_error_save_photo is invalid. Received: " + tag);
        case LAYOUT_DIALOGREMOVEWATERMARK:
          if ("layout/dialog_remove_watermark_0".equals(tag)) {
            // dialog_remove_watermark yields DialogWatchVideoBinding, a class without the Impl
            // suffix that most other cases use.
            return new app.binding.DialogWatchVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_remove_watermark is invalid. Received: " + tag);
        case LAYOUT_FRAGCAMERA:
          if ("layout/frag_camera_0".equals(tag)) {
            return new app.binding.FragCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_camera is invalid. Received: " + tag);
        case LAYOUT_FRAGIMAGE:
          if ("layout/frag_image_0".equals(tag)) {
            return new app.binding.FaceCropBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_image is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTAPPIMAGESHARE:
          if ("layout/fragment_app_image_share_0".equals(tag)) {
            return new app.binding.FragmentAppImageShareBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_image_share is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTBOTTOMCROP:
          if ("layout/fragment_bottom_crop_0".equals(tag)) {
            return new app.binding.FragmentBottomCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_crop is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTBOTTOMDRAW:
          if ("layout/fragment_bottom_draw_0".equals(tag)) {
            // fragment_bottom_draw yields TipProgressBindingImpl, and fragment_bottom_result below
            // yields ActivityAiArtBinding.
            return new app.binding.TipProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_draw is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTBOTTOMRESULT:
          if ("layout/fragment_bottom_result_0".equals(tag)) {
            return new app.binding.ActivityAiArtBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_result is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTDEBUG:
          if ("layout/fragment_debug_0".equals(tag)) {
            return new app.binding.DebugPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTFUNMAIN:
          if ("layout/fragment_fun_main_0".equals(tag)) {
            return new app.binding.FunMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fun_main is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTRATEGUIDE:
          if ("layout/fragment_rate_guide_0".equals(tag)) {
            return new app.binding.FragmentRateGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rate_guide is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTRESULTMAIN:
          if ("layout/fragment_result_main_0".equals(tag)) {
            return new app.binding.FragmentContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result_main is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTSAVEIMAGE:
          if ("layout/fragment_save_image_0".equals(tag)) {
            return new app.binding.SaveImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_save_image is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTTABCODEPAGE:
          if ("layout/fragment_tab_code_page_0".equals(tag)) {
            return new app.binding.EffectListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_code_page is invalid. Received: " + tag);
        case LAYOUT_ITEMGALLERY:
          if ("layout/item_gallery_0".equals(tag)) {
            return new app.binding.ItemToolBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery is invalid. Received: " + tag);
        case LAYOUT_ITEMGALLERYLATEST:
          if ("layout/item_gallery_latest_0".equals(tag)) {
            return new app.binding.ItemGalleryLatestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery_latest is invalid. Received: " + tag);
        case LAYOUT_ITEMGALLERYPERMISSION:
          if ("layout/item_gallery_permission_0".equals(tag)) {
            // item_gallery_permission yields TitleDespBinding, and item_gallery_recent below
            // yields TitleFrameBindingImpl.
            return new app.binding.TitleDespBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery_permission is invalid. Received: " + tag);
        case LAYOUT_ITEMGALLERYRECENT:
          if ("layout/item_gallery_recent_0".equals(tag)) {
            return new app.binding.TitleFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery_recent is invalid. Received: " + tag);
        case LAYOUT_ITEMHOMEEFFECT:
          if ("layout/item_home_effect_0".equals(tag)) {
            return new app.binding.ItemHomeEffectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_effect is invalid. Received: " + tag);
        case LAYOUT_ITEMHOMEEFFECTLIST:
          if ("layout/item_home_effect_list_0".equals(tag)) {
            return new app.binding.ItemHomeEffectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_effect_list is invalid. Received: " + tag);
        case LAYOUT_ITEMHOMETITLE:
          if ("layout/item_home_title_0".equals(tag)) {
            return new app.binding.ItemTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_title is invalid. Received: " + tag);
        case LAYOUT_ITEMHONEBANNER:
          if ("layout/item_hone_banner_0".equals(tag)) {
            return new app.binding.CreateBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hone_banner is invalid. Received: " + tag);
        case LAYOUT_ITEMMOREFILTER:
          if ("layout/item_more_filter_0".equals(tag)) {
            return new app.binding.MoreFilterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_more_filter is invalid. Received: " + tag);
        case LAYOUT_ITEMPIXELCONFIG:
          if ("layout/item_pixel_config_0".equals(tag)) {
            return new app.binding.ItemPixelConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pixel_config is invalid. Received: " + tag);
        case LAYOUT_ITEMPREVIEWEFFECT:
          if ("layout/item_preview_effect_0".equals(tag)) {
            return new app.binding.ImagePreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_preview_effect is invalid. Received: " + tag);
        case LAYOUT_ITEMRESULTRECOMMEND:
          if ("layout/item_result_recommend_0".equals(tag)) {
            return new app.binding.ItemResultRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_result_recommend is invalid. Received: " + tag);
        case LAYOUT_ITEMSHAREPANEL:
          if ("layout/item_share_panel_0".equals(tag)) {
            return new app.binding.SharePanelItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_share_panel is invalid. Received: " + tag);
        case LAYOUT_ITEMWATERFLOWBANNER:
          if ("layout/item_water_flow_banner_0".equals(tag)) {
            return new app.binding.ItemEffectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_water_flow_banner is invalid. Received: " + tag);
        case LAYOUT_LAYOUTHOMEALLFILTERFOOTER:
          if ("layout/layout_home_all_filter_footer_0".equals(tag)) {
            return new app.binding.LayoutHomeAllFilterFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_all_filter_footer is invalid. Received: " + tag);
        case LAYOUT_LAYOUTHOMEHEADER:
          if ("layout/layout_home_header_0".equals(tag)) {
            return new app.binding.BannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_header is invalid. Received: " + tag);
        // No case for 42 (view_camera_loading) comes before this one, and none follows for 45
        // (view_guide) or 48. Those numbers fall out of the switch to the return null below.
        case LAYOUT_VIEWCROPPAGEFACE:
          if ("layout/view_crop_page_face_0".equals(tag)) {
            return new app.binding.ViewCropPageFaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_crop_page_face is invalid. Received: " + tag);
        case LAYOUT_VIEWCROPPAGESTYLE:
          if ("layout/view_crop_page_style_0".equals(tag)) {
            return new app.binding.ViewCropPageStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_crop_page_style is invalid. Received: " + tag);
        case LAYOUT_VIEWLOADMORE:
          if ("layout/view_load_more_0".equals(tag)) {
            return new app.binding.LoadMoreFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_load_more is invalid. Received: " + tag);
        case LAYOUT_VIEWLOADSTATE:
          if ("layout/view_load_state_0".equals(tag)) {
            return new app.binding.LoadStateBindingImpl(component, view);
          }
          // This is the last single-root case; local number 47 is the highest one this overload
          // binds.
          throw new IllegalArgumentException("The tag for view_load_state is invalid. Received: " + tag);
      }
    }
    // This is reached for an id not in the table, which looked up 0, and for 42, 45 and 48, whose
    // bindings come from the View[] overload.
    return null;
  }

  /**
   * Binds a layout that inflates to several root views. Only views[0] is checked against the tag,
   * and the whole array goes to the binding's constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below always exists.
    if (views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the View overload; for example, R.layout.view_guide gives 45.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The remaining elements of views are not checked.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only 42, 45 and 48 have cases here. Any other listed layout passed to this overload, such
      // as activity_camera in a one-element array, falls through to return null instead of being
      // bound.
      switch (localizedLayoutId) {
        case LAYOUT_VIEWCAMERALOADING:
          if ("layout/view_camera_loading_0".equals(tag)) {
            // view_camera_loading yields ImageOverlayBindingImpl, built from the whole array of
            // roots.
            return new app.binding.ImageOverlayBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_camera_loading is invalid. Received: " + tag);
        case LAYOUT_VIEWGUIDE:
          if ("layout/view_guide_0".equals(tag)) {
            return new app.binding.ViewGuideBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_guide is invalid. Received: " + tag);
        case LAYOUT_VIEWNETWORKIMAGEVIEW:
          if ("layout/view_network_image_view_0".equals(tag)) {
            return new app.binding.ViewNetworkImageViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_network_image_view is invalid. Received: " + tag);
      }
    }
    // This is reached for ids not in the table and for the 45 layouts that only the View overload
    // binds.
    return null;
  }

  /**
   * Returns the R.layout id for a root tag; for example, "layout/view_guide_0" gives
   * R.layout.view_guide, and any tag not in sKeys gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag answers 0, the value that means no layout, without touching the map.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys is the first use of InnerLayoutIdLookup, and that runs its static
    // block. The string map is therefore built only once a tag lookup actually happens.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag, including one with a suffix other than _0, gives null from the map and is
    // turned into 0 here; the Integer is unboxed only when it is non-null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name ("_all"); every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data-binding library's base-adapters mapper is listed as this mapper's one dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A separate holder class, so the string-to-id map is built on first use of getLayoutId rather
   * than together with the outer class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 48 matches the 48 puts below, one per layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

    static {
      // Each key is the exact string that the switch cases test, so a tag round-trips. For
      // example, "layout/activity_camera_0" gives R.layout.activity_camera here, and getDataBinder
      // accepts that same tag for that id.
      sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
      sKeys.put("layout/activity_category_filter_list_0", R.layout.activity_category_filter_list);
      sKeys.put("layout/activity_function_0", R.layout.activity_function);
      sKeys.put("layout/activity_gallery_0", R.layout.activity_gallery);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_launch_0", R.layout.activity_launch);
      sKeys.put("layout/activity_photo_tip_0", R.layout.activity_photo_tip);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/dialog_ai_loading_0", R.layout.dialog_ai_loading);
      sKeys.put("layout/dialog_detect_loading_0", R.layout.dialog_detect_loading);
      sKeys.put("layout/dialog_error_alert_dialog_0", R.layout.dialog_error_alert_dialog);
      sKeys.put("layout/dialog_error_save_photo_0", R.layout.dialog_error_save_photo);
      sKeys.put("layout/dialog_remove_watermark_0", R.layout.dialog_remove_watermark);
      sKeys.put("layout/frag_camera_0", R.layout.frag_camera);
      sKeys.put("layout/frag_image_0", R.layout.frag_image);
      sKeys.put("layout/fragment_app_image_share_0", R.layout.fragment_app_image_share);
      sKeys.put("layout/fragment_bottom_crop_0", R.layout.fragment_bottom_crop);
      sKeys.put("layout/fragment_bottom_draw_0", R.layout.fragment_bottom_draw);
      sKeys.put("layout/fragment_bottom_result_0", R.layout.fragment_bottom_result);
      sKeys.put("layout/fragment_debug_0", R.layout.fragment_debug);
      sKeys.put("layout/fragment_fun_main_0", R.layout.fragment_fun_main);
      sKeys.put("layout/fragment_rate_guide_0", R.layout.fragment_rate_guide);
      sKeys.put("layout/fragment_result_main_0", R.layout.fragment_result_main);
      sKeys.put("layout/fragment_save_image_0", R.layout.fragment_save_image);
      sKeys.put("layout/fragment_tab_code_page_0", R.layout.fragment_tab_code_page);
      sKeys.put("layout/item_gallery_0", R.layout.item_gallery);
      sKeys.put("layout/item_gallery_latest_0", R.layout.item_gallery_latest);
      sKeys.put("layout/item_gallery_permission_0", R.layout.item_gallery_permission);
      sKeys.put("layout/item_gallery_recent_0", R.layout.item_gallery_recent);
      sKeys.put("layout/item_home_effect_0", R.layout.item_home_effect);
      sKeys.put("layout/item_home_effect_list_0", R.layout.item_home_effect_list);
      sKeys.put("layout/item_home_title_0", R.layout.item_home_title);
      sKeys.put("layout/item_hone_banner_0", R.layout.item_hone_banner);
      sKeys.put("layout/item_more_filter_0", R.layout.item_more_filter);
      sKeys.put("layout/item_pixel_config_0", R.layout.item_pixel_config);
      sKeys.put("layout/item_preview_effect_0", R.layout.item_preview_effect);
      sKeys.put("layout/item_result_recommend_0", R.layout.item_result_recommend);
      sKeys.put("layout/item_share_panel_0", R.layout.item_share_panel);
      sKeys.put("layout/item_water_flow_banner_0", R.layout.item_water_flow_banner);
      sKeys.put("layout/layout_home_all_filter_footer_0", R.layout.layout_home_all_filter_footer);
      sKeys.put("layout/layout_home_header_0", R.layout.layout_home_header);
      // view_camera_loading, view_guide and view_network_image_view are in this map like the
      // others, so getLayoutId resolves their tags even though only the View[] overload binds
      // them.
      sKeys.put("layout/view_camera_loading_0", R.layout.view_camera_loading);
      sKeys.put("layout/view_crop_page_face_0", R.layout.view_crop_page_face);
      sKeys.put("layout/view_crop_page_style_0", R.layout.view_crop_page_style);
      sKeys.put("layout/view_guide_0", R.layout.view_guide);
      sKeys.put("layout/view_load_more_0", R.layout.view_load_more);
      sKeys.put("layout/view_load_state_0", R.layout.view_load_state);
      // This is the last of the 48 entries. Any layout added to INTERNAL_LAYOUT_ID_LOOKUP needs a
      // matching entry here, or getLayoutId answers 0 for its tag.
      sKeys.put("layout/view_network_image_view_0", R.layout.view_network_image_view);
    }
  }
}
