package target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the load callbacks of a {@link Request} and reports the size to load at.
 */
public interface Target extends LifecycleListener {

  void onLoadStarted(Drawable placeholder);

  void onLoadFailed(Drawable errorDrawable);

  void onResourceReady(Object resource,
      Transition frameAnimation);

  void onLoadCleared(Drawable placeholder);

  /**
   * The size to load at is delivered to cb; removeCallback withdraws a cb passed here.
   */
  void getSize(SizeReadyCallback cb);

  void removeCallback(SizeReadyCallback cb);

  void setRequest(Request request);

  Request getRequest();
}
