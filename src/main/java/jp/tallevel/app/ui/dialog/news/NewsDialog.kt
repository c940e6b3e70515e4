/*
 * Popup built from a News item, passing its title, body and URL to PopupDialog under the tag
 * NewsDialog.
 */
package jp.tallevel.app.ui.dialog.news

import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.datamodel.News

/**
 * 起動時のニュースのポップアップ
 */
class NewsDialog : PopupDialog("NewsDialog") {

    companion object {
        fun create(news: News): NewsDialog {
            return NewsDialog().apply { setContent(news.title, news.body, news.url) }
        }
    }
}
