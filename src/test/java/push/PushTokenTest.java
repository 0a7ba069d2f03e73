/*
 * Confirms that the manifest routes the Firebase messaging event to CustomFirebaseService within
 * the app's package. It then passes a new token straight to that service and expects PrefsManager
 * to hold it.
 */
package push;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.daldevia.base.firebase.CustomFirebaseService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @Test
    public void aNewFcmTokenIsKeptByThePushRegistry() {
        Context app = RuntimeEnvironment.getApplication();
        // Limiting the intent to the app's own package leaves only its services as matches, and
        // the first match must be CustomFirebaseService.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(CustomFirebaseService.class.getName(), services.get(0).serviceInfo.name);

        // The service instance is built without running its lifecycle, and onNewToken is called on
        // it directly.
        Robolectric.buildService(CustomFirebaseService.class).get().onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", PrefsManager.getInstance().getGoogleToken());
    }
}
