package jp.tallevel.core

/**
 * アプリ側でカスタマイズした機能モジュールの印
 */
interface MGReAppModule
