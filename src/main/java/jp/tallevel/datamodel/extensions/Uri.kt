package jp.tallevel.datamodel.extensions

import android.net.Uri
import jp.tallevel.core.toolkit.UrlSchemeUtil

/**
 * アプリのURLスキームか.
 */
fun Uri.isMGReAppScheme(): Boolean = scheme == UrlSchemeUtil.getScheme()
