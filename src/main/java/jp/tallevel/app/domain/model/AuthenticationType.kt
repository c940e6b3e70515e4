/*
 * Parses the configured linking method from a string resource each time authenticationType is
 * read. Constant names are matched without regard to case, and NONE is the fallback. For example,
 * "auto_code" gives AUTO_CODE, and an unknown value gives NONE. The three companion flags each
 * read the resource again through that getter.
 */
package jp.tallevel.app.domain.model

import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * 会員連携方式. 設定値は R.string.authentication_type
 */
enum class AuthenticationType {
    /** 仮会員で始め, 本会員に登録する (provision / migrate) */
    PROVISIONAL_REGULAR,
    /** ゲストで始め, 本会員に登録する (join) */
    GUEST_REGULAR,
    /** 自動発行コードで認証する (authenticate) */
    AUTO_CODE,
    /** 設定なし・設定誤り */
    NONE;

    fun isAutoCode(): Boolean = this == AUTO_CODE

    companion object {
        val authenticationType: AuthenticationType
            get() {
                val value = ResourceUtils.getString(R.string.authentication_type)
                return values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NONE
            }

        val isProvisionalRegularType: Boolean
            get() = authenticationType == PROVISIONAL_REGULAR

        val isGuestRegularType: Boolean
            get() = authenticationType == GUEST_REGULAR

        val isAutoCodeType: Boolean
            get() = authenticationType.isAutoCode()
    }
}
