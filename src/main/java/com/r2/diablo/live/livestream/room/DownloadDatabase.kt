package com.r2.diablo.live.livestream.room

import androidx.room.Room
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.livestream.room.download.DownloadDao

/**
 * The live room's download records, in the "live_stream_download" database.
 */
object DownloadDatabase {
    @Volatile
    private var database: LiveStreamDatabaseRoom? = null

    /** The records' DAO; null when the database can't be opened. */
    @JvmStatic
    fun getDao(): DownloadDao? = open()?.downloadDao()

    @Synchronized
    private fun open(): LiveStreamDatabaseRoom? {
        if (database == null) {
            database = try {
                Room.databaseBuilder(EnvironmentSettings.getInstance().application,
                    LiveStreamDatabaseRoom::class.java, "live_stream_download").build()
            } catch (e: RuntimeException) {
                Logger.e(e)
                null
            }
        }
        return database
    }
}
