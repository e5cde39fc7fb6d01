/*
 * Declares a single callback method that takes one ProgressValues object.
 */
package ocr2;

public interface ProgressCallback {
    public abstract void onProgress(ProgressValues progressValues);
}
