/*
 * Turns a timestamp with a colon-free offset, such as 2023-02-02T18:19:20+0100, into a
 * ZonedDateTime, or returns null below API 26.
 */
package app.media

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object DateParser {
    /**
     * Nice format (with colon) <--> mirrored format (no colon) :
     * 2023-02-02T18:19:20+01:00 <--> 2023-02-02T18:19:20+0100
     */
    fun parseIsoDate(isoDate: String): ZonedDateTime? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
            // Input that does not match the pattern makes parse throw.
            return ZonedDateTime.parse(isoDate, formatter)
        }
        return null
    }
}
