package jp.tallevel.servicelocator

/**
 * テナント API のアプリ側設定
 */
interface TenantApiServiceLocator
