package app.util2

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * 查找关联的FragmentManager
 * 用途：从Context获取FragmentManager（支持Fragment或Activity）
 *
 * @return FragmentManager实例，如果无法获取则返回null
 */
fun Context.findFragmentManager(): FragmentManager? {
    // Gives childFragmentManager for a Fragment and supportFragmentManager for a FragmentActivity.
    // Any other Context, such as the Application, gives null.
    val owner: Any = this
    if (owner is Fragment) {
        return owner.childFragmentManager
    }

    return if (this is FragmentActivity) {
        this.supportFragmentManager
    } else null
}

/**
 * dp转px扩展函数
 * 用途：将dp值转换为像素值
 * @return 对应的像素值
 */
val Float.dp
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this,
        Resources.getSystem().displayMetrics,
    )

/**
 * dp转px整数扩展函数
 * 用途：将dp值转换为整数像素值
 * @return 对应的像素值（整数）
 */
val Int.dp
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        Resources.getSystem().displayMetrics,
    ).toInt()

/**
 * sp转px扩展函数
 * 用途：将sp值转换为像素值（用于字体大小）
 * @return 对应的像素值
 */
val Float.sp
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this,
        Resources.getSystem().displayMetrics,
    )

/**
 * sp转px整数扩展函数
 * 用途：将sp值转换为整数像素值
 * @return 对应的像素值（整数）
 */
val Int.sp
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this.toFloat(),
        Resources.getSystem().displayMetrics,
    ).toInt()
/**
 * 安全执行代码块
 * 用途：执行代码块并捕获异常，避免崩溃
 * @param block 要执行的代码块
 * @return 执行结果，如果异常则返回null
 */
inline fun <T> runSafely(noinline block: (() -> T)?): T? {
    // Catches every Throwable, including Errors. A null block, a failing block and a block
    // returning null all give null.
    return try {
        block?.invoke()
    } catch (ignored: Throwable) {
        null
    }
}

/**
 * 安全执行代码块（无返回值）
 * 用途：执行代码块并捕获异常，避免崩溃
 * @param block 要执行的代码块
 */
inline fun runSafelyUnit(noinline block: (() -> Unit)?) {
    // Failures are dropped without logging, and a null block does nothing.
    try {
        block?.invoke()
    } catch (ignored: Throwable) {
    }
}

/**
 * Object form of the helpers above, for callers that write UiUtils.xxx.
 */
object UiUtils {
    fun <T> runSafely(block: () -> T): T? = app.util2.runSafely(block)

    fun runInBlock(block: () -> Unit) = runSafelyUnit(block)

    fun dpToPx(value: Float): Float = value.dp

    fun dpToPxInt(value: Int): Int = value.dp

    /** Posts to the main thread. */
    fun post(block: () -> Unit) = Scheduler.post { block() }
}
