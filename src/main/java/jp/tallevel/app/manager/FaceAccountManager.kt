/*
 * Stores the FACE token as one string preference under the FACE_ACCOUNT_TOKEN key. saveToken and
 * removeToken both write through putString, and removal writes null.
 */
package jp.tallevel.app.manager

import jp.tallevel.app.datamodel.FaceResponse
import jp.tallevel.core.toolkit.sp.PrefsKey
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * FACEのトークンを保存します.
 */
object FaceAccountManager {

    private enum class Key : PrefsKey {
        FACE_ACCOUNT_TOKEN;

        override fun getName(): String? = name
    }

    /**
     * faceResponse が無ければ保存済みのトークンを消す
     */
    fun saveToken(faceResponse: FaceResponse?) {
        SharedPreferencesManager.getInstance().putString(Key.FACE_ACCOUNT_TOKEN, faceResponse?.token)
    }

    fun removeToken() {
        SharedPreferencesManager.getInstance().putString(Key.FACE_ACCOUNT_TOKEN, null)
    }
}
