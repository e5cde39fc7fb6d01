/*
 * Checks how IKAdError is built from the two mediation networks' errors and from the SDK's own
 * error codes. AdMob's LoadAdError and AppLovin's MaxError are expected to keep their code and
 * message unchanged. An SDK code is expected to give its message followed by a space and the extra
 * text.
 */
package com.dortalor.android.sdk.data.dto.pub

import com.applovin.mediation.MaxError
import com.dortalor.android.sdk.data.dto.sdk.IKSdkErrorCode
import com.google.android.gms.ads.LoadAdError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IKAdErrorTest {

    @Test
    fun networkErrorsKeepTheirCodeAndMessage() {
        val admob = IKAdError(LoadAdError(3, "No fill.", "com.google.android.gms.ads", null, null))
        assertEquals(3, admob.code)
        assertEquals("No fill.", admob.message)

        val max = IKAdError(object : MaxError {
            override fun getCode() = 204
            override fun getMessage() = "No ad to show"
        })
        assertEquals(204, max.code)
        assertEquals("No ad to show", max.message)
    }

    @Test
    fun sdkErrorTellsWhichCheckFailed() {
        val error = IKAdError(IKSdkErrorCode.VIEW_GROUP_NOT_VISIBLE, "5")
        assertEquals(IKSdkErrorCode.VIEW_GROUP_NOT_VISIBLE.code, error.code)
        // With the extra argument "5", the message is the enum's message plus " 5".
        assertEquals("${IKSdkErrorCode.VIEW_GROUP_NOT_VISIBLE.message} 5", error.message)
    }
}
