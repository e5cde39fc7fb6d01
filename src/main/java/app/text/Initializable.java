/*
 * Declares a single no-argument, void initialize method that implementing classes provide.
 */
package app.text;

public interface Initializable {
    void initialize();
}
