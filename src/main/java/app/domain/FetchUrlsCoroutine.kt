/*
 * Requests the URL list through the view model's translation service and posts the body to
 * translationResult on success; otherwise posts "exceed" for 411, "network_error" for 429 and the
 * response message for any other code to translationError.
 */
package app.domain

suspend fun fetchUrls(translationViewModel: TranslationViewModel) {
    val result =
        translationViewModel.repository.translationService.getUrls()
    if (result.isSuccessful) {
        translationViewModel.translationResult.postValue(result.body())
        return
    }
    when (result.code()) {
        411 -> {
            translationViewModel.translationError.postValue("exceed")
            return
        }

        429 -> {
            translationViewModel.translationError.postValue("network_error")
            return
        }

        else -> {
            translationViewModel.translationError.postValue(result.message())
            return
        }
    }
}
