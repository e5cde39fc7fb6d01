/*
 * Provides a Koin qualifier whose value and text form are fixed, so any two instances are equal.
 */
package app.navkey

/** Key whose value is always "_root_". */
class RootKey : org.koin.core.qualifier.Qualifier {
    override val value: String get() = "_root_"
    override fun toString(): String = "_root_"

    /**
     * Constant, so equal instances hash alike.
     */
    override fun hashCode(): Int = -1466499394

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RootKey) return false
        if (this.value != other.value) return false
        return true
    }
}
