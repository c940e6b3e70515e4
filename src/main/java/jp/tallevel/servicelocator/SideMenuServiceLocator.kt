package jp.tallevel.servicelocator

/**
 * サイドメニューのアプリ側設定
 */
interface SideMenuServiceLocator
