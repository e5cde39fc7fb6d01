package app.recycle;

/**
 * ObjectFactory interface for use with pools.
 */
public interface ObjectFactory {

  /** Return a new instance of the object. */
  Object create();
}
