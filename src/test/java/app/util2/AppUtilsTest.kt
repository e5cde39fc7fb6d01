/*
 * Pins AppUtils' text and language helpers to concrete inputs and outputs.
 */
package app.util2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppUtilsTest {
    @Test
    fun inputTextRules() {
        // Blank input counts as empty, so no translation starts.
        assertEquals("", AppUtils.removeSpacesAndNewlines("  \n \n"))
        // Spaces, tabs and \n are removed but \r stays, so " a b\r\nc\t" becomes ab\rc.
        assertEquals("ab\rc", AppUtils.removeSpacesAndNewlines(" a b\r\nc\t"))
        // Sentences read from a photo lose their stops before translation.
        assertEquals("Hithere", AppUtils.normalizeSentence("Hi. there"))
        // A question mark becomes a space beside the existing one, giving two spaces. ". "
        // vanishes entirely, and an ideographic full stop with its space becomes a newline.
        assertEquals("ok  yes", AppUtils.normalizeSentence("ok? yes"))
        assertEquals("a\nb", AppUtils.normalizeSentence("a\u3002 b"))
        // The translation service takes at most 3999 characters.
        assertEquals(3999, AppUtils.truncateTo4000("x".repeat(4001)).length)
        assertEquals(4000, AppUtils.truncateTo4000("x".repeat(4000)).length)
    }

    @Test
    fun voiceInputLanguageRules() {
        // Two-letter codes map to regional tags, and tl maps to fil-PH; case matters, so EN gives
        // null.
        assertEquals("en-US", AppUtils.toBcp47Tag("en"))
        assertEquals("fil-PH", AppUtils.toBcp47Tag("tl"))
        assertNull(AppUtils.toBcp47Tag("EN"))
        assertTrue(AppUtils.isSupportedLanguage("fr"))
        assertFalse(AppUtils.isSupportedLanguage("la"))
    }
}
