/*
 * On a load failure, shows the view's fallback image resource if one is set. It then passes the
 * Throwable to the view's own failure listener, or to the shared static listener when the view has
 * none.
 */
package lottie;

import com.airbnb.lottie.LottieAnimationView;

public final class ErrorImageListener implements ResultListener {

    public final LottieAnimationView view;

    public ErrorImageListener(LottieAnimationView view) {
        this.view = view;
    }

    @Override
    public final void onResult(Object t) {
        Throwable exception = (Throwable) t;
        LottieAnimationView lottieAnimationView = this.view;
        int i = lottieAnimationView.d;
        // Zero means no fallback resource, so the current image stays in place.
        if (i != 0) {
            lottieAnimationView.setImageResource(i);
        }
        ResultListener loadListener = lottieAnimationView.c;
        if (loadListener == null) {
            loadListener = LottieAnimationView.o;
        }
        loadListener.onResult(exception);
    }
}
