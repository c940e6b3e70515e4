/*
 * Delivers any posted object to current subscribers only, and toFlowable filters by class. The
 * processor is serialized, so onNext calls from different threads never overlap.
 */
package jp.tallevel.core.toolkit.rx

import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

/**
 * アプリ内イベントの配信
 */
object RxEventBus {

    private val bus: FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T> toFlowable(type: Class<T>): Flowable<T> = bus.ofType(type)
}
