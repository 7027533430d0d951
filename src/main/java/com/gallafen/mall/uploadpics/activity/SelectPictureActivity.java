package com.gallafen.mall.uploadpics.activity;

import java.util.ArrayList;

/**
 * The pictures the user chose for an upload (web page or chat), handed from the picker to the
 * page that asked: at most MAX_UPLOADPIC of them, consumed (and cleared) by that page.
 */
public final class SelectPictureActivity {
    public static int MAX_UPLOADPIC = 9;
    public static final ArrayList<String> selectedPicture = new ArrayList<>();

    private SelectPictureActivity() {
    }
}
