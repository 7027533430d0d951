/*
 * Defines a Room database over visit logs and server info, reached through a lazily built
 * process-wide singleton that allows main-thread queries.
 */
package com.gallafen.mall.goodslist3.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.goods.list.visit.dao.VisitLogDao
import com.gallafen.mall.goodslist3.bean.GoodsVisitLog
import com.gallafen.mall.goodslist3.menu.bean.ServerInfo

/**
 * 简单使用，允许在主线程查询。
 */
@Database(entities = [GoodsVisitLog::class, ServerInfo::class], version = 1, exportSchema = false)
abstract class GoodsListDatabase : RoomDatabase() {

    abstract fun getVisitLogDao(): VisitLogDao

    companion object {
        private var instance: GoodsListDatabase? = null

        /**
         * Synchronized so concurrent first calls build only one instance; later calls return it
         * and ignore their context.
         */
        @Synchronized
        fun getDatabase(context: Context): GoodsListDatabase {
            instance?.let { return it }
            return Room.databaseBuilder(context, GoodsListDatabase::class.java, "db_goods_list.db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build().apply {
                        instance = this
                    }
        }
    }

}
