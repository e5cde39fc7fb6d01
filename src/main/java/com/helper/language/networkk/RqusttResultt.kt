/*
 * Success holds the parsed data as Any, so callers must cast it; Error carries only an exception.
 */
package com.helper.language.networkk

/**
 * The outcome of a dictionary lookup. An Error's exception message is the reason: "1" no entry
 * for the word, "2" the service answered with an error, "3" the service could not be reached.
 */
sealed class RqusttResultt {
    class Success(val data: Any) : RqusttResultt()
    class Error(val exception: Exception) : RqusttResultt()
}
