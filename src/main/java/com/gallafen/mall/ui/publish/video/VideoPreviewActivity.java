/*
 * Full-screen host for one VideoPreviewFragment that plays the video Uri passed in by launch. The
 * Uri travels under the "contentUri" extra in both directions: launch puts it in, onCreate reads
 * it, and finishWithResult hands it back with RESULT_OK.
 */
package com.gallafen.mall.ui.publish.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;

public class VideoPreviewActivity extends BaseActivity {

    private VideoPreviewFragment previewFragment;
    private Uri videoUri;

    public static void launch(Context context, Uri contentUri) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("contentUri", contentUri);
        context.startActivity(intent);
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("contentUri", videoUri);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets first refusal on back, and the activity closes only when the fragment
        // is absent or declines.
        if (previewFragment == null || !previewFragment.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslate(this, true);
        setContentView(R.layout.activity_fragment);

        videoUri = getIntent().getParcelableExtra("contentUri");
        VideoPreview preview = new VideoPreview(1);
        preview.setContentUri(videoUri);

        // After recreation, the framework restores the fragment already in the container; reusing
        // it avoids stacking a second copy on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored instanceof VideoPreviewFragment) {
            previewFragment = (VideoPreviewFragment) restored;
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        previewFragment = new VideoPreviewFragment();
        previewFragment.putVideoArguments(hashCode(), preview,"");
        transaction.add(R.id.fragment_container, previewFragment);
        transaction.commit();
    }
}
