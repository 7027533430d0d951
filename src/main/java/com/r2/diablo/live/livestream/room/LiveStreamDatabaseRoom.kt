/*
 * Room database with the single download_entity_info table at schema version 1, reached only
 * through downloadDao; schema export is off.
 */
package com.r2.diablo.live.livestream.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.r2.diablo.live.livestream.room.download.DownloadEntity
import com.r2.diablo.live.livestream.room.download.DownloadDao

@Database(entities = arrayOf(DownloadEntity::class), version = 1, exportSchema = false)
abstract class LiveStreamDatabaseRoom: RoomDatabase() {

    abstract fun downloadDao(): DownloadDao
}
