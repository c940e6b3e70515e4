package jp.tallevel.servicelocator

/**
 * カスタムレイアウトのアプリ側設定
 */
interface CustomLayoutLocator
