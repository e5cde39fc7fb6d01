/*
 * Builds the Room database behind AppDatabase in the file "translate.db", using the Android
 * context held by the Koin scope passed to invoke.
 */
package app.di2

import androidx.room.Room
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import translate.all.language.translator.cameratranslator.db.AppDatabase

class AppDatabaseDefinition(arity: Int) : Lambda<AppDatabase>(arity), Function2<Scope, ParametersHolder, AppDatabase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppDatabase =
        Room.databaseBuilder(
            scope.androidContext(),
            AppDatabase::class.java,
            "translate.db"
        ).build()

    companion object {
        // The arity 2 matches the two arguments of invoke.
        @JvmField val instance = AppDatabaseDefinition(2)
    }
}
