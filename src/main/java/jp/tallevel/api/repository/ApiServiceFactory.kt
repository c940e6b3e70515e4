/*
 * Creates Retrofit service implementations that all share one lazily built Retrofit instance.
 */
package jp.tallevel.api.repository

import jp.tallevel.api.di.kotlin.ApiModule
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.MoshiHolder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * APIのサービス (Retrofit のインターフェース) を作ります.
 */
object ApiServiceFactory {
    /**
     * The base URL comes from the api_base_url string resource. Requests go through ApiModule's
     * cached client with its bearer-token interceptor, and bodies are converted with the shared
     * Moshi.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(ResourceUtils.getString(R.string.api_base_url))
            .client(ApiModule.okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(MoshiHolder.moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun <T> createServiceFor(service: Class<T>): T = retrofit.create(service)
}
