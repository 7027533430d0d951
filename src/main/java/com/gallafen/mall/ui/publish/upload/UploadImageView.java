/*
 * Shows one picked image as a rounded thumbnail and uploads it. The upload is tracked by a
 * progress bar, a failure label that retries when tapped, and a delete button that cancels the
 * running task. bind takes an Item, flags large items as oversize and resolves a path, then calls
 * startUpload; TestUploadActivity calls startUpload directly with a path. On success a bound item
 * gets the file URL and an id parsed from the business result.
 */
package com.gallafen.mall.ui.publish.upload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.gallafen.mall.picture.matisse.internal.utils.PathUtils;
import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.R;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import com.uploader.export.ITaskResult;
import com.uploader.export.TaskError;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageView extends LinearLayout implements View.OnClickListener {

    private ImageView image;
    private ImageView coverImage;
    private ImageView deleteButton;
    private TextView failView;
    private ProgressBar progressBar;

    /**
     * The latest task started, replaced on each attempt that reaches the uploader.
     */
    private UploadTask uploadTask;
    /**
     * Last path passed to startUpload, reused when the failure label is tapped.
     */
    private String picPath;

    private Item item;
    /**
     * Passed to UploadTask; set in bind when item.size exceeds 10 * 1024 * 1024, which is
     * 10485760.
     */
    private boolean oversize;

    public UploadImageView(Context context) {
        super(context);
        initViews(context);
    }

    public UploadImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public UploadImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UploadImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    @Override
    public void onClick(View v) {
        if (v == deleteButton) {
            if (uploadTask != null) {
                uploadTask.cancel();
            }
        } else if (v == failView) {
            startUpload(picPath);
        }
    }

    private void initViews(Context context) {
        // Inflating with attachToRoot true puts the layout's views inside this LinearLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_upload_image_view, this, true);
        image = findViewById(R.id.iv_image);
        coverImage = findViewById(R.id.iv_cover);
        deleteButton = findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(this);
        failView = findViewById(R.id.tv_fail);
        failView.setOnClickListener(this);
        progressBar = findViewById(R.id.pb_upload);
        progressBar.setMax(100);
    }

    public void bind(Item item) {
        this.item = item;
        if (item.size > 10 * 1024 * 1024) {
            oversize = true;
        }
        if (!TextUtils.isEmpty(item.path)) {
            startUpload(item.path);
        } else {
            String path = PathUtils.getPath(getContext(), item.getContentUri());
            startUpload(path);
        }
    }

    public void startUpload(String path) {
        // Empty or null paths, including any returned by PathUtils in bind, are ignored with no
        // change to the views.
        if (TextUtils.isEmpty(path)) return;
        this.picPath = path;
        failView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        ImageLoader.loadRoundedImage(path, DensityUtil.dp2px(5.0F), image);

        // An item that already has an uploadPath is only shown, not uploaded again, so rebinding a
        // finished item starts no upload.
        if (item != null && !TextUtils.isEmpty(item.uploadPath)) {
            coverImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        uploadTask = new UploadTask(1, path, oversize, new UploadTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ITaskResult taskResult) {
                // Items are updated only when bound; a path started directly has nowhere to store
                // the result.
                if (item != null) {
                    item.uploadPath = taskResult.getFileUrl();
                    try {
                        // A business result that is not a JSON object with mediaCloudFileId is
                        // logged. uploadPath is already set by then and stays.
                        JSONObject result = new JSONObject(taskResult.getBizResult());
                        item.uploadId = result.getString("mediaCloudFileId");
                    } catch (JSONException e) {
                        LogUtil.e(e);
                    }
                }
                coverImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int percent) {
                progressBar.setProgress(percent);
            }

            @Override
            public void onFailure(TaskError taskError) {
                progressBar.setVisibility(View.GONE);
                // Once the label is shown, tapping it calls startUpload again with picPath.
                failView.setVisibility(View.VISIBLE);
            }
        });
        uploadTask.start();
    }
}
