package translate.all.language.translator.cameratranslator.ui.activities

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.bumptech.glide.d_2
import com.dortalor.android.sdk.data.dto.pub.IKRemoteConfigValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import translate.all.language.translator.cameratranslator.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(AppTestRunner::class)
class SplashRoutingTest {
    @After
    fun stop() = stopKoin()

    private fun splashAfterSessions(sessions: Int): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        // Online, so the splash reads the remote flow (IAP_Flow_Onboarding 0: the language chooser first).
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        d_2.j(app).setSessionCount(sessions)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        splash.remoteConfigValues = hashMapOf("IAP_Flow_Onboarding" to IKRemoteConfigValue("0"))
        return splash
    }

    @Test
    fun aFirstRunChoosesTheAppLanguageAndAReturningUserGoesHome() {
        val first = splashAfterSessions(0)
        first.moveToActivity()
        val chooser = shadowOf(first).nextStartedActivity
        assertEquals(ChooseAppLanguageActivity::class.java.name, chooser.component!!.className)
        assertTrue(chooser.getBooleanExtra("IS_FROM_SPLASH", false))
        // The first session is counted, so the next launch is a returning one.
        assertEquals(1, d_2.j(first).getInt("SESSION_COUNT"))

        val returning = splashAfterSessions(5)
        returning.moveToActivity()
        // Home first; the chooser that follows forwards there once a language is chosen.
        val started = generateSequence { shadowOf(returning).nextStartedActivity }.map { it.component!!.className }.toList()
        assertEquals(MainActivity::class.java.name, started.last())
        assertTrue(returning.isFinishing)
    }
}
