package com.wa.base.wa.model;

import com.wa.base.wa.adapter.WaApplication;

import java.io.File;

/**
 * Where the saved stat files of each upload level live: one folder per level under the host's
 * save directory.
 */
public class WaModel {
    public static String genDirsPath(int level) {
        return WaApplication.getInstance().getSavedDir() + File.separator + "level" + level;
    }
}
