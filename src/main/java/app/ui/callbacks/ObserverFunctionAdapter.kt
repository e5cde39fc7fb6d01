package app.ui.callbacks

import androidx.lifecycle.Observer
import app.favourites.ui.FavActionHandler
import app.ui.helpers.ConversationListCallback
import app.ui.helpers.TranslationHistoryAction
import kotlin.jvm.internal.FunctionAdapter

/**
 * One observer class wraps several callback kinds. The type tag records which constructor built
 * it, and every member casts function back by that tag.
 */
class ObserverFunctionAdapter private constructor(
    private val type: Int,
    private val function: Any,
) : Observer<Any?>,
    FunctionAdapter {

    constructor(function: FailedTaskBlock) : this(2, function)

    /**
     * Types 2, 3, 5 and 7 all wrap FailedTaskBlock. Only the overload chosen by the marker's
     * parameter type sets the tag. The marker value itself is ignored.
     */
    constructor(function: FailedTaskBlock, marker: Byte) : this(3, function)

    constructor(function: FailedTaskBlock, marker: Char) : this(5, function)

    constructor(function: FailedTaskBlock, marker: Int) : this(7, function)

    constructor(function: ShowedCoroutineBlock) : this(0, function)

    constructor(function: ShowFailListener) : this(1, function)

    constructor(function: ConversationListCallback) : this(4, function)

    constructor(function: TranslationHistoryAction) : this(6, function)

    constructor(function: FavActionHandler) : this(8, function)

    /**
     * A type that does not match the stored function throws ClassCastException. Tags above 7 fall
     * through to FavActionHandler.
     */
    override fun onChanged(any: Any?) {
        when(type) {
            0 -> {
                with(function as ShowedCoroutineBlock) {
                    invoke(any)
                }
            }

            1 -> {
                with(function as ShowFailListener) {
                    invoke(any)
                }
            }

            2 -> {
                function as FailedTaskBlock
                function(any)
            }

            3 -> {
                with(function as FailedTaskBlock) {
                    invoke(any)
                }
            }

            4 -> {
                with(function as ConversationListCallback) {
                    invoke(any)
                }
            }

            5 -> {
                with(function as FailedTaskBlock) {
                    invoke(any)
                }
            }

            6 -> {
                with(function as TranslationHistoryAction) {
                    invoke(any)
                }
            }

            7 -> {
                with(function as FailedTaskBlock) {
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
     * Equality compares the wrapped function with the other adapter's delegate. Two adapters built
     * around the same function are therefore equal, so LiveData.removeObserver can find an
     * observer created separately.
     */
    override fun equals(other: Any?): Boolean = when(type) {
        0 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as ShowedCoroutineBlock
            ) == other.getFunctionDelegate()
        }

        1 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as ShowFailListener
            ) == other.getFunctionDelegate()
        }

        2 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as FailedTaskBlock
            ) == other.getFunctionDelegate()
        }

        3 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as FailedTaskBlock
            ) == other.getFunctionDelegate()
        }

        4 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as ConversationListCallback
            ) == other.getFunctionDelegate()
        }

        5 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as FailedTaskBlock
            ) == other.getFunctionDelegate()
        }

        6 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as TranslationHistoryAction
            ) == other.getFunctionDelegate()
        }

        7 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as FailedTaskBlock
            ) == other.getFunctionDelegate()
        }

        else -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as FavActionHandler
            ) == other.getFunctionDelegate()
        }
    }

    /**
     * The hash comes from the wrapped function, which keeps it consistent with equals. Adapters
     * equal by delegate must hash alike for LiveData's observer map.
     */
    override fun hashCode(): Int = when(type) {
        0 -> (function as ShowedCoroutineBlock).hashCode()
        1 -> (function as ShowFailListener).hashCode()
        2 -> (function as FailedTaskBlock).hashCode()
        3 -> (function as FailedTaskBlock).hashCode()
        4 -> (function as ConversationListCallback).hashCode()
        5 -> (function as FailedTaskBlock).hashCode()
        6 -> (function as TranslationHistoryAction).hashCode()
        7 -> (function as FailedTaskBlock).hashCode()
        else -> (function as FavActionHandler).hashCode()
    }

    /**
     * Returns the same object that equals compares against, so the tag-to-type mapping must match
     * equals and onChanged.
     */
    override fun getFunctionDelegate(): Function<*> = when(type) {
        0 -> function as ShowedCoroutineBlock
        1 -> function as ShowFailListener
        2 -> function as FailedTaskBlock
        3 -> function as FailedTaskBlock
        4 -> function as ConversationListCallback
        5 -> function as FailedTaskBlock
        6 -> function as TranslationHistoryAction
        7 -> function as FailedTaskBlock
        else -> function as FavActionHandler
    }
}
