// Stand-in for Firebase Cloud Messaging (firebase-messaging, not served): the notification keys of a message.
package com.google.firebase.messaging;

import android.os.Bundle;

public class NotificationParams {
    private final Bundle data;

    public NotificationParams(Bundle data) {
        this.data = data;
    }

    public String getString(String key) {
        return data.getString(key);
    }
}
