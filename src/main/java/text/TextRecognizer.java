package text;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.api.OptionalModuleApi;

import java.io.Closeable;

/**
 * As a Closeable it works with try-with-resources, and as a lifecycle observer it closes on
 * destroy.
 */
public interface TextRecognizer extends Closeable, LifecycleObserver, OptionalModuleApi {
    /**
     * Closes {@link TextRecognizer}; also invoked when the observed lifecycle is destroyed.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();

}
