package com.selnovel.ai.art.anime.function.bean

import android.os.Parcel
import android.os.Parcelable
import com.selnovel.ai.art.anime.net.bean.PixelBean

/**
 * 像素特效配置数据
 * `@JvmField` 注解用于暴露 Java 静态变量，`CREATOR` 必须是 `public static final`
 * 使用 `@JvmField` 注解将 `CREATOR` 暴露为 Java 静态变量，这样 Java 系统可以通过反射直接查找并使用
 */
data class PixelConfigData(
    val list: List<PixelBean>?
) : Parcelable {
    override fun describeContents(): Int {
        // Parcelable 接口规范
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // 由 Parcelable 接口定义，该方法允许当前对象将自身写入给定的 Parcel 对象，以便在跨进程通信或其他序列化场景中使用
        out.apply {
            // Layout is a null marker, then size, then items; createFromParcel must read in this
            // exact order. An empty list writes 1 and 0 and reads back as empty, not null.
            if (list == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(list.size)
                // Items are written and read back as parcelables, so both sides must match.
                list.forEach { writeParcelable(it, flags) }
            }
        }
    }

    class Creator : Parcelable.Creator<PixelConfigData> {
        override fun createFromParcel(parcel: Parcel): PixelConfigData = with(parcel) {
            return PixelConfigData(
                list = if (readInt() == 0) null
                else ArrayList<PixelBean>().apply { repeat(readInt()) { add(readParcelable(PixelBean::class.java.classLoader)!!) } }
            )
        }

        // 创建一个大小为 size 的对象类型 T 的 Java 数组
        override fun newArray(size: Int): Array<PixelConfigData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PixelConfigData> = Creator()
    }
}
