/*
 * Picks one word of the day from a fixed list of seven by day of the year, and pairs it with
 * today's date as text.
 */
package com.helper.language.utilitiess

import com.helper.language.dicc.WordOfTheDayz
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The dictionary's words of the day (sports words of the Olympic games), one per day in turn. */
private val olympicsWords = listOf(
    "athlete" to "A person who is trained or skilled in sports and physical exercise.",
    "medal" to "A metal disc given as an award for winning or taking part in a competition.",
    "torch" to "A burning stick carried to give light; at the games, the flame carried to the stadium.",
    "podium" to "A small platform on which the winners of a competition stand.",
    "relay" to "A race between teams in which each member runs one part of the distance.",
    "marathon" to "A long-distance running race of about 42 kilometres.",
    "stadium" to "A large sports ground surrounded by rows of seats."
)

/** Today's word, its meaning and today's date (dd/MM/yyyy). */
fun getOlympicsWords(): WordOfTheDayz {
    // The day is decided by the device's default time zone and locale.
    val today = Calendar.getInstance()
    // DAY_OF_YEAR starts at 1, so day 1 gives index 1 (medal), day 7 gives index 0 (athlete) and
    // day 45 gives 45 % 7 = 3 (podium).
    val (word, definition) = olympicsWords[today.get(Calendar.DAY_OF_YEAR) % olympicsWords.size]
    // Locale.US keeps the date digits Western whatever the device language is.
    return WordOfTheDayz(word, definition, SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date()))
}
