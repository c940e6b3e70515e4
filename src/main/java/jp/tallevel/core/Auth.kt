package jp.tallevel.core

import jp.tallevel.app.domain.model.AuthenticationType

/**
 * 会員連携方式 (AuthenticationType の別名)
 */
typealias Auth = AuthenticationType
