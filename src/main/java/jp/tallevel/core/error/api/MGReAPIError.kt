package jp.tallevel.core.error.api

import jp.tallevel.core.error.MGReError

/**
 * APIが返したエラー `{"error": {"id", "message"}}` とHTTPステータス.
 */
class MGReAPIError(val id: String?, message: String?, val statusCode: Int) : MGReError(message, null)
