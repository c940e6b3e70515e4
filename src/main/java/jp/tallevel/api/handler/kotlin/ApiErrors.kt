/*
 * Converts failures from Retrofit calls into the app's error types for the response observers.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.MGReAPIError
import org.json.JSONObject
import retrofit2.HttpException

/**
 * HTTPエラーはエラーボディ `{"error": {"id", "message"}}` から MGReAPIError に、
 * 通信エラーなどはそのまま MGReError にします.
 */
internal fun Throwable.toMGReError(): MGReError {
    if (this !is HttpException) {
        return MGReError(message, this)
    }
    // A missing body, non-JSON text or no error key each give null, so id and message become null
    // but the status code is kept.
    val error = runCatching {
        JSONObject(response()?.errorBody()?.string().orEmpty()).getJSONObject("error")
    }.getOrNull()
    return MGReAPIError(error?.optString("id"), error?.optString("message"), code())
}

/**
 * content の無い成功レスポンス用のエラー.
 */
internal fun emptyContentError() = MGReError("content is null", null)
