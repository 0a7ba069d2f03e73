package request;

import java.util.HashMap;
import java.util.Map;

import app.device.DeviceUtil;
import normal.sdk.SdkCore;
import prefs.PrefsManager;

/**
 * The common query parameters sent with requests to the app's own server.
 */
public final class RequestParams {

    private RequestParams() {
    }

    public static Map<String, String> build() {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", SdkCore.getServerPackageName());
        params.put("version_code", String.valueOf(DeviceUtil.getVersionCode(SdkCore.getContext())));
        params.put("media_source", PrefsManager.getInstance().getString("shot_ms", "Organic"));
        params.put("country", DeviceUtil.getCountryCode());
        return params;
    }
}
