package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 用户信息返回
 */
@Parcelize
data class UserData(
    @SerializedName("mobile_id")
    val mobileId: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("sign_in_day")
    val signInDay: Int,
    @SerializedName("last_sign_in_time")
    val lastSignInTime: String?,
    @SerializedName("time_zone")
    val timeZone: String,
    @SerializedName("ga_id")
    val gaid: String?,
    @SerializedName("new_user_flag")
    val newUserFlag: Boolean,
    @SerializedName("create_time")
    val createTime: String,
    @SerializedName("create_date")
    val createDate: String,
    @SerializedName("install_day")
    val installDay: Int,
    @SerializedName("subscription_status")
    val subscriptionStatus: Int,
    @SerializedName("subscription_expiration_time")
    val subscriptionExpirationTime: String?
) : Parcelable
