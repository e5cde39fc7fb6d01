/*
 * Lazily gets the system AlarmManager from the given Context on first call and returns that same
 * instance afterwards.
 */
package app.domain

import android.app.AlarmManager
import android.content.Context
import androidx.lifecycle.ViewModel

class AlarmViewModel : ViewModel() {
    var alarmManager: AlarmManager? = null

    fun getAlarmManager(mContext: Context): AlarmManager {
        if (alarmManager == null) {
            alarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        return alarmManager!!
    }
}
