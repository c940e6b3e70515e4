package jp.tallevel.api.response.kotlin

/**
 * APIレスポンス `{"content": T}`.
 */
class ApiResponse<T>(val content: T?)
