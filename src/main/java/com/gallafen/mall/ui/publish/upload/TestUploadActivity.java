/*
 * A test screen that lets the user pick a file, previews it when the path looks like an image, and
 * uploads it. Picking goes through ACTION_GET_CONTENT, and onActivityResult turns the returned Uri
 * into picPath, which the upload button reads. Each tap on upload starts an UploadRunnable on a
 * new thread, whose listener writes the uploader's callbacks into the two message views. The same
 * tap also adds an UploadImageView to imageContainer, which starts its own upload of the same
 * path.
 */
package com.gallafen.mall.ui.publish.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.gallafen.mall.R;
import com.gallafen.mall.picture.matisse.internal.utils.PathUtils;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import java.io.InputStream;
import java.util.Map;

public class TestUploadActivity extends Activity {

    private EditText bizInput;
    private Button selectButton;
    private Button uploadButton;
    private TextView msgTypeText;
    private TextView msgInfoText;

    private ImageView previewImage; 
    private LinearLayout imageContainer;

    IUploaderManager uploaderManager;

    /**
     * Built from the main looper in onCreate and handed to uploadAsync together with the listener.
     */
    static Handler uiHandler;

    /**
     * Stays null until a file is picked. It is then set even when the file is not an image, since
     * the suffix test only gates the preview.
     */
    String picPath = null;
    /**
     * Matched case-insensitively against the end of the path by isImageFile.
     */
    private String[] imageSuffixes = new String[]{"jpg", "png", "jpeg", "gif", "bmp", "dib", "jfif", "tif", "tiff", "ico"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.test_upload_activity);
	bizInput = (EditText) findViewById(R.id.biz);
	selectButton = (Button) findViewById(R.id.selectFile);
	uploadButton = (Button) findViewById(R.id.uploadFile);

	msgTypeText = (TextView) findViewById(R.id.msgTypeTextView);
	msgInfoText = (TextView) findViewById(R.id.msgInfoTextView);

	selectButton.setOnClickListener(selectFileListener);
	uploadButton.setOnClickListener(uploadListener);

	previewImage = (ImageView) findViewById(R.id.imageView);

	uiHandler = new Handler(getMainLooper());

	imageContainer = (LinearLayout) findViewById(R.id.llytTest);

	initUploader();
    }

    View.OnClickListener selectFileListener = new View.OnClickListener() {

	@Override
	public void onClick(View v) {
	    openFileChooser();
	}
    };

    View.OnClickListener uploadListener = new View.OnClickListener() {

	@Override
	public void onClick(View v) {
	    // Clears both message views before a new attempt.
	    showMessage("", "");


	    if (picPath == null) {
		Toast.makeText(TestUploadActivity.this, "请选择图片！", Toast.LENGTH_SHORT).show();
		return;
	    }
	    Log.i("UploadActivity", "picPath=" + picPath);
	    // An empty field falls back to "test", and that value is shown back in the field.
	    String biz = String.valueOf(bizInput.getText());
	    if (TextUtils.isEmpty(biz)) {
		biz = "test";
		bizInput.setText(biz);
	    }
	    // The runnable copies picPath and biz now, so choosing another file later does not change
	    // this upload.
	    new Thread(new UploadRunnable(picPath, biz)).start();

            UploadImageView uploadImageView = new UploadImageView(TestUploadActivity.this);
            imageContainer.addView(uploadImageView);
            uploadImageView.startUpload(picPath);
	}
    };

    void initUploader() {
	uploaderManager = UploaderCreator.get();
    }

    void openFileChooser() {
	Intent fileChooser = new Intent();
	fileChooser.setType("*/*");
	fileChooser.setAction(Intent.ACTION_GET_CONTENT);
	startActivityForResult(fileChooser, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	// requestCode is not checked, so any RESULT_OK result is read as the chooser's.
	if (resultCode == Activity.RESULT_OK) {
	    Uri uri = intent.getData();
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		int hasReadStoragePermission = checkSelfPermission(
		    Manifest.permission.READ_EXTERNAL_STORAGE);
		if (hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
		    // Without read permission the pick is dropped and picPath stays as it was. Once the
		    // user grants the request, onRequestPermissionsResult opens the chooser again so the
		    // file is picked anew.
		    requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
				       1);
		    shouldShowRequestPermissionRationale(
			Manifest.permission.READ_EXTERNAL_STORAGE);
		    return;
		}
	    }
	    picPath = PathUtils.getPath(getApplicationContext(), uri);
	    Log.i("UploadActivity", "uri = " + uri);
	    Log.i("UploadActivity", "picPath=" + picPath);
	    try {
		// The preview decode runs only for paths ending in a known image suffix. The stream is
		// closed in finally even when decoding throws, and any error is logged and leaves the
		// preview unchanged.
		if (!TextUtils.isEmpty(picPath) && isImageFile(picPath)) {
		    InputStream in = getContentResolver().openInputStream(uri);
		    Bitmap bitmap;
		    try {
			bitmap = BitmapFactory.decodeStream(in);
		    } finally {
			if (in != null) in.close();
		    }
		    // decodeStream gives null for data it cannot decode, which clears the preview.
		    previewImage.setImageBitmap(bitmap);
		}
	    } catch (Throwable e) {
		Log.e("UploadActivity", "select file error", e);
	    }

	}

	super.onActivityResult(requestCode, resultCode, intent);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	switch (requestCode) {
	case 1:
	    // An empty grantResults array is treated as a denial.
	    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		// 授予权限
		openFileChooser();
	    } else {
		Log.e("UploadActivity", "apply PERMISSION_READ_EXTERNAL_STORAGE denied.");
		// 权限请求被拒绝
	    }
	    break;
	default:
	    break;
	}
    }

    private boolean isImageFile(String filePath) {
	for (int ii = 0; ii < imageSuffixes.length; ii++) {
	    if (filePath.toLowerCase().endsWith(imageSuffixes[ii])) {
		return true;
	    }
	}
	return false;
    }

    /**
     * A null argument leaves that view's text unchanged; an empty string clears it.
     */
    public void showMessage(String msgType, String msgInfo) {
	if (msgType != null) msgTypeText.setText(msgType);
	if (msgInfo != null) msgInfoText.setText(msgInfo);
    }

    /**
     * Builds an upload task from the path and business type it was given. It hands that task to
     * uploadAsync together with a listener that reports every state to the message views.
     */
    class UploadRunnable implements Runnable {

	private String filePath;
	private String bizType;

	public UploadRunnable(String filePath, String bizType) {
	    this.filePath = filePath;
	    this.bizType = bizType;
	}

	@Override
	public void run() {
	    // Taken when the thread runs, so the totalTime shown on success counts from here until the
	    // success callback.
	    final long inTime = System.currentTimeMillis();
	    IUploaderTask uploaderTask = new IUploaderTask() {
		@Override
		public String getBizType() {
		    return bizType;
		}

		@Override
		public Map<String, String> getMetaInfo() {
		    // No meta info is given, and getFileType always returns ".jpg" whatever file was
		    // picked.
		    return null;
		}

		@Override
		public String getFilePath() {
		    return filePath;
		}

		@Override
		public String getFileType() {
		    return ".jpg";
		}
	    };
	    ITaskListener taskListener = new ITaskListener() {
		@Override
		public void onStart(IUploaderTask uploaderTask) {
		    Log.e("UploadActivity", "onStart");
		    showMessage("onStart", "");
		}

		@Override
		public void onPause(IUploaderTask uploaderTask) {
		    Log.e("UploadActivity", "onPause");
		    showMessage("onPause", "");
		}

		@Override
		public void onResume(IUploaderTask uploaderTask) {
		    Log.e("UploadActivity", "onResume");
		    showMessage("onResume", "");
		}

		@Override
		public void onCancel(IUploaderTask uploaderTask) {
		    Log.e("UploadActivity", "onCancel");
		    showMessage("onCancel", "");
		}

		@Override
		public void onFailure(IUploaderTask uploaderTask, TaskError taskError) {
		    Log.e("UploadActivity", "onFailure");
		    showMessage("onFailure", "");
		}

		@Override
		public void onSuccess(IUploaderTask uploaderTask, @Nullable ITaskResult taskResult) {
		    Log.e("UploadActivity", "onSuccess");
		    showMessage("onSuccess", "totalTime=" + (System.currentTimeMillis() - inTime));
		}

		@Override
		public void onProgress(IUploaderTask uploaderTask, int percent) {
		    String msgInfo = String.valueOf(percent);
		    Log.e("UploadActivity", "onProgress " + msgInfo);
		    showMessage("onProgress ", msgInfo);
		}

		@Override
		public void onWait(IUploaderTask uploaderTask) {
		    Log.e("UploadActivity", "onWait");
		    showMessage("onWait", "");
		}
	    };
	    // uploadAsync receives uiHandler with the listener; the thread ends once this call
	    // returns.
	    uploaderManager.uploadAsync(uploaderTask, taskListener, uiHandler);
	}
    }
}
