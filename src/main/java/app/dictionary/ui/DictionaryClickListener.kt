/*
 * Handles taps on the word-detail screen, and the action code given at construction picks the
 * behaviour: 0 shares and 1 copies the text the view model builds, 2 toggles the bookmark flag of
 * the current recent word, and any other code goes back. Share and copy do nothing when the built
 * text is empty.
 */
package app.dictionary.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.lifecycle.viewModelScope

import com.helper.language.utilitiess.showToastMessage

import kotlinx.coroutines.launch

import translate.all.language.translator.cameratranslator.R
import translate.all.language.translator.cameratranslator.dic.dicdetial.DictionaryBrieflyDetailsActivity

class DictionaryClickListener(private val activity: DictionaryBrieflyDetailsActivity, private val action: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      0 -> {
        val wordText = activity.viewModel.buildWordText()
        // An empty string means there was no record or no response to parse, so no chooser opens.
        if (wordText.isNotEmpty()) {
          val sendIntent = Intent().apply {
            setAction(Intent.ACTION_SEND)
            putExtra(Intent.EXTRA_TEXT, wordText.trim())
            setType("text/plain")
          }
          val shareIntent = Intent.createChooser(sendIntent, "Share Application")
          activity.startActivity(shareIntent)
        }
      }

      1 -> {
        val wordText = activity.viewModel.buildWordText()
        if (wordText.isNotEmpty()) {
          val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          val clip = ClipData.newPlainText("translator2", wordText)
          clipboardManager.setPrimaryClip(clip)
          activity.showToastMessage(activity.getString(R.string.text_copied_successfully))
        }
      }

      2 -> {
        val recentWord = activity.viewModel.recentLiveData.value
        if (recentWord != null) {
          // Any value other than 1 counts as not bookmarked and becomes 1, and only 1 flips back
          // to 0.
          if (recentWord.bookmark != 1) {
            recentWord.bookmark = 1
            activity.binding.favoriteIcon.setImageResource(R.drawable.ic_dictionary_bookmark_recent_filled)
            activity.showToastMessage(activity.getString(R.string.add_to_favorites))
          } else {
            recentWord.bookmark = 0
            activity.binding.favoriteIcon.setImageResource(R.drawable.ic_dictionary_bookmark_recent)
            activity.showToastMessage(activity.getString(R.string.remove_from_favorites))
          }
          // The record is changed in place first, and then that same instance is written through
          // the repository on the view model's coroutine scope. The icon and toast therefore
          // update before the write finishes.
          activity.viewModel.viewModelScope.launch {
            activity.viewModel.dicRepository.bookmarkRecent(recentWord)
          }
        }
      }

      else -> activity.onBackClicked()
    }
  }
}
