/*
 * Round-trips each tenant preference extension on SharedPreferencesManager. Every value reads as
 * its default before it is stored and reads back what was stored afterwards. Setting a value to
 * null clears it back to its default. Some values are also read through the raw getters under
 * their PrefsKeyTenant keys, to show where they are kept.
 */
package jp.tallevel.app.sp

import android.graphics.Bitmap
import jp.tallevel.app.MyApplication
import jp.tallevel.app.datamodel.LoginInfo
import jp.tallevel.app.datamodel.OriginalResponse
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The tenant preferences read back what was stored, with their defaults when nothing is. */
@RunWith(RobolectricTestRunner::class)
class SharedPreferencesManagerExtTest {

    /**
     * Read fresh on every access through the singleton.
     */
    private val prefs get() = SharedPreferencesManager.getInstance()

    @Test
    fun eachValueHasItsDefaultUntilStoredThenReadsBack() {
        assertTrue(RuntimeEnvironment.getApplication() is MyApplication)
        // The defaults are: null for the objects and the bitmap, "default" for sampleTenantPrefs,
        // 0 for the token time, true for password success and false for login-after.
        assertNull(prefs.getLoginInfo())
        assertNull(prefs.getOriginalResponse())
        assertEquals("default", prefs.sampleTenantPrefs)
        assertEquals(0L, prefs.getEcTokenUpdateTime())
        assertTrue(prefs.getEcPasswordSuccess())
        assertFalse(prefs.isLoginAfter())
        assertNull(prefs.qrBarcodeImage)

        val original = OriginalResponse(OriginalResponse.Customer("C1", "t1"))
        prefs.sampleTenantPrefs = "sample"
        prefs.setOriginalResponse(original)
        prefs.setLoginInfo(LoginInfo("id", "pw"))
        prefs.setEcTokenUpdateTime(1234L)
        prefs.setEcPasswordSuccess(false)
        prefs.setLoginAfter(true)
        // A 24 by 8 bitmap is stored, and it is checked by its width after reading it back.
        prefs.qrBarcodeImage = Bitmap.createBitmap(24, 8, Bitmap.Config.ARGB_8888)

        assertEquals("sample", prefs.sampleTenantPrefs)
        assertEquals(original, prefs.getOriginalResponse())
        assertEquals(LoginInfo("id", "pw"), prefs.getLoginInfo())
        assertEquals(1234L, prefs.getEcTokenUpdateTime())
        assertFalse(prefs.getEcPasswordSuccess())
        assertTrue(prefs.isLoginAfter())
        assertEquals(24, prefs.qrBarcodeImage!!.width)
        // kept in SharedPreferencesManager's storage under the tenant keys
        assertEquals(1234L, prefs.getLong(PrefsKeyTenant.MGRE_TENANT_PREFS_EC_TOKEN_UPDATE_TIME, 0L))
        assertFalse(prefs.getBoolean(PrefsKeyTenant.MGRE_TENANT_PREFS_EC_PASSWORD_SUCCESS, true))
        assertTrue(prefs.getBoolean(PrefsKeyTenant.MGRE_TENANT_PREFS_IS_LOGIN_AFTER, false))
    }

    @Test
    fun clearedValuesReadAsTheirDefaultsAgain() {
        prefs.sampleTenantPrefs = "sample"
        // A response with a null customer can still be stored.
        prefs.setOriginalResponse(OriginalResponse(null))
        prefs.setLoginInfo(LoginInfo("id", "pw"))
        prefs.qrBarcodeImage = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)

        // Storing null clears each value, so sampleTenantPrefs falls back to "default" and the
        // rest read as null.
        prefs.sampleTenantPrefs = null
        prefs.setOriginalResponse(null)
        prefs.setLoginInfo(null)
        prefs.qrBarcodeImage = null
        assertEquals("default", prefs.sampleTenantPrefs)
        assertNull(prefs.getOriginalResponse())
        assertNull(prefs.getLoginInfo())
        assertNull(prefs.qrBarcodeImage)
    }
}
