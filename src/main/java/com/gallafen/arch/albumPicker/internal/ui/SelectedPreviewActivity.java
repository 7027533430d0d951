package com.gallafen.arch.albumPicker.internal.ui;

import android.app.Activity;
import android.os.Bundle;

import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.gallafen.mall.picture.matisse.internal.ui.SelectedPreviewFragment;
import com.gallafen.mall.picture.matisse.ui.AlbumActivity;

import java.util.ArrayList;

/**
 * Opens the preview of already picked pictures (where they can be removed) for the activity's
 * result: its "extra_result_bundle" holds the pictures kept.
 */
public class SelectedPreviewActivity {
    public static void startForResult(Activity activity, ArrayList<Item> items, int position, int requestCode) {
        Bundle selection = new Bundle();
        selection.putParcelableArrayList("state_selection", items);
        Bundle args = new Bundle();
        args.putBundle("extra_default_bundle", selection);
        args.putInt("position", position);
        AlbumActivity.startForResult(activity, SelectedPreviewFragment.class, args, requestCode);
    }
}
