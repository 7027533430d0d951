/*
 * Opens the system picker right away in onCreate. Each returned picture uri is added to
 * SelectPictureActivity.selectedPicture through add(), and the screen finishes whatever the
 * result.
 */
package com.gallafen.mall.uploadpics.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

/**
 * Lets the user choose pictures from the device's albums (the system picker) and hands them, up to
 * SelectPictureActivity.MAX_UPLOADPIC, to the page that asked.
 */
public class ListAlbumActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, SelectPictureActivity.MAX_UPLOADPIC > 1);
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK && data != null) {
            // A multi-pick returns a ClipData; a single pick may fill only getData().
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    add(clip.getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                add(data.getData().toString());
            }
        }
        // Also reached on cancel or failure, so this screen never stays open after the picker.
        finish();
    }

    /**
     * Skips duplicates and stops at the cap: with 7 of 9 already chosen and 4 new ones picked, the
     * first 2 are added and the rest are dropped.
     */
    private static void add(String picture) {
        if (SelectPictureActivity.selectedPicture.size() < SelectPictureActivity.MAX_UPLOADPIC
                && !SelectPictureActivity.selectedPicture.contains(picture)) {
            SelectPictureActivity.selectedPicture.add(picture);
        }
    }
}
