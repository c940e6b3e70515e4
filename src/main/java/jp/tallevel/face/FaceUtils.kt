/*
 * Reads the use_face boolean resource on every access to decide whether face features are on.
 */
package jp.tallevel.face

import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils

object FaceUtils {

    /** 顔認証を使うかどうか（R.bool.use_face） */
    val useFace: Boolean
        get() = ResourceUtils.getBoolean(R.bool.use_face)
}
