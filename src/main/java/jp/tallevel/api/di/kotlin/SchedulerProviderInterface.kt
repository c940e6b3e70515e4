/*
 * Lets presenters take their io and main-thread schedulers as a replaceable constructor argument.
 */
package jp.tallevel.api.di.kotlin

import io.reactivex.Scheduler

interface SchedulerProviderInterface {
    fun io(): Scheduler
    fun mainThread(): Scheduler
}
