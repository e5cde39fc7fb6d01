package app.dispatch;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;


import java.io.Serializable;
import java.util.ArrayList;

import translate.all.language.translator.cameratranslator.model.Conversation;
import translate.all.language.translator.cameratranslator.model.TranslationHistory;

/**
 * Wrappers around the typed extra, parcelable and back-callback APIs.
 */
public abstract class BundleIntentCompat {

    /**
     * Retrieves the HashMap extra stored under {@code "ik_hp_mdt"}.
     *
     * @param intent the host intent
     * @return the extra, or {@code null}
     */
    public static Serializable getHashMapExtra(Intent intent) {
        // The Class-typed overload exists only from API 33. It returns null when the key is
        // missing or the value is not a HashMap.
        return intent.getSerializableExtra("ik_hp_mdt",
                java.util.HashMap.class);
    }

    /**
     * Returns resolve flags with no flags set.
     *
     * @return resolve flags of value 0
     */
    public static PackageManager.ResolveInfoFlags defaultResolveFlags() {
        // ResolveInfoFlags exists only from API 33. A value of 0L means no resolve flags are set.
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    /**
     * Retrieves the Messenger extra stored under {@code "ClientCallbackMessenger"}.
     *
     * @param intent the client intent
     * @return the Messenger extra, or {@code null}
     */
    public static Object getClientMessenger(Intent intent) {
        // Returns null when the key is absent or holds something other than a Messenger. This
        // overload needs API 33.
        return intent.getParcelableExtra(
                "ClientCallbackMessenger", Messenger.class);
    }

    /**
     * Retrieves the {@link TranslationHistory} stored under {@code "data"}.
     *
     * @param bundle the bundle to read
     * @return the {@link TranslationHistory}, or {@code null}
     */
    public static Object getTranslationData(Bundle bundle) {
        return bundle.getParcelable(
                "data", TranslationHistory.class);
    }

    /**
     * Retrieves the translation history list stored under {@code "list"}.
     *
     * @param bundle the bundle to read
     * @return the history list, or {@code null}
     */
    public static ArrayList getTranslationHistoryList(Bundle bundle) {
        // The key "list" is also read by getConversationList. The class argument decides which
        // element type is expected, so one bundle cannot serve both.
        return bundle.getParcelableArrayList(
                "list", TranslationHistory.class);
    }

    /**
     * Registers a back callback with the default priority.
     *
     * @param pipeline the dispatcher to register with
     * @param cb       the back callback
     */
    public static void registerBackCallback(OnBackInvokedDispatcher pipeline,
                                            OnBackInvokedCallback cb) {
        // OnBackInvokedDispatcher needs API 33. At the same priority, the most recently registered
        // callback is invoked first.
        pipeline.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, cb);
    }

    /**
     * Registers a {@link OnBackInvokedCallback} with the default priority.
     *
     * @param dispatcher the dispatcher to register with
     * @param callback   the back callback
     */
    public static void registerBackInvokedCallback(OnBackInvokedDispatcher dispatcher,
                                                   OnBackInvokedCallback callback) {
        // This does the same registration as registerBackCallback.
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    /**
     * Retrieves the {@link Conversation} extra stored under {@code "conversation"}.
     *
     * @param intent the host intent
     * @return the {@link Conversation} extra, or {@code null}
     */
    public static Object getConversationExtra(Intent intent) {
        return intent.getParcelableExtra("conversation", Conversation.class);
    }

    /**
     * Retrieves the conversation list stored under {@code "list"}.
     *
     * @param bundle the bundle to read
     * @return the conversation list, or {@code null}
     */
    public static ArrayList getConversationList(Bundle bundle) {
        return bundle.getParcelableArrayList("list", Conversation.class);
    }

    /**
     * Registers a {@link OnBackInvokedCallback} with the default priority.
     *
     * @param dispatcher the dispatcher to register with
     * @param callback   the back callback
     */
    public static void registerBackListener(OnBackInvokedDispatcher dispatcher,
                                            OnBackInvokedCallback callback) {
        // This is identical to registerBackInvokedCallback and registerBackHandler; each call adds
        // another registration.
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    /**
     * Registers a {@link OnBackInvokedCallback} with the default priority.
     *
     * @param dispatcher the dispatcher to register with
     * @param callback   the back callback
     */
    public static void registerBackHandler(OnBackInvokedDispatcher dispatcher,
                                           OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

}
