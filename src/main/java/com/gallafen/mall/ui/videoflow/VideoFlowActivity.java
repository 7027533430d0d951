/*
 * Hosts the video flow screen in a single VideoFlowFrameFragment that receives the post id and
 * action from the launch intent. Back presses go to the fragment first, and a product picked on
 * another screen is rebroadcast as an event. The product on the comment dialog is reset when the
 * activity is destroyed.
 */
package com.gallafen.mall.ui.videoflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.entity.publish.ProductBean;
import com.gallafen.mall.entity.videoflow.SelectProductSuccessEvent;
import com.gallafen.mall.ui.comment.CommentListDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 视频流页面
 *
 */
public class VideoFlowActivity extends BaseActivity {

    private VideoFlowFrameFragment frameFragment;

    /**
     * destId must be a decimal long; Long.parseLong throws NumberFormatException for null or any
     * other text before the intent is built.
     */
    public static void start(Context context, String destId, int action) {
        long destIdLong = Long.parseLong(destId);
        Intent intent = new Intent(context, VideoFlowActivity.class);
        intent.putExtra("post_id", destIdLong);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request code 20001 with RESULT_OK is handled, and only the first
        // product in the list is posted.
        if (resultCode == Activity.RESULT_OK && requestCode == 20001) {
            if (data == null) {return;}
            ArrayList<ProductBean> list = data.getParcelableArrayListExtra("product");
            if (list == null || list.size() == 0) {
                return;
            }
            LogUtil.e("cpt", list.toString());
            EventBus.getDefault().post(new SelectProductSuccessEvent(list.get(0)));
        }
    }

    @Override public void onBackPressed() {
        // The fragment may consume the back press; otherwise the base activity handles it.
        if (frameFragment != null && frameFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslate(this, true);

        setContentView(R.layout.video_flow_activity);


        final Intent intent = getIntent();

        // Missing extras default to 0 and are passed to the fragment unchanged.
        long postId = intent.getLongExtra("post_id", 0);
        int action = intent.getIntExtra("action", 0);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the framework restores the fragment, so it is only looked up again;
        // adding a new one here would stack a duplicate in the container.
        if (savedInstanceState != null && fm.findFragmentById(R.id.fragment_container) instanceof VideoFlowFrameFragment) {
            frameFragment = (VideoFlowFrameFragment) fm.findFragmentById(R.id.fragment_container);
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        frameFragment = new VideoFlowFrameFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("post_id", postId);
        bundle.putInt("action", action);
        frameFragment.setArguments(bundle);
        ft.add(R.id.fragment_container, frameFragment);
        ft.commit();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Resets the product on CommentListDialogFragment through its static setter, so the
        // product does not carry over to a later screen.
        CommentListDialogFragment.setProduct(null);
    }

}
