/*
 * Builds one Retrofit ApiService with Gson conversion, created on first use of the object and
 * shared by every caller.
 */
package com.helper.language.networkk.dicc

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import translate.all.language.translator.cameratranslator.util.ApiService

/**
 * Retrofit rejects a base URL whose path does not end in a slash, so an override set through the
 * property must keep the trailing slash.
 */
object DiccClientt {
    /** The system property "dictionary.baseUrl" points the service at another server. */
    val dictionaryService: ApiService = Retrofit.Builder()
        .baseUrl(System.getProperty("dictionary.baseUrl", "https://api.dictionaryapi.dev/api/v2/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
