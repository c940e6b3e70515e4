/*
 * Reads the contract plan from a string resource on every getPlanType call and upper-cases it with
 * Locale.ROOT. For example, "standard" gives STANDARD, while text matching no constant makes
 * valueOf throw IllegalArgumentException.
 */
package jp.tallevel.app.domain.model

import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import java.util.Locale

/**
 * 契約プラン. 設定値は R.string.plan_type
 */
enum class MGRePlanType {
    ENTRY,
    STANDARD,
    ENTERPRISE;

    fun isEntry(): Boolean = this == ENTRY

    fun isStandard(): Boolean = this == STANDARD

    val isEnterprise: Boolean
        get() = this == ENTERPRISE

    companion object {
        fun getPlanType(): MGRePlanType =
            valueOf(ResourceUtils.getString(R.string.plan_type).uppercase(Locale.ROOT))
    }
}
