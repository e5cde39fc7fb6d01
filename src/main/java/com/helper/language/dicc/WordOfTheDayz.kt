/*
 * Pairs a word, its definition and a date, each kept as a plain string.
 */
package com.helper.language.dicc

data class WordOfTheDayz(val word: String, val definition: String ,val date: String)
