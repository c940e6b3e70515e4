package jp.tallevel.core.ui.util

import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.widget.ImageView

object BindingUtils {

    /**
     * 画像を表示する。端末内の画像（file/content/android.resource）と base64 の data URL だけを
     * 読み込み、null やそれ以外の URL では画像を空にする。
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        if (url == null) {
            view.setImageDrawable(null)
            return
        }
        val uri = Uri.parse(url)
        when (uri.scheme) {
            "file", "content", "android.resource" -> view.setImageURI(uri)
            "data" -> if (url.substringBefore(",").endsWith(";base64")) {
                val bytes = Base64.decode(url.substringAfter(","), Base64.DEFAULT)
                view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            } else {
                view.setImageDrawable(null)
            }
            else -> view.setImageDrawable(null)
        }
    }
}
