/*
 * Wraps a callback object with an integer tag, so two observers over the same callback can compare
 * equal. The secondary constructors fix the tag from the callback's class or, for FailedTaskBlock,
 * from the marker's parameter type. Invoking, equality, hashing and exposing the delegate all
 * switch on that tag and cast the stored function back.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * The types of ObserverFunctionAdapter that no file constructs, moved here unchanged and kept
 * out of the build: the callback classes they wrap (ShowedCoroutineBlock, ShowFailListener and
 * the FailedTaskBlocks of types 3, 5 and 7) exist nowhere in the app, so what they ran cannot be
 * told.
 */
private class ObserverFunctionAdapterUnusedCases(private val type: Int, private val function: Any) {
    /**
     * Types 2, 3, 5 and 7 all wrap FailedTaskBlock. Only the overload chosen by the marker's
     * parameter type sets the tag. The marker value itself is ignored.
     */
    constructor(function: FailedTaskBlock, marker: Byte) : this(3, function)
    constructor(function: FailedTaskBlock, marker: Char) : this(5, function)
    constructor(function: FailedTaskBlock, marker: Int) : this(7, function)
    /**
     * Each secondary constructor pairs its tag with the class the later branches cast to, so
     * objects built through them pass those casts. The primary constructor accepts any pairing.
     */
    constructor(function: ShowedCoroutineBlock) : this(0, function)
    constructor(function: ShowFailListener) : this(1, function)
            /**
             * Each type calls the stored function with the observed value. Types 3, 5 and 7 run
             * identical code, so they differ only in tag.
             */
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

            3 -> {
                with(function as FailedTaskBlock) {
                    invoke(any)
                }
            }

            5 -> {
                with(function as FailedTaskBlock) {
                    invoke(any)
                }
            }

            7 -> {
                with(function as FailedTaskBlock) {
                    invoke(any)
                }
            }

        /**
         * Equal only to another Observer that is also a FunctionAdapter over an equal function.
         * The tag is not compared, so a type 3 adapter and a type 5 adapter over one block are
         * equal.
         */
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

        3 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as FailedTaskBlock
            ) == other.getFunctionDelegate()
        }

        5 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as FailedTaskBlock
            ) == other.getFunctionDelegate()
        }

        7 -> {
            other is Observer<*> && other is FunctionAdapter && (
                function as FailedTaskBlock
            ) == other.getFunctionDelegate()
        }

        /**
         * The hash follows the wrapped function alone, matching equals: equal functions hash alike
         * whatever the tag.
         */
        0 -> (function as ShowedCoroutineBlock).hashCode()
        1 -> (function as ShowFailListener).hashCode()
        3 -> (function as FailedTaskBlock).hashCode()
        5 -> (function as FailedTaskBlock).hashCode()
        7 -> (function as FailedTaskBlock).hashCode()
        /**
         * The delegate is the wrapped function itself, which is what another adapter's equals
         * compares against.
         */
        0 -> function as ShowedCoroutineBlock
        1 -> function as ShowFailListener
        3 -> function as FailedTaskBlock
        5 -> function as FailedTaskBlock
        7 -> function as FailedTaskBlock
}
