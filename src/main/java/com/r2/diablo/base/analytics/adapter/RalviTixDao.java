package com.r2.diablo.base.analytics.adapter;

import android.content.Context;

import ralvitix.stat.DefaultRalviTixDao;

public class RalviTixDao extends DefaultRalviTixDao {

    public RalviTixDao(Context context) {
        super(context);
    }

    /**
     * Same storage as DefaultRalviTixDao, with a module name added.
     */
    public RalviTixDao(Context context, String moduleName) {
        super(context, moduleName, "");
    }

}
