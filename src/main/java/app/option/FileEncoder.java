package app.option;

import java.io.File;

/**
 * Contract for writing an object to a file under given Options, with a boolean result.
 */
public interface FileEncoder {
    boolean encode(Object data, File file, Options options);
}
