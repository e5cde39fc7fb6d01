/*
 * Plain holder that pairs a value map with a file descriptor and a timestamp.
 */
package cache;

import android.os.ParcelFileDescriptor;
import android.util.ArrayMap;

public final class CacheEntry {
  public final ArrayMap values = new ArrayMap();
  public ParcelFileDescriptor descriptor;
  public long timestamp;
}
