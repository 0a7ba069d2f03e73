/*
 * Carries temporary credentials with integer start and expiry times, plus region, bucket and file
 * path, mapped from snake_case JSON keys by Gson.
 */
package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class TencentUploadBean(
    @SerializedName("tmp_secret_id")
    val tmpSecretId: String,
    @SerializedName("tmp_secret_key")
    val tmpSecretKey: String,
    @SerializedName("session_token")
    val sessionToken: String,
    @SerializedName("start_time")
    val startTime: Int,
    @SerializedName("expired_time")
    val expiredTime: Int,
    @SerializedName("region")
    val region: String,
    @SerializedName("bucket")
    val bucket: String,
    @SerializedName("file_path")
    val filePath: String
) : Parcelable
