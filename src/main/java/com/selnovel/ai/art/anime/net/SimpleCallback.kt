/*
 * Lighter form of the same Retrofit adapter: it drops codes and messages, calling success with the
 * body's content only for a 200 response whose body is non-null and successful, and calling the
 * argument-less failure in every other case.
 */
package com.selnovel.ai.art.anime.net

import app.util2.LogUtil
import com.selnovel.ai.art.anime.net.bean.BaseResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SimpleCallback<T>(

    private val tag: String?,
    private val prefix: String?,
    private val failure: (() -> Unit)?,
    private val success: ((T) -> Unit)?,

    ) : Callback<BaseResult<T>> {


    override fun onFailure(call: Call<BaseResult<T>>, t: Throwable) {
        LogUtil.logInfo(tag, "${prefix}------  onResponse onFailure:$t")

        failure?.invoke()

    }

    override fun onResponse(
        call: Call<BaseResult<T>>,
        response: Response<BaseResult<T>>,
    ) {

        // Any status other than 200 ends here, before the body is read.
        if (response.code() != 200) {
            LogUtil.logInfo(
                tag,
                "${prefix}------ onResponse failure -- response.code = ${response.code()} "
            )
            failure?.invoke()
            return
        }

        val bodyResult = response.body()


        // A null body and a server-side failure share the else branch, so failure cannot tell them
        // apart; for a null body the log prints null for both code and message.
        if (bodyResult != null && bodyResult.isSuccess) {
            LogUtil.logInfo(tag, "${prefix}------  onResponse success")

            success?.invoke(bodyResult.content)

        } else {
            LogUtil.logInfo(
                tag,
                "${prefix}------  onResponse  failure code = ${bodyResult?.code} ---msg = ${bodyResult?.message}"
            )
            failure?.invoke()
        }
    }

}
