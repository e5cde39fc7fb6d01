// Stand-in for Firebase Cloud Messaging (firebase-messaging, not served): with no server, the token is a fixed
// local one and topic calls complete at once.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        FirebaseApp.getInstance();
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult("stub-fcm-token");
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Topic names are not checked, while the SDK rejects names outside its allowed pattern.
        Log.i("FirebaseMessaging", "subscribed to " + topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Log.i("FirebaseMessaging", "unsubscribed from " + topic);
        return Tasks.forResult(null);
    }
}
