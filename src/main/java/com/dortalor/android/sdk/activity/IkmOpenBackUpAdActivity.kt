/*
 * A bare activity that shows the open-ad container layout; inflateAdLayout gives a fresh native
 * full-screen view for each ad.
 */
package com.dortalor.android.sdk.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import translate.all.language.translator.cameratranslator.R

/** The app-open backup screen: the cached app-open native ad, shown full screen ([com.dortalor.sdk.ik_sdk.interad.LoadingTask]). */
class IkmOpenBackUpAdActivity : AppCompatActivity() {
    /**
     * As a compile-time constant, trackingTag is inlined at each use and needs no instance.
     */
    companion object {
        /** The screen name its tracking events carry. */
        const val trackingTag = "open_backup"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ikml_open_activity)
    }

    /** A fresh full-screen native layout for the ad. */
    fun inflateAdLayout(): View = LayoutInflater.from(this).inflate(R.layout.layout_native_full, null, false)
}
