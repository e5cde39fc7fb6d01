/*
 * Describes one dependency registration: the scope it belongs to, its main type, the provider that
 * builds it, its kind and any extra types it binds. Its identity is primaryType plus
 * scopeQualifier, and toString renders a compact bracketed tag that leaves out the scope when it
 * is the root one.
 */
package app.di.definition

import app.navkey.RootKey
import app.scope.RootScopeHolder
import app.util.reflect.getJavaClassName
import kotlin.reflect.KClass

class BeanDefinition<T>(
    val scopeQualifier: RootKey,
    val primaryType: KClass<*>,
    val definition: AnyProvider<T>,
    val kind: BeanKind,
    var secondaryTypes: List<KClass<*>>,
) {

    /**
     * Two definitions are equal when type and scope match, even if provider, kind or secondary
     * bindings differ; hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        other as BeanDefinition<*>
        if (primaryType != other.primaryType) return false
        if (scopeQualifier != other.scopeQualifier) return false
        return true
    }

    override fun hashCode(): Int {
        var result = primaryType.hashCode()
        result = 31 * result + scopeQualifier.hashCode()
        return result
    }

    override fun toString(): String {
        val kindStr = kind.toString()
        val typeStr = "'${getJavaClassName(primaryType)}'"
        val qualifierStr = if (scopeQualifier == RootScopeHolder.rootQualifier) "" else ",scope:$scopeQualifier"
        val bindings = if (secondaryTypes.isNotEmpty())
            ",binds:" + secondaryTypes.joinToString(",", transform = TypeNameMapper)
        else ""

        return "[$kindStr:$typeStr$qualifierStr$bindings]"
    }

}
