/*
 * Side menu settings with no overrides; get() returns the singleton itself.
 */
package jp.tallevel.sidemenu.locator

import jp.tallevel.servicelocator.SideMenuServiceLocator

/**
 * サイドメニューの既定の設定
 */
object DefaultSideMenuServiceLocator : SideMenuServiceLocator {
    fun get(): SideMenuServiceLocator = this
}
