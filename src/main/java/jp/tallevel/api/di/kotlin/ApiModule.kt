/*
 * Provides the single OkHttpClient for API calls, with a disk cache under the app cache directory
 * and an interceptor that adds the stored bearer token. The cache and the client are built on
 * first use, which needs the application context to be ready by then.
 */
package jp.tallevel.api.di.kotlin

import java.io.File
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * API通信の共通部品.
 */
object ApiModule {
    private const val CACHE_DIR = "api_cache"
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private const val CACHE_SIZE = 10L * 1024 * 1024

    private val cache: Cache by lazy {
        Cache(File(MGReBaseApplication.appContext.cacheDir, CACHE_DIR), CACHE_SIZE)
    }

    /**
     * 認証済みなら Authorization: Bearer <token> を付けて送る.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(Interceptor { chain ->
                val token = SharedPreferencesManager.getInstance().authorization?.token
                val request = if (token == null) {
                    chain.request()
                } else {
                    chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                }
                chain.proceed(request)
            })
            .build()
    }

    /**
     * HTTPキャッシュを削除します.
     */
    fun clearDiskCache() {
        cache.evictAll()
    }
}
