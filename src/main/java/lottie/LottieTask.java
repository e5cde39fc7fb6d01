/*
 * Runs a Callable that yields a ResultValue, either inline or on a shared cached thread pool, and
 * accepts the outcome only once. setResult posts an ActionRunnable to a main-looper Handler. A
 * listener added after a result exists is called at once with the value or the exception, and is
 * still kept. The listener sets keep insertion order and drop duplicates.
 */
package lottie;

import android.os.Handler;
import android.os.Looper;

import app.ui.callbacks.ActionRunnable;

import util.LottieLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LottieTask {
    /**
     * Shared by all tasks; the cached pool reuses idle threads and creates new ones when none is
     * free.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public final LinkedHashSet successListeners = new LinkedHashSet(1);
    public final LinkedHashSet failureListeners = new LinkedHashSet(1);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so a result set on a worker thread is visible to readers on other threads.
     */
    public volatile ResultValue result = null;

    public LottieTask(Callable callable, boolean runSynchronously) {
        if (runSynchronously) {
            try {
                setResult((ResultValue) callable.call());
            } catch (Throwable th) {
                // Any Throwable from the callable, Errors included, is stored as a failed result
                // instead of escaping the constructor.
                setResult(new ResultValue(th));
            }
        } else {
            // WidgetAdCallback receives this task and the callable so the work runs off the
            // calling thread.
            executor.execute(new WidgetAdCallback(this, callable));
        }
    }

    public final synchronized void addFailureListener(ResultListener listener) {
        ResultValue result = this.result;
        if (result != null) {
            Throwable exception = result.exception;
            if (exception != null) {
                // A listener added after a failure hears about it immediately on the caller's
                // thread, and is also kept for later notifications.
                listener.onResult(exception);
            }
        }
        this.failureListeners.add(listener);
    }

    public final synchronized void addSuccessListener(ResultListener listener) {
        ResultValue result = this.result;
        // Only a non-null value triggers the immediate call.
        if (!(result == null || result.value == null)) {
            listener.onResult(result.value);
        }
        this.successListeners.add(listener);
    }

    public final synchronized void notifyFailureListeners(Throwable th) {
        // Iterating over a copy lets a listener add or remove listeners during the loop without a
        // ConcurrentModificationException.
        ArrayList arrayList = new ArrayList(this.failureListeners);
        if (arrayList.isEmpty()) {
            // With no failure listener registered, the error is only logged.
            LottieLogger.error("Lottie encountered an error but no failure listener was added:", th);
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((ResultListener) it.next()).onResult(th);
        }
    }

    public final synchronized void removeFailureListener(ErrorImageListener errorImageListener) {
        this.failureListeners.remove(errorImageListener);
    }

    public final void setResult(ResultValue result) {
        // Only the first result is accepted; any later call throws an IllegalStateException.
        if (this.result == null) {
            this.result = result;
            ActionRunnable ramDiskLoader = new ActionRunnable(this, 4);
            // The follow-up runs later on the main looper, not on the thread that set the result.
            this.mainHandler.post(ramDiskLoader);
            return;
        }
        throw new IllegalStateException("A task may only be set once.");
    }
}
