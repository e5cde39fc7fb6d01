/*
 * Coroutine exception handler that prints an uncaught throwable's stack trace and then posts its
 * message to the owning TranslationViewModel's error LiveData, so observers of that LiveData see
 * the failure.
 */
package app.domain;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final TranslationViewModel owner;

    public LoggingExceptionHandler(CoroutineExceptionHandler.Key key, TranslationViewModel translationViewModel) {
        super(key);
        this.owner = translationViewModel;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public void handleException(CoroutineContext context, Throwable throwable) {
        throwable.printStackTrace();
        // postValue is used because the handler can run on whatever thread the failing coroutine
        // used. A throwable with no message posts null.
        this.owner.getTranslationError().postValue(throwable.getMessage());
    }
}
