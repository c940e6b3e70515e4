package jp.tallevel.servicelocator

/**
 * 共通機能のアプリ側設定
 */
interface CommonFunctionalityServiceLocator
