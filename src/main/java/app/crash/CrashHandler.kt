/*
 * Installs a process-wide uncaught-exception handler that saves SDK-related crashes as
 * crash-report instrument data and then passes every exception to the handler that was installed
 * before it. enable also uploads stored crash reports, but only when automatic app-event logging
 * is on. Stored reports are loaded, invalid ones dropped, and the rest sorted with
 * InstrumentData's own ordering. At most five are sent, and they are cleared only after a
 * successful response. The companion's instance field keeps the handler from being installed
 * twice, and enable is synchronized so concurrent calls cannot race on it.
 */
package app.crash

import androidx.annotation.RestrictTo
import api.ExposedApi
import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import org.json.JSONException

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class CrashHandler private constructor(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    /**
     * Only SDK-related exceptions are analyzed and saved; every exception, SDK-related or not, is
     * then handed to the previous handler when one existed.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (InstrumentUtility.isSDKRelatedException(e)) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashReport).save()
        }
        if (defaultHandler != null) defaultHandler.uncaughtException(t, e)
    }

    companion object {
        private val TAG = CrashHandler::class.java.canonicalName
        private var instance: CrashHandler? = null
        private const val MAX_REPORTS = 5

        @JvmStatic
        @ExposedApi
        @Synchronized
        fun enable() {
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                sendCrashReports()
            }
            // The upload above runs on every call, so repeated calls can resend stored reports
            // even though the handler is installed only once.
            if (instance != null) {
                TAG
                return
            }
            // The existing default is captured before it is replaced, so crashes still reach it
            // through the delegation in uncaughtException.
            val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
            instance = CrashHandler(currentHandler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun compareReports(c1: InstrumentData, c2: InstrumentData): Int =
            c1.compareTo(c2)

        private fun handleUploadResponse(
            validReports: List<InstrumentData>,
            response: GraphResponse,
        ) {
            try {
                // Reports are deleted only when error is null and "success" is true. A missing flag
                // throws JSONException, which is ignored, so the files are kept.
                if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                    for (report in validReports) {
                        report.clear()
                    }
                }
            } catch (ignored: JSONException) {
            }
        }

        private fun sendCrashReports() {
            // When data processing is restricted, no report is loaded or sent.
            if (Utility.isDataProcessingRestricted) return

            val validReports = InstrumentUtility.listExceptionReportFiles()
                .map { InstrumentData.Builder.load(it) }
                .filter { it.isValid }
                .sortedWith(::compareReports)

            val jsonReports = JSONArray()

            // The same take(MAX_REPORTS) is passed to the callback, so only uploaded reports can
            // be cleared. For example, with eight valid reports the first five in sort order are
            // sent and the other three stay stored.
            for (r in validReports.take(MAX_REPORTS)) {
                jsonReports.put(r)
            }
            InstrumentUtility.sendReports("crash_reports", jsonReports) { response ->
                handleUploadResponse(
                    validReports.take(MAX_REPORTS),
                    response,
                )
            }
        }
    }
}
