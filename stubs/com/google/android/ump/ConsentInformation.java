// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which the registry does not serve. No network: consent is required only for a listed test device in the debug EEA geography.
package com.google.android.ump;

import android.app.Activity;

/** Consent status of this device: a form is required once, for a listed test device in the debug EEA geography. */
public class ConsentInformation {
    boolean required;
    boolean obtained;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        ConsentDebugSettings debug = params.debugSettings;
        required = !obtained && debug != null && !debug.testDeviceHashedIds.isEmpty()
                && debug.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    /** Forgets the answer given. */
    public void reset() {
        obtained = false;
    }
}
