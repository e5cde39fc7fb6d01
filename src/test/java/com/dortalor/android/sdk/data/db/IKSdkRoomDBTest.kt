/*
 * Round-trips ad configuration records through an in-memory Room instance of the SDK database via
 * its common ads DAO. One test writes an interstitial record whose adapters nest ad-unit DTOs. It
 * reads the record back field by field, deletes all such records and expects null. The other test
 * stores a per-screen widget record and compares its detail list. Equal lists show the nested data
 * comes back as written.
 */
package com.dortalor.android.sdk.data.db

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdUnitDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKAdapterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkInterDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDetailDto
import com.dortalor.android.sdk.data.dto.sdk.data.IKSdkProdWidgetDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IKSdkRoomDBTest {

    /**
     * Held only in memory, so nothing persists between tests; main-thread queries are allowed
     * because the DAO is called directly on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), IKSdkRoomDB::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.commonAdsDao()

    @Test
    fun storesAndReadsBackAdUnitConfiguration() {
        val adapters = listOf(
            IKAdapterDto(adNetwork = "admob", adPriority = 2, adData = listOf(IKAdUnitDto("unit-1", 3, 1, "inter", 9000L)))
        )
        dao.insertSDKInter(IKSdkInterDto(0).apply { label = "inter-v1"; maxQueue = 2; this.adapters = adapters })

        val stored = dao.getSDKInter()!!
        assertEquals("inter-v1", stored.label)
        assertEquals(2, stored.maxQueue)
        assertEquals(adapters, stored.adapters)

        dao.deleteAllSDKInter()
        assertNull(dao.getSDKInter())
    }

    @Test
    fun storesPerScreenConfiguration() {
        val detail = IKSdkProdWidgetDetailDto("home", "native", enable = true)
        dao.insertConfigWidget(IKSdkProdWidgetDto(label = "w", data = listOf(detail)))

        assertEquals(listOf(detail), dao.getConfigWidget()!!.data)
    }
}
