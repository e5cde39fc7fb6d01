/*
 * Handles a load failure that arrives as a plain Object by casting it to Throwable and sorting it
 * by type. The seven listed network and I/O exception types are logged and the method returns.
 * Anything else is thrown again, wrapped in an IllegalStateException, so the failure reaches
 * whoever delivered it.
 */
package lottie;

import com.airbnb.lottie.LottieAnimationView;

import util.LottieFlags;
import util.LottieGlobals;
import util.LottieLogger;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class CompositionLoadErrorListener implements ResultListener {
    // Network failures are only logged; any other failure is treated as a parse error.
    @Override
    public final void onResult(Object obj) {
        // An argument that is not a Throwable fails here with a ClassCastException.
        Throwable th = (Throwable) obj;
        CompositionLoadErrorListener loadListener = LottieAnimationView.o;
        LottieFlags flags = LottieGlobals.flags;
        // InterruptedIOException also covers its subclass SocketTimeoutException, so timeouts take
        // the logging path.
        if (!(th instanceof SocketException) && !(th instanceof ClosedChannelException)
                && !(th instanceof InterruptedIOException) && !(th instanceof ProtocolException)
                && !(th instanceof SSLException) && !(th instanceof UnknownHostException)
                && !(th instanceof UnknownServiceException)) {
            throw new IllegalStateException("Unable to parse composition", th);
        }
        LottieLogger.error("Unable to load composition.", th);
    }
}
