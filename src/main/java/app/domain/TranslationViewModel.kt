package app.domain

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.TranslationWorkspace
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TranslationViewModel(val repository: TranslationWorkspace) : ViewModel() {
    val translationResult = MutableLiveData<Any?>()
    val translationError = MutableLiveData<String?>()
    val loadingState = MutableLiveData<Any?>()
    var translationJob: Job? = null
    var sourceBitmap: Bitmap? = null
    var resultBitmap: Bitmap? = null
    var lastSourceLanguage = ""
    var lastTargetLanguage = ""
    val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, exception ->
            Log.d("HandlerError", exception.toString())
            translationError.postValue("network_error")
        }

    fun translateText(sourceLanguage: String, translateLanguage: String, queryText: String) {
        // Each call replaces translationJob without cancelling the previous job, so an older
        // request can still post afterwards. postValue is needed because this runs on the IO
        // dispatcher. Thrown exceptions, such as network failures, reach exceptionHandler, which
        // logs them and posts "network_error" to translationError.
        translationJob = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val result =
                repository.translationService.getTranslation1(
                    sourceLanguage,
                    translateLanguage,
                    queryText
                )
            if (result.isSuccessful) {
                translationResult.postValue(result.body())
                return@launch
            }
            // 411 maps to "exceed" and 429 maps to "network_error". Any other status posts the
            // HTTP reason phrase.
            when (result.code()) {
                411 -> {
                    translationError.postValue("exceed")
                    return@launch
                }

                429 -> {
                    translationError.postValue("network_error")
                    return@launch
                }

                else -> {
                    translationError.postValue(result.message())
                    return@launch
                }
            }
        }
    }

    /** The favourites screen's clear-all: the same delete as the "fav" confirmation. */
    fun deleteAllFavourite() {
        repository.translationHistoryDao.deleteAllFav()
    }

    override fun onCleared() {
    }
}
