/*
 * Adapts four kinds of function objects to the LiveData Observer interface through one class. Each
 * public constructor tags the wrapped function with a code, and every override switches on that
 * code to cast the function back. Equality and hashing go through the wrapped function, so two
 * adapters around the same function count as one observer.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import app.favourites.ui.FavActionHandler
import app.ui.helpers.ConversationListCallback
import app.ui.helpers.TranslationHistoryAction
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter private constructor(
    private val type: Int,
    private val function: Any,
) : Observer<Any?>,
    FunctionAdapter {

    /**
     * Codes 2, 4, 6 and 8 are set only by these constructors. Code 8 falls to the else branches,
     * so any other code would be treated as a FavActionHandler and fail the cast.
     */
    constructor(function: FailedTaskBlock) : this(2, function)

    constructor(function: ConversationListCallback) : this(4, function)

    constructor(function: TranslationHistoryAction) : this(6, function)

    constructor(function: FavActionHandler) : this(8, function)

    override fun onChanged(any: Any?) {
        when(type) {
            2 -> {
                function as FailedTaskBlock
                function(any)
            }

            4 -> {
                with(function as ConversationListCallback) {
                    invoke(any)
                }
            }

            6 -> {
                with(function as TranslationHistoryAction) {
                    invoke(any)
                }
            }

            else -> {
                with(function as FavActionHandler) {
                    invoke(any)
                }
            }
        }
    }

    /**
     * Matches any Observer that is also a FunctionAdapter whose delegate equals the wrapped
     * function. Observer maps that compare by equality, as LiveData's does, then treat a fresh
     * adapter around the same function as the one already registered.
     */
    override fun equals(other: Any?): Boolean = when(type) {
        2 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as FailedTaskBlock
            ) == other.getFunctionDelegate()
        }

        4 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as ConversationListCallback
            ) == other.getFunctionDelegate()
        }

        6 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as TranslationHistoryAction
            ) == other.getFunctionDelegate()
        }

        else -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as FavActionHandler
            ) == other.getFunctionDelegate()
        }
    }

    /**
     * Uses the wrapped function's hash so that it stays consistent with equals.
     */
    override fun hashCode(): Int = when(type) {
        2 -> (function as FailedTaskBlock).hashCode()
        4 -> (function as ConversationListCallback).hashCode()
        6 -> (function as TranslationHistoryAction).hashCode()
        else -> (function as FavActionHandler).hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = when(type) {
        2 -> function as FailedTaskBlock
        4 -> function as ConversationListCallback
        6 -> function as TranslationHistoryAction
        else -> function as FavActionHandler
    }
}
