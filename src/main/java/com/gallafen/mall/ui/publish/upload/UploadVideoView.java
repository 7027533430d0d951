/*
 * Shows one picked video while it uploads. loadVideo sizes the view from the file's dimensions,
 * starts an UploadTask and drives the progress bar from its callbacks. When the upload succeeds,
 * it reads a media file id from the business result and asks a snapshot service for a cover image.
 * It then switches to a play button, while every failure path shows the fail layout instead.
 * uploadId, playUrl and previewImage are cleared at each loadVideo and filled as these steps
 * finish, and the owner hears about size, readiness and retry taps through StatusCallback.
 */
package com.gallafen.mall.ui.publish.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallafen.mall.picture.matisse.internal.utils.PathUtils;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.ui.publish.video.VideoPreviewActivity;
import com.uploader.export.ITaskResult;
import com.uploader.export.TaskError;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 视频上传显示视图
 */
public class UploadVideoView extends RelativeLayout implements View.OnClickListener {

    ImageView imageView;
    ProgressBar progressBar;
    ImageView coverView;
    ImageView playView;
    TextView retryText;
    TextView failTipsText;
    LinearLayout failLayout;

    private Uri videoUri;
    private String filePath;
    private UploadTask uploadTask;
    private String uploadId;
    private String playUrl;
    private String previewImage;
    /**
     * The %s slot takes the mediaCloudFileId returned by the upload and asks for a single snapshot
     * of that file.
     */
    private String snapshotUrlFormat = "https://snapshot-video.taobao.com/transcode/snapshot?fileId=%s&num=1";

    private StatusCallback statusCallback;
    /**
     * Pixel size chosen by updateLayoutSize; a videoWidth of zero means the size still has to be
     * computed.
     */
    private int videoWidth, videoHeight;


    public String getPlayUrl() {
        return playUrl;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getUploadId() {
        return uploadId;
    }

    public UploadVideoView(Context context) {
        this(context, null);
    }

    public UploadVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout as this view's children; the child lookups happen later, in
        // onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.layout_upload_video_view, this, true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_play:
                VideoPreviewActivity.launch(v.getContext(), videoUri);
                break;
            case R.id.tv_try_again:
                // The label equals the retry text only after onFailure has set it. Otherwise the
                // fail layout came from onSuccess, through an empty id or a duplicate upload, and
                // a listening owner decides what retry means instead of the same URI being
                // reuploaded.
                if (!retryText.getText().equals("点击重试")) {
                    if (statusCallback != null) {
                        statusCallback.onRetry();
                        return;
                    }
                }
                // Without a callback, or after an uploader failure, this restarts the whole flow
                // on the last URI.
                loadVideo(videoUri);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups run only when this view is itself inflated from XML, and loadVideo needs
        // the fields, so the view has to come from a layout file.
        imageView = (ImageView) findViewById(R.id.iv_image);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        playView = (ImageView) findViewById(R.id.iv_play);
        progressBar = (ProgressBar) findViewById(R.id.pb_upload);
        retryText = (TextView) findViewById(R.id.tv_try_again);
        failTipsText = (TextView) findViewById(R.id.tv_fail_tips);
        failLayout = (LinearLayout) findViewById(R.id.layout_fail);

        retryText.setOnClickListener(this);
        playView.setOnClickListener(this);

    }


    public void setOnStatusCallbackListener(StatusCallback listener) {
        this.statusCallback = listener;
    }

    private void showPreviewReady() {
        // Progress 100 is the marker isUploadComplete reads, so the owner sees the upload as done
        // only once this has run.
        progressBar.setProgress(100);
        coverView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        playView.setVisibility(View.VISIBLE);
        if (statusCallback != null) {
            statusCallback.onPlayReady();
        }
    }

    public boolean isUploadComplete() {
        // True after showPreviewReady, and also whenever the uploader itself reports 100 through
        // onProgress; every failure path resets the bar to 0.
        return progressBar.getProgress() == 100;
    }

    public void loadVideo(final Uri uri) {
        videoUri = uri;
        filePath = PathUtils.getPath(getContext(), uri);
        // Clearing the ids here makes the getters return null for the new video until its upload
        // and snapshot steps refill them.
        uploadId = null;
        playUrl = null;
        previewImage = null;

        failLayout.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        coverView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);

        ImageLoader.getImageSize(getContext(), filePath, new ImageLoader.SizeCallback() {

            @Override
            public void onSizeLoaded(int imageWidth, int imageHeight) {
                // Zeroing videoWidth lifts the guard in updateLayoutSize, so each loaded video
                // gets its size recomputed before the rounded thumbnail is drawn at that size.
                videoWidth = 0;
                updateLayoutSize(imageWidth, imageHeight);
                ImageLoader.loadRoundImage(filePath, Utility.dpToPx(5.0F), imageView, videoWidth, videoHeight);
            }
        });
        // Cancels any earlier task so that only the newest upload updates this view.
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        uploadTask = new UploadTask(2, filePath, new UploadTaskListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onSuccess(ITaskResult result) {
                try {
                    // getString throws JSONException when the key is missing, so that case goes to
                    // the catch below, not to the empty-id branch, and is also shown as a failure.
                    JSONObject jsonResult = new JSONObject(result.getBizResult());
                    String fileId = jsonResult.getString("mediaCloudFileId");
                    // An empty id counts as a failed upload. The duplicate-file status only
                    // changes the tip text and adds a toast; the fail layout is shown either way.
                    if (TextUtils.isEmpty(fileId)) {
                        Map<String, String> resultRealMap = result.getResult();
                        String uploadStatus = resultRealMap.get("x-arup-upload-status");
                        if (!TextUtils.isEmpty(uploadStatus) && uploadStatus.contains("The file already exists on the upload server local hard disk")) {
                            failTipsText.setText("上传失败\n已上传相同视频");
                            ToastUtil.commonToast(JymApplication.getAppContext(), "不可以多次上传同一个视频喔~");
                        }
                        // Progress 0 keeps isUploadComplete false.
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.GONE);
                        failLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    uploadId = fileId;
                    LogClient.uploadAppStatistics(JymApplication.getAppContext(), "get_video_screen_shot_by_publish_start", "", "", "");
                    // Both outcomes of the snapshot request end in showPreviewReady, so the play
                    // button appears even when no cover image was obtained.
                    JymaoHttpClient.getJymHttpInstance().httpGet(String.format(snapshotUrlFormat, fileId),
                            null, new JymHttpHandler(String.class) {
                                @Override
                                public void onFail(int i, Throwable throwable, String s) {
                                    // Only a body that mentions data is parsed. A code of 200
                                    // takes the first element of the data array as previewImage,
                                    // while a parse error leaves previewImage null.
                                    if (!TextUtils.isEmpty(s) && s.contains("data")) {
                                        try {
                                            JSONObject object = new JSONObject(s);
                                            int code = object.getInt("code");
                                            if (code == 200) {
                                                JSONArray jsonArray = object.getJSONArray("data");
                                                previewImage = jsonArray.getString(0);
                                                LogClient.uploadAppStatistics(JymApplication.getAppContext(), "get_video_screen_shot_by_publish_success", "", "", "");
                                            }
                                        } catch (JSONException e) {
                                        }
                                    }
                                    showPreviewReady();
                                }

                                @Override
                                public void onSuc(int i, Header[] headers, Object o, String s, String s1) {
                                    showPreviewReady();
                                }
                            });
                    Map<String, String> resultRealMap = result.getResult();
                    // The playable URL comes from the uploader's result map and is assigned right
                    // after the snapshot request is issued.
                    playUrl = resultRealMap.get("x-arup-file-url");
                } catch (JSONException e) {
                    // Mirrors the empty-id branch so that malformed business JSON looks the same
                    // to the user.
                    LogUtil.e(e);
                    Map<String, String> resultRealMap = result.getResult();
                    String uploadStatus = resultRealMap.get("x-arup-upload-status");
                    if (!TextUtils.isEmpty(uploadStatus) && uploadStatus.contains("The file already exists on the upload server local hard disk")) {
                        failTipsText.setText("上传失败\n已上传相同视频");
                        ToastUtil.commonToast(JymApplication.getAppContext(), "不可以多次上传同一个视频喔~");
                    }
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                    failLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(TaskError error) {
                // onClick checks for this label to restart the upload itself instead of calling
                // onRetry.
                retryText.setText("点击重试");
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            }
        });
        uploadTask.start();
    }

    private void updateLayoutSize(int imageWidth, int imageHeight) {
        // Skips the work once a size is set; loadVideo clears videoWidth to allow it again.
        if (videoWidth > 0) {
            return;
        }

        // Outside a parent there are no params yet, so WRAP_CONTENT ones are created; both
        // dimensions are overwritten below anyway.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int maxWidth = getContext().getResources().getDisplayMetrics().widthPixels;


        // Landscape frames fill the screen width less 30dp. At 1080px wide, with 30dp as 90px, the
        // width is 990 and the height is (int)(990 × 0.56231886) = 556. Square and portrait frames
        // use a fixed 170dp width, so a 100px width would give (int)(141.18) = 141.
        if (imageWidth > imageHeight) {
            int width = maxWidth - Utility.dpToPx(30.0F);
            videoWidth = width;
            videoHeight = (int) (width * 0.56231886f);
            params.width = videoWidth;
            params.height = videoHeight;
        } else {
            videoWidth = Utility.dpToPx(170.0F);
            videoHeight = (int) (videoWidth * 1.4117647f);
            params.width = videoWidth;
            params.height = videoHeight;
        }
        setLayoutParams(params);

        // Reports the final pixel size so the owner can adjust the surrounding layout.
        if (statusCallback != null) {
            statusCallback.onSizeChanged(videoWidth, videoHeight);
        }
    }

    public void cancelUpload() {
        // Does nothing before the first loadVideo.
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }

    /**
     * onPlayReady fires after the snapshot step, onSizeChanged from updateLayoutSize, and onRetry
     * when retry is tapped after a failure that onSuccess reported.
     */
    public interface StatusCallback {

        void onPlayReady();

        void onSizeChanged(int width, int height);

        void onRetry();
    }
}
