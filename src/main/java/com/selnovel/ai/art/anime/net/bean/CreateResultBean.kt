package com.selnovel.ai.art.anime.net.bean

import android.os.Parcelable

import ic.c_2

import lk.d_2

/**
 * imgUrl is the only var field, so it can be replaced after the result is built.
 */
@d_2
data class CreateResultBean(
    @c_2("id")
    val id: Int,
    @c_2("process_status")
    val processStatus: Int,
    @c_2("image_url")
    var imgUrl: String
) : Parcelable
