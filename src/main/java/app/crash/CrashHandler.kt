package app.crash

import androidx.annotation.RestrictTo
import api.ExposedApi
import com.facebook.f0_2
import com.facebook.internal.j1_2
import com.facebook.p0
import crashreport.CrashLogger
import crashreport.CrashReport
import crashreport.CrashUtil
import org.json.JSONArray
import org.json.JSONException

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class CrashHandler private constructor(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    /**
     * The crash is passed on to the earlier default handler afterwards, so the normal crash
     * behaviour still happens.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (CrashUtil.isEnabledFor(e)) {
            CrashLogger.saveException(e)
            CrashReport.create(e, CrashReport.CrashReportType.CrashReport).send()
        }
        if (defaultHandler != null) defaultHandler.uncaughtException(t, e)
    }

    companion object {
        private val TAG = CrashHandler::class.java.canonicalName
        private var instance: CrashHandler? = null
        private const val MAX_REPORTS = 5

        /**
         * Synchronized so that concurrent calls install only one handler. The earlier default
         * handler is captured once and then chained.
         */
        @JvmStatic
        @ExposedApi
        @Synchronized
        fun enable() {
            // Runs before the instance check, so pending reports can be sent on every call, not
            // only the first.
            if (f0_2.s()) {
                sendCrashReports()
            }
            if (instance != null) {
                TAG
                return
            }
            val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
            instance = CrashHandler(currentHandler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun compareReports(c1: CrashReport, c2: CrashReport): Int =
            c1.compareTo(c2)

        private fun handleUploadResponse(
            validReports: List<CrashReport>,
            response: p0,
        ) {
            try {
                // Reports are deleted only when g() is null and "success" is true. A missing flag
                // throws JSONException, which is ignored, so the files are kept.
                if (response.g() == null && response.k()?.getBoolean("success") == true) {
                    for (report in validReports) {
                        report.delete()
                    }
                }
            } catch (ignored: JSONException) {
            }
        }

        private fun sendCrashReports() {
            if (j1_2.W()) return

            val validReports = CrashUtil.getCrashFiles()
                .map { CrashReport.fromFile(it) }
                .filter { it.isValid }
                .sortedWith(::compareReports)

            val jsonReports = JSONArray()

            // At most MAX_REPORTS (5) reports go into one upload, the first ones in compareReports
            // order.
            for (r in validReports.take(MAX_REPORTS)) {
                jsonReports.put(r)
            }
            CrashUtil.sendReports("crash_reports", jsonReports) { response ->
                handleUploadResponse(
                    validReports,
                    response,
                )
            }
        }
    }
}
