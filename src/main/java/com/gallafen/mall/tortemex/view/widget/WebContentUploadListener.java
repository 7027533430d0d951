/*
 * Implements SelectPicDialog.UploadListener around one WebContentSelectTask, so a picked list of
 * path strings can reach the WebContent that task keeps.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.ali.fixHelper;

import java.util.ArrayList;

class WebContentUploadListener implements SelectPicDialog.UploadListener{
    final WebContentSelectTask selectTask;

    static {
        fixHelper.fixfunc(new int[]{1850, 1});
    }

    WebContentUploadListener(WebContentSelectTask task) {
        this.selectTask = task;
    }

    @Override
    public native void onClickUpload(ArrayList<String> pictures);
}
