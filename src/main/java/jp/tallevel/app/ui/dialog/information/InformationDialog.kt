/*
 * Popup built from an Information item: create copies its title, body and URL into the PopupDialog
 * arguments under the tag InformationDialog.
 */
package jp.tallevel.app.ui.dialog.information

import jp.tallevel.app.ui.dialog.PopupDialog
import jp.tallevel.datamodel.Information

/**
 * 起動時のお知らせのポップアップ
 */
class InformationDialog : PopupDialog("InformationDialog") {

    companion object {
        fun create(information: Information): InformationDialog {
            return InformationDialog().apply { setContent(information.title, information.body, information.url) }
        }
    }
}
