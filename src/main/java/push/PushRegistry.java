package push;

import prefs.PrefsManager;

/**
 * Keeps the FCM token (also saved in prefs, where PrefsManager.getGoogleToken reads it) and the
 * mobile id it is reported with.
 */
public class PushRegistry {

    private static final PushRegistry instance = new PushRegistry();

    private String token = "";
    private String mobileId = "";

    public static PushRegistry getInstance() {
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
        PrefsManager.getInstance().putString("key_google_token", token);
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }
}
