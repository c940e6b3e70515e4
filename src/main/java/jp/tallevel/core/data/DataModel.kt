package jp.tallevel.core.data

/**
 * 保存・受け渡しされるデータモデル
 */
interface DataModel
