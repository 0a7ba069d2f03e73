package math

/**
 * Small numeric helpers.
 */
object MathUtils {
    /** The value capped at max. */
    @JvmStatic
    fun clamp(value: Int, max: Int): Int = Math.min(value, max)
}
