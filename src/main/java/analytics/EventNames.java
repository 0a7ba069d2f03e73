/*
 * Defines event name strings as public compile-time constants in one holder, so every call site
 * reuses one exact spelling. Values are lower case with underscores and start with a kind: show_
 * for something displayed, click_ for a tap, and a few such as load_, get_, server_ and generate_
 * for steps that are neither. Constants are interleaved rather than grouped by screen, so search
 * by value prefix before adding one. Because the compiler copies these literals into callers, a
 * changed value needs those callers rebuilt.
 */
package analytics;

import org.jetbrains.annotations.NotNull;

public final class EventNames {
    @NotNull
    public static final String clickPermissionButton = "click_permission_button";

    /**
     * Quit and confirm taps on the photo confirmation step; its show event, showPhotoconfirmPage,
     * sits at the end of the class.
     */
    @NotNull
    public static final String clickPhotoconfirmQuit = "click_photoconfirm_quit";

    /**
     * The face success and face error results on photo selection share the show_photoselect_
     * prefix.
     */
    @NotNull
    public static final String showPhotoselectFaceSucc = "show_photoselect_face_succ";

    @NotNull
    public static final String clickPhotoconfirmConfirm = "click_photoconfirm_confirm";

    /**
     * The value spells faceerror with no underscore, unlike the succ variant, so field names do
     * not map mechanically to values; copy the literal when matching recorded events.
     */
    @NotNull
    public static final String showPhotoselectFaceError = "show_photoselect_faceerror";

    @NotNull
    public static final String showImageCropping = "show_image_cropping";

    /**
     * Create-flow events: the tap on create, the wait display and the result display.
     */
    @NotNull
    public static final String clickCreate = "click_create";

    @NotNull
    public static final String showCreateWait = "show_create_wait";

    @NotNull
    public static final String showCreateResult = "show_create_result";

    @NotNull
    public static final String clickRedraw = "click_redraw";

    @NotNull
    public static final String clickChange = "click_change";

    @NotNull
    public static final String clickSaveIcon = "click_save_icon";

    @NotNull
    public static final String clickShareSave = "click_share_save";

    @NotNull
    public static final String showFaceHome = "show_face_home";

    @NotNull
    public static final String showStyleHome = "show_style_home";

    @NotNull
    public static final String clickFacehomeStyle = "click_facehome_style";

    @NotNull
    public static final String clickStylehomeStyle = "click_stylehome_style";

    /**
     * Error displays; showHomeNetworkError below joins homenetwork into one word, another place
     * where the value and field name differ.
     */
    @NotNull
    public static final String showServerHot = "show_server_hot";

    @NotNull
    public static final String showNetworkError = "show_network_error";

    @NotNull
    public static final String showHomeNetworkError = "show_homenetwork_error";

    /**
     * The only server_ value, naming a processing step rather than a show or click.
     */
    @NotNull
    public static final String serverPhotoProcessing = "server_photo_processing";

    /**
     * Retain events come as one show and two taps, save and close, all ending in _retain.
     */
    @NotNull
    public static final String showSaveRetain = "show_save_retain";

    @NotNull
    public static final String clickSaveRetain = "click_save_retain";

    @NotNull
    public static final String clickCloseRetain = "click_close_retain";

    @NotNull
    public static final String showPhototipsPage = "show_phototips_page";

    @NotNull
    public static final String clickSelectphoto = "click_selectphoto";

    @NotNull
    public static final String clickResultStyle = "click_result_style";

    @NotNull
    public static final String showSharePopup = "show_share_popup";

    @NotNull
    public static final String clickShareApp = "click_share_app";

    @NotNull
    public static final String showLoading = "show_loading";

    @NotNull
    public static final String clickCreateResult = "click_create_result";

    @NotNull
    public static final String showGuidePage = "show_guide_page";

    @NotNull
    public static final String clickResultBack = "click_result_back";

    @NotNull
    public static final String clickGuideButton1 = "click_guide_button1";

    /**
     * Review dialog events: one show plus three taps, close, submit and go, interleaved with face
     * data results.
     */
    @NotNull
    public static final String showReviewsDialog = "show_reviews_dialog";

    /**
     * Face data load results form two pairs, home_load_ and load_, each with a succ and a fail
     * value.
     */
    @NotNull
    public static final String homeLoadFaceDataSucc = "home_load_face_data_succ";

    @NotNull
    public static final String clickReviewsClose = "click_reviews_close";

    @NotNull
    public static final String homeLoadFaceDataFail = "home_load_face_data_fail";

    @NotNull
    public static final String clickReviewsSubmit = "click_reviews_submit";
    @NotNull
    public static final String loadFaceDataSucc = "load_face_data_succ";
    @NotNull
    public static final String clickReviewsGo = "click_reviews_go";
    @NotNull
    public static final String loadFaceDataFail = "load_face_data_fail";

    @NotNull
    public static final String showRenderedResult = "show_rendered_result";

    @NotNull
    public static final String showHomePage = "show_home_page";

    @NotNull
    public static final String clickStyleToCreate = "click_style_to_create";

    @NotNull
    public static final String clickSettings = "click_settings";

    /**
     * This value already begins with the value of generatePrefix, so anything matching on that
     * prefix also matches this name.
     */
    @NotNull
    public static final String generateImages = "generate_images";
    @NotNull
    public static final String clickStyle = "click_style";

    /**
     * Only a prefix ending in an underscore, not a full name, so a name built from it needs a
     * suffix appended.
     */
    @NotNull
    public static final String generatePrefix = "generate_";

    @NotNull
    public static final String clickBannerStyle = "click_banner_style";

    /**
     * Ad failure displays exist for saving and for the watermark, alongside the watermark dialog
     * and its icon taps.
     */
    @NotNull
    public static final String showSaveAdFail = "show_save_ad_fail";

    @NotNull
    public static final String clickCategoryStyle = "click_category_style";

    @NotNull
    public static final String clickWatermarkIcon = "click_watermark_icon";

    @NotNull
    public static final String clickWaterfallStyle = "click_waterfall_style";

    @NotNull
    public static final String showWatermarkDialog = "show_watermark_dialog";

    @NotNull
    public static final String clickMoreExpandStyle = "click_more_expand_style";

    @NotNull
    public static final String clickWatermarkAdIcon = "click_watermark_ad_icon";
    @NotNull
    public static final String clickMore = "click_more";

    @NotNull
    public static final String clickWatermarkCloseIcon = "click_watermark_close_icon";

    @NotNull
    public static final String showSeeAllExpand = "show_see_all_expand";

    @NotNull
    public static final String showWatermarkAdFail = "show_watermark_ad_fail";

    /**
     * The get_ values name acquired resources, album permissions and a language file, rather than
     * screens or taps.
     */
    @NotNull
    public static final String getAlbumPermissions = "get_album_permissions";

    @NotNull
    public static final String getLanguageFile = "get_language_file";
    /**
     * Photo selection screen: show, return, shoot and album; the photoshoot screen below repeats
     * shoot and album and adds evert.
     */
    @NotNull
    public static final String clickPhotoselectReturn = "click_photoselect_return";

    @NotNull
    public static final String showPhotoselectPage = "show_photoselect_page";

    @NotNull
    public static final String clickCroppingReturn = "click_cropping_return";

    @NotNull
    public static final String clickPhotoselectShoot = "click_photoselect_shoot";

    @NotNull
    public static final String clickContrast = "click_contrast";

    @NotNull
    public static final String clickPhotoselectAlbum = "click_photoselect_album";

    /**
     * Save outcomes are separate show_ events: generic failure, permission failure and success.
     */
    @NotNull
    public static final String showSaveFail = "show_save_fail";

    @NotNull
    public static final String showPhotoshootPage = "show_photoshoot_page";

    @NotNull
    public static final String showSaveFailPermission = "show_save_fail_permission";

    @NotNull
    public static final String clickPhotoshootShoot = "click_photoshoot_shoot";
    @NotNull
    public static final String showSaveSucceed = "show_save_succeed";

    @NotNull
    public static final String clickPhotoshootAlbum = "click_photoshoot_album";

    @NotNull
    public static final String clickCamera = "click_camera";

    @NotNull
    public static final String clickPhotoshootEvert = "click_photoshoot_evert";

    @NotNull
    public static final String clickAlbum = "click_album";

    @NotNull
    public static final String showPhotoconfirmPage = "show_photoconfirm_page";

    /**
     * Shared instance for object-style access; the constants themselves are static, so no instance
     * is needed to read them.
     */
    @NotNull
    public static final EventNames Instance = new EventNames();
}
