package sdk

import android.app.Activity
import app.util2.LogUtil
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import normal.sdk.SdkCore

/**
 * Runs Google's User Messaging Platform consent flow before ads start, as set in AdConfig2 (useUmp,
 * forceUmpConsent, umpTestDeviceHashedId). The callback is always called once, also on errors.
 */
object ConsentManager {
    private const val TAG = "ConsentManager"

    interface ConsentCallback {
        fun onConsentResult(isSuccess: Boolean, errorCode: Int, errorMsg: String)
    }

    @JvmStatic
    fun requestConsent(activity: Activity, callback: ConsentCallback) {
        val config = SdkCore.getInitConfig()
        if (!config.useUmp) {
            callback.onConsentResult(true, 0, "")
            return
        }
        val paramsBuilder = ConsentRequestParameters.Builder()
        if (config.umpTestDeviceHashedId.isNotEmpty()) {
            // The test device sees the form as if it were in the EEA.
            paramsBuilder.setConsentDebugSettings(
                ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(config.umpTestDeviceHashedId)
                    .build()
            )
        }
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        if (config.forceUmpConsent) {
            // Forgets the stored answer, so the form is asked again.
            consentInformation.reset()
        }
        consentInformation.requestConsentInfoUpdate(activity, paramsBuilder.build(), {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                if (formError != null) {
                    LogUtil.logInfo(TAG, "consent form error ${formError.errorCode}: ${formError.message}")
                    callback.onConsentResult(false, formError.errorCode, formError.message)
                } else {
                    callback.onConsentResult(true, 0, "")
                }
            }
        }, { requestError ->
            LogUtil.logInfo(TAG, "consent info error ${requestError.errorCode}: ${requestError.message}")
            callback.onConsentResult(false, requestError.errorCode, requestError.message)
        })
    }
}
