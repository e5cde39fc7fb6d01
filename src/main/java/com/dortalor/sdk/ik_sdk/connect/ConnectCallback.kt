package com.dortalor.sdk.ik_sdk.connect

import android.os.IInterface

/** The log viewer's side of [com.dortalor.android.sdk.ik_log.IKSdkConnectInterface] (an AIDL callback). */
interface ConnectCallback : IInterface
