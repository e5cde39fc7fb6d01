// Stand-in for Playgap (io.playgap.sdk, not served): why initialization failed.
package io.playgap.sdk;

public class InitError {
    private final String message;

    public InitError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
