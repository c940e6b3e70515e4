/*
 * Supplies the real schedulers: work runs on RxJava's io pool and results are observed on the
 * Android main thread.
 */
package jp.tallevel.api.di.kotlin

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SchedulerProvider : SchedulerProviderInterface {
    override fun io(): Scheduler = Schedulers.io()
    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
