/*
 * Loads URL images into ImageViews with one shared OkHttp client. Fetching and decoding run on
 * OkHttp's background threads, and the bitmap is then posted to the main thread. requestedUrls
 * records the latest URL for each view, and a response for any other URL is dropped.
 */
package jp.tallevel.core.ui.util

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.io.IOException
import java.util.WeakHashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object BindingUtils {

    private val client by lazy { OkHttpClient() }
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 各 View に最後に指定された URL. 後から届いた古い画像で上書きしないため. */
    private val requestedUrls = WeakHashMap<ImageView, String>()

    /**
     * URL の画像を表示する。別スレッドで取得・デコードし、メインスレッドで設定する。
     * null の URL では画像を空にし、取得できなかった場合も空のままにする。
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        // Clears the view first so a reused view does not keep showing its previous image while
        // loading.
        view.setImageDrawable(null)
        // Recorded before the null check, so a null URL also makes pending responses for the view
        // be ignored.
        requestedUrls[view] = url
        // A malformed URL makes Request.Builder.url throw; runCatching turns that into null, and
        // nothing is loaded.
        val request = url?.let { runCatching { Request.Builder().url(it).build() }.getOrNull() } ?: return
        client.newCall(request).enqueue(object : Callback {
            // On failure the view stays empty.
            override fun onFailure(call: Call, e: IOException) = Unit

            override fun onResponse(call: Call, response: Response) {
                // use closes the response; a non-success status or bytes that are not an image
                // give null, and the view stays empty.
                val bitmap = response.use { if (it.isSuccessful) BitmapFactory.decodeStream(it.body()?.byteStream()) else null } ?: return
                // If loadImage(v, "a") is followed by loadImage(v, "b") and "a" arrives last,
                // requestedUrls[v] is "b", so the "a" bitmap is not set.
                mainHandler.post { if (requestedUrls[view] == url) view.setImageBitmap(bitmap) }
            }
        })
    }
}
