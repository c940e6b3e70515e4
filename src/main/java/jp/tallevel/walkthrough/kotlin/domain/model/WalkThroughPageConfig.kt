package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable

/**
 * ウォークスルーの1ページの設定。ページのフラグメントへ引数として渡すため Parcelable。
 */
sealed class WalkThroughPageConfig : Parcelable {
    /**
     * このページで表示する「次へ」ボタン
     */
    abstract val buttonItem: ButtonItem
}
