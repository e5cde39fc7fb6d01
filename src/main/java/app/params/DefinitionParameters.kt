package app.params

import kotlin.reflect.KClass

open class DefinitionParameters(val _values: List<Any?>) {

    var index: Int? = null

    open fun <T : Any> nextOfType(clazz: KClass<T>): T? {
        if (_values.isEmpty()) return null
        val current = index
        // The first call reads position 0; the cursor stops at the last position, so further calls
        // keep returning that one.
        val next = when {
            current == null -> 0
            current < _values.lastIndex -> current + 1
            else -> _values.lastIndex
        }
        index = next

        // infer return type based on matching param value
        @Suppress("UNCHECKED_CAST")
        val sample = _values[next]?.takeIf { clazz.isInstance(it) } as T?

        // no match: step the index back so this position is read again next time
        if (sample == null) {
            // At position 0 the cursor resets to null, so the next call starts at 0 again; a null
            // value never matches.
            index = when {
                next == 0 -> null
                next > 0 -> next - 1
                else -> 0
            }
        }
        return sample
    }

    final override fun toString() = "DefinitionParameters" + _values.toList()
}
