package app.permission

/**
 * Compares the first dotted number in a ROM version string (e.g. "EmotionUI_4.1" gives 4.1) with
 * a required version. A string without a number is never at least any version.
 */
class VersionChecker(version: String?) {

    private val parts: List<Int> = Regex("\\d+(\\.\\d+)*").find(version ?: "")?.value
        ?.split('.')?.map { it.toIntOrNull() ?: 0 } ?: emptyList()

    fun isAtLeast(required: String): Boolean {
        if (parts.isEmpty()) {
            return false
        }
        val target = required.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(parts.size, target.size)) {
            val a = parts.getOrElse(i) { 0 }
            val b = target.getOrElse(i) { 0 }
            if (a != b) {
                return a > b
            }
        }
        return true
    }
}
