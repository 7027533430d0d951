package com.gallafen.mall.goodslist.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The goods list's local database: the game servers fetched per client, so the server menu can
 * show them before the network answers.
 */
public abstract class GoodsListDatabase extends RoomDatabase {

    public static final String DB_NAME = "db_goods_list.db";

    public abstract GoodsServerDao serverDao();

    public static final Companion Companion = new Companion();

    /** The form the goods list's server menu reaches the database by. */
    public static final Companion instance = Companion;

    public static final class Companion {
        private GoodsListDatabase instance;

        public GoodsListDatabase getDao(Context context) {
            return getDatabase(context);
        }

        public synchronized GoodsListDatabase getDatabase(Context context) {
            if (instance == null) {
                instance = Room.databaseBuilder(context, GoodsListDatabase.class, DB_NAME)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return instance;
        }
    }
}
