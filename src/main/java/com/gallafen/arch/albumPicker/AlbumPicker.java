package com.gallafen.arch.albumPicker;

import android.content.Intent;
import android.net.Uri;

import com.gallafen.mall.picture.matisse.ui.MatisseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the picker's result intent.
 */
public class AlbumPicker {
    /** The uris of the picked items; empty when there is no result. */
    public static List<Uri> getSelectedUris(Intent data) {
        List<Uri> uris = data == null ? null : data.getParcelableArrayListExtra(MatisseFragment.EXTRA_RESULT_SELECTION);
        return uris == null ? new ArrayList<Uri>() : uris;
    }
}
