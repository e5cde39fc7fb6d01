package target;

import app.display.LifecycleListener;

import android.graphics.drawable.Drawable;

import request.Request;
import resource.Resource;

/**
 * Receives the load callbacks of a {@link Request} and reports the size to load at.
 */
public interface Target extends LifecycleListener {

  void onLoadStarted(Drawable placeholder);

  void onLoadFailed(Drawable errorDrawable);

  void onResourceReady(Object resource,
      Resource frameAnimation);

  void onLoadCleared(Drawable placeholder);

  /**
   * The size to load at is delivered to cb; removeCallback withdraws a cb passed here.
   */
  void getSize(SizeCallback cb);

  void removeCallback(SizeCallback cb);

  void setRequest(Request request);

  Request getRequest();
}
