/*
 * Holds a signature with region, bucket and file path, read from snake_case JSON keys by Gson and
 * parcelable for passing between Android components.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class TencentAgeBean(
    @SerializedName("sign")
    val sign: String,
    @SerializedName("region")
    val region: String,
    @SerializedName("bucket")
    val bucket: String,
    @SerializedName("file_path")
    val filePath: String
) : Parcelable
