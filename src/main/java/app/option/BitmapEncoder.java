/*
 * An encoder that, besides writing to a file, reports a size for given options.
 */
package app.option;

public interface BitmapEncoder extends FileEncoder {
    int getSize(Options options);
}
