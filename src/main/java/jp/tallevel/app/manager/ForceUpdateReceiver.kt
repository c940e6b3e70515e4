/*
 * Two callbacks: onForceUpdate receives a ForceUpdate; onNoForceUpdate takes no arguments.
 */
package jp.tallevel.app.manager

import jp.tallevel.datamodel.ForceUpdate

interface ForceUpdateReceiver {
    fun onForceUpdate(forceUpdate: ForceUpdate)
    fun onNoForceUpdate()
}
