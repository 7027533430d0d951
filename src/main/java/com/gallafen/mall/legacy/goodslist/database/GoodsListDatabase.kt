/*
 * Room database holding the visit-log and server-info tables, opened through the companion as one
 * shared instance that is built on first use; the accessor the presenter calls forwards to the
 * abstract DAO getter.
 */
package com.gallafen.mall.legacy.goodslist.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.gallafen.mall.legacy.goodslist.bean.GoodsVisitLog
import com.gallafen.mall.legacy.goodslist.bean.ServerInfo

@Database(entities = [GoodsVisitLog::class, ServerInfo::class], version = 1, exportSchema = false)
abstract class GoodsListDatabase : RoomDatabase() {

    abstract fun serverInfoDao(): GoodsVisitDao

    abstract fun goodsVisitDao(): GoodsServerDao

    /** The visit log table, under the name the presenter reads it by. */
    fun goodsVisitLogDao(): GoodsVisitDao = serverInfoDao()

    companion object {
        const val DB_NAME = "db_goods_list.db"

        private var instance: GoodsListDatabase? = null

        // Synchronized so that concurrent first calls build only one instance; later calls return
        // the cached one.
        @Synchronized
        fun getDatabase(context: Context): GoodsListDatabase? {
            if (instance == null) {
                // Queries may run on the main thread, and a version change drops and recreates the
                // tables instead of migrating them.
                instance = Room.databaseBuilder(context, GoodsListDatabase::class.java, DB_NAME)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build()
            }

            return instance
        }

        /** The database, built on first use. */
        fun getInstance(context: Context): GoodsListDatabase = getDatabase(context)!!
    }
}
