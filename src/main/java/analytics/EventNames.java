package analytics;

import um.l_2;

/**
 * Event name constants in lowercase letters, digits and underscores. As static final String
 * literals they are compile-time constants inlined into callers, so a changed value only takes
 * effect in callers that are recompiled.
 */
public final class EventNames {
    @l_2
    public static final String clickPermissionButton = "click_permission_button";

    @l_2
    public static final String clickPhotoconfirmQuit = "click_photoconfirm_quit";

    @l_2
    public static final String showPhotoselectFaceSucc = "show_photoselect_face_succ";

    @l_2
    public static final String clickPhotoconfirmConfirm = "click_photoconfirm_confirm";

    @l_2
    public static final String showPhotoselectFaceError = "show_photoselect_faceerror";

    @l_2
    public static final String showImageCropping = "show_image_cropping";

    @l_2
    public static final String clickCreate = "click_create";

    @l_2
    public static final String showCreateWait = "show_create_wait";

    @l_2
    public static final String showCreateResult = "show_create_result";

    @l_2
    public static final String clickRedraw = "click_redraw";

    @l_2
    public static final String clickChange = "click_change";

    @l_2
    public static final String clickSaveIcon = "click_save_icon";

    @l_2
    public static final String clickShareSave = "click_share_save";

    @l_2
    public static final String showFaceHome = "show_face_home";

    @l_2
    public static final String showStyleHome = "show_style_home";

    @l_2
    public static final String clickFacehomeStyle = "click_facehome_style";

    @l_2
    public static final String clickStylehomeStyle = "click_stylehome_style";

    @l_2
    public static final String showServerHot = "show_server_hot";

    /**
     * The general and home-screen network errors are separate values, so they are reported apart.
     */
    @l_2
    public static final String showNetworkError = "show_network_error";

    @l_2
    public static final String showHomeNetworkError = "show_homenetwork_error";

    @l_2
    public static final String serverPhotoProcessing = "server_photo_processing";

    @l_2
    public static final String showSaveRetain = "show_save_retain";

    @l_2
    public static final String clickSaveRetain = "click_save_retain";

    @l_2
    public static final String clickCloseRetain = "click_close_retain";

    @l_2
    public static final String showPhototipsPage = "show_phototips_page";

    @l_2
    public static final String clickSelectphoto = "click_selectphoto";

    @l_2
    public static final String clickResultStyle = "click_result_style";

    @l_2
    public static final String showSharePopup = "show_share_popup";

    @l_2
    public static final String clickShareApp = "click_share_app";

    @l_2
    public static final String showLoading = "show_loading";

    @l_2
    public static final String clickCreateResult = "click_create_result";

    @l_2
    public static final String showGuidePage = "show_guide_page";

    @l_2
    public static final String clickResultBack = "click_result_back";

    @l_2
    public static final String clickGuideButton1 = "click_guide_button1";

    /**
     * Review dialog events: one show event and three click outcomes: close, submit and go.
     */
    @l_2
    public static final String showReviewsDialog = "show_reviews_dialog";

    /**
     * These match loadFaceDataSucc and loadFaceDataFail except for a home_ prefix; keep all four
     * values distinct so the two sources stay separable.
     */
    @l_2
    public static final String homeLoadFaceDataSucc = "home_load_face_data_succ";

    @l_2
    public static final String clickReviewsClose = "click_reviews_close";

    @l_2
    public static final String homeLoadFaceDataFail = "home_load_face_data_fail";

    @l_2
    public static final String clickReviewsSubmit = "click_reviews_submit";
    @l_2
    public static final String loadFaceDataSucc = "load_face_data_succ";
    @l_2
    public static final String clickReviewsGo = "click_reviews_go";
    @l_2
    public static final String loadFaceDataFail = "load_face_data_fail";

    @l_2
    public static final String showRenderedResult = "show_rendered_result";

    @l_2
    public static final String showHomePage = "show_home_page";

    @l_2
    public static final String clickStyleToCreate = "click_style_to_create";

    @l_2
    public static final String clickSettings = "click_settings";

    /**
     * Begins with the generatePrefix text; keep the two in step if the prefix changes.
     */
    @l_2
    public static final String generateImages = "generate_images";
    @l_2
    public static final String clickStyle = "click_style";

    /**
     * Only a prefix, not a whole event name. It ends in an underscore so a suffix can be appended
     * directly: "generate_" + "images" gives the same text as generateImages.
     */
    @l_2
    public static final String generatePrefix = "generate_";

    @l_2
    public static final String clickBannerStyle = "click_banner_style";

    /**
     * Ad failure on save is its own event, apart from showSaveFail.
     */
    @l_2
    public static final String showSaveAdFail = "show_save_ad_fail";

    @l_2
    public static final String clickCategoryStyle = "click_category_style";

    @l_2
    public static final String clickWatermarkIcon = "click_watermark_icon";

    @l_2
    public static final String clickWaterfallStyle = "click_waterfall_style";

    @l_2
    public static final String showWatermarkDialog = "show_watermark_dialog";

    @l_2
    public static final String clickMoreExpandStyle = "click_more_expand_style";

    @l_2
    public static final String clickWatermarkAdIcon = "click_watermark_ad_icon";
    @l_2
    public static final String clickMore = "click_more";

    @l_2
    public static final String clickWatermarkCloseIcon = "click_watermark_close_icon";

    @l_2
    public static final String showSeeAllExpand = "show_see_all_expand";

    @l_2
    public static final String showWatermarkAdFail = "show_watermark_ad_fail";

    @l_2
    public static final String getAlbumPermissions = "get_album_permissions";

    @l_2
    public static final String getLanguageFile = "get_language_file";
    @l_2
    public static final String clickPhotoselectReturn = "click_photoselect_return";

    @l_2
    public static final String showPhotoselectPage = "show_photoselect_page";

    @l_2
    public static final String clickCroppingReturn = "click_cropping_return";

    @l_2
    public static final String clickPhotoselectShoot = "click_photoselect_shoot";

    @l_2
    public static final String clickContrast = "click_contrast";

    @l_2
    public static final String clickPhotoselectAlbum = "click_photoselect_album";

    /**
     * Save outcomes are three values: generic failure, permission failure and success.
     */
    @l_2
    public static final String showSaveFail = "show_save_fail";

    @l_2
    public static final String showPhotoshootPage = "show_photoshoot_page";

    @l_2
    public static final String showSaveFailPermission = "show_save_fail_permission";

    @l_2
    public static final String clickPhotoshootShoot = "click_photoshoot_shoot";
    @l_2
    public static final String showSaveSucceed = "show_save_succeed";

    @l_2
    public static final String clickPhotoshootAlbum = "click_photoshoot_album";

    @l_2
    public static final String clickCamera = "click_camera";

    /**
     * The value keeps the word evert as written; any change produces a different event name.
     */
    @l_2
    public static final String clickPhotoshootEvert = "click_photoshoot_evert";

    @l_2
    public static final String clickAlbum = "click_album";

    @l_2
    public static final String showPhotoconfirmPage = "show_photoconfirm_page";

    /**
     * Every field is static, so Instance is not needed to read any constant.
     */
    @l_2
    public static final EventNames Instance = new EventNames();
}
