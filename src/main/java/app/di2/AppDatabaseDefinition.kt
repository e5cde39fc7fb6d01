package app.di2

import app.params.a_2
import androidx.room.Room
import app.viewmodel.c_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import translate.all.language.translator.cameratranslator.db.AppDatabase

/**
 * Each call builds a new Room database on "translate.db"; kinds 10 to 12 depend on it.
 */
class AppDatabaseDefinition(arity: Int) : Lambda<Any>(arity), Function2<c_2, a_2, Any> {
    override fun invoke(scope: c_2, parameters: a_2): AppDatabase =
        Room.databaseBuilder(
            com.bumptech.glide.d_2.b(scope),
            AppDatabase::class.java,
            "translate.db"
        ).build() as AppDatabase

    companion object {
        /**
         * The single shared definition; arity 2 matches invoke's two arguments.
         */
        @JvmField val instance = AppDatabaseDefinition(2)
    }
}
