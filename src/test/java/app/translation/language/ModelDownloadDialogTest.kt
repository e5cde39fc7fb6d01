/*
 * Drives LayoutBinding's download dialog on a bare activity. It shows the dialog, sets the size
 * text, pushes a progress value and checks that the bar and label follow. It then checks that a
 * second show reuses the same dialog object.
 */
package app.translation.language

import android.app.Application
import android.app.Dialog
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModelDownloadDialogTest {
    @Test
    fun theDownloadDialogShowsProgressAsPercentDownloaded() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = LayoutBinding(activity)
        dialog.showDownloadDialog()
        dialog.txtTotalSize.text = "1.50 MB"
        // updateProgress(42) sets the bar to 42 and the label to 42 % Downloaded, with a space on
        // each side of %.
        dialog.updateProgress(42)

        assertTrue((dialog.downloadDialog as Dialog).isShowing)
        assertEquals(42, (dialog.progressBar as ProgressBar).progress)
        assertEquals("42 % Downloaded", dialog.txtDownloadPercentage.let { (it as android.widget.TextView).text.toString() })
        // A second show keeps the one dialog.
        val first = dialog.downloadDialog
        dialog.showDownloadDialog()
        // Identity (===) proves the same object is kept; equality alone would not.
        assertTrue(first === dialog.downloadDialog)
    }
}
