/*
 * Declares one accessor for a string value that implementers supply.
 */
package app.navkey;

public interface ValueHolder {
    String getValue();
}
