/*
 * Pairs a module with its singleton provider; equality compares both.
 */
package app.di.definition

import app.di.module.KoinModule
import di2.SingletonProvider

data class KoinDefinition(
    val module: KoinModule,
    val factory: SingletonProvider
)
