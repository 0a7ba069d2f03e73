// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which the registry does not serve. No network: consent is required only for a listed test device in the debug EEA geography.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public final class UserMessagingPlatform {
    private static final ConsentInformation INFORMATION = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    /** When consent is required: a plain form ("Consent"); the listener hears of it once it is answered. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (!INFORMATION.required) {
            listener.onConsentFormDismissed(null);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("This app asks for your consent to use your data for ads.")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> {
                    INFORMATION.obtained = true;
                    INFORMATION.required = false;
                    listener.onConsentFormDismissed(null);
                })
                .show();
    }
}
