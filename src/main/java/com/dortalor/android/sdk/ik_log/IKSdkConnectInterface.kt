/*
 * Declares the calls the SDK makes on the log viewer's binder: register or drop a callback, read
 * or set the log level, and send data.
 */
package com.dortalor.android.sdk.ik_log

import android.os.IInterface
import android.os.RemoteException
import com.dortalor.sdk.ik_sdk.connect.ConnectCallback

/**
 * The SDK's debug-log service (an AIDL interface): the SDK sends its log lines to a log viewer app
 * bound under this interface's name.
 */
interface IKSdkConnectInterface : IInterface {
    /**
     * Each call crosses processes, so it can fail with RemoteException if the viewer's process
     * dies.
     */
    @Throws(RemoteException::class)
    fun registerCallback(callback: ConnectCallback?)
    @Throws(RemoteException::class)
    fun setIkLogLevel(level: String?)
    @Throws(RemoteException::class)
    fun sendData(data: String?)
    @Throws(RemoteException::class)
    fun ikLogLevel(): String?

    @Throws(RemoteException::class)
    fun unregisterCallback(callback: ConnectCallback?)
}
