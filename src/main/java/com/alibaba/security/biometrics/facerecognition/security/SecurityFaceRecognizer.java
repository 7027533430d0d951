/*
 * Wraps the native FaceUnlockJni engine to turn face images into feature templates and to compare
 * faces. init loads the native library when needed, copies the caller's Bundle and starts the
 * engine for one image width, height and rotation. The image methods re-run init with new values
 * whenever the engine is off or a frame's size or angle differs from those last used.
 * extractFeature emits a feature as text of space-separated floats, and toFloatArray parses that
 * text back before templates reach the native comparison calls. The image methods return 10004
 * until init has stored its parameters.
 */
package com.alibaba.security.biometrics.facerecognition.security;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.security.biometrics.facerecognition.FaceFeature;
import com.alibaba.security.biometrics.facerecognition.FaceRecognitionResult;
import com.alibaba.security.biometrics.facerecognition.IFaceRecognizer;
import com.alibaba.security.biometrics.facerecognition.utils.YUVUtils;
import com.alibaba.security.facemodulesdk.FaceUnlockJni;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>
 * 人脸识别产品实现
 * </p>
 */
public class SecurityFaceRecognizer implements IFaceRecognizer {

    protected String TAG = "SecurityFaceRecognizer";

    protected Context context;

    protected Bundle  params;

    protected int     initImageWidth;
    protected int     initImageHeight;
    protected int     initAngle;

    /**
     * Starts at 10004, the same code the image methods return before init has stored params. init
     * sets it to 0 on success and to 10006 when the library fails to load or start.
     */
    protected int     status = 10004;

    /**
     * 初始化
     *
     * @param context 上下文
     * @param params  初始化参数，详细参数见{@link IFaceRecognizer}{@code KEY_XXX}定义
     * @return 初始化状态，0为初始化成功，其他为失败
     */
    @Override
    public int init(Context context, Bundle params) {
        Log.i(TAG, "SecurityFaceRecognizer version=1.1.1.8 20190428");
        // These argument checks return 1, 2 or 3 before any native call, so a failed check leaves
        // an engine that is already running untouched.
        if (context == null) {
            Log.e(TAG, "init fail, context == null");
            return 1;
        }
        if (params == null) {
            Log.e(TAG, "init fail, params == null");
            return 2;
        }
        if (!params.containsKey("KEY_FACEMODEL_PATH")) {
            Log.e(TAG, "init fail, !params.containsKey(KEY_FACEMODEL_PATH)");
            return 3;
        }
        // The shared library is loaded once per process; a load failure records 10006 in status
        // and also returns it.
        if (!FaceUnlockJni.libraryLoaded) {
            boolean libLoadResult = FaceUnlockJni.loadSoLibrary(context);
            if (libLoadResult == false) {
                this.status = 10006;
                return 10006;
            }
        }
        // An engine that is already running is released before it restarts with the new settings.
        if (FaceUnlockJni.IsEnabled()) {
            release();
        }
        // Copying the caller's Bundle means the size and angle updates written later by
        // extractFeature and recognize never touch the caller's object.
        this.params = new Bundle();
        if (params != null) {
            this.params.putAll(params);
        }
        this.context = context;
        String path = params.getString("KEY_FACEMODEL_PATH");

        // Missing keys fall back to 640x480 at 270 degrees. Later calls compare against these
        // stored values to decide whether a re-init is needed.
        this.initImageWidth = params.getInt("KEY_IMAGEWIDTH", 640);
        this.initImageHeight = params.getInt("KEY_IMAGEHEIGHT", 480);
        this.initAngle = params.getInt("KEY_IMAGE_ANGLE", 270);
        Log.d(TAG, "FaceUnlockJni.Init:initImageWidth=" + this.initImageWidth
              + ",initImageHeight=" + this.initImageHeight + ", initAngle=" + this.initAngle);
        int result = FaceUnlockJni.Init(this.initImageWidth, this.initImageHeight, true,
                                        this.initAngle, path);
        // A nonzero engine code is returned unchanged, while status records 10006.
        if (result != 0) {
            Log.e(TAG, "init fail, result == 0 && !FaceUnlockJni.IsEnabled()");
            this.status = 10006;
            return result;
        }
        this.status = 0;
        return result;
    }

    /**
     * 释放初始化
     */
    @Override
    public void release() {
        FaceUnlockJni.Release();
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    @Override
    public String getVersion() {
        return Integer.toString(FaceUnlockJni.GetVersion());
    }

    /**
     * 提取人脸特征
     *
     * @param bitmap 人脸图片
     * @return 人脸特征{@link FaceFeature}
     */
    @Override
    public FaceFeature extractFeature(Bitmap bitmap) {
        if (bitmap == null) {
            return new FaceFeature(null, 10009);
        }
        Log.d(TAG, "extractFeature, bitmap.w=" + bitmap.getWidth() + ",h=" + bitmap.getHeight());
        // YUV420SP holds a full-size luma plane plus chroma at half that size, so a 640x480 bitmap
        // needs 640*480*3/2 = 460800 bytes.
        byte[] yuv = new byte[bitmap.getWidth() * bitmap.getHeight() * 3 / 2];
        YUVUtils.encodeYUV420SP(yuv, bitmap, true);
        // The bitmap's height is passed as width and its width as height, with a fixed 270
        // rotation. A 480-wide, 640-high bitmap therefore arrives as 640x480 at 270 and matches
        // the default init without a restart.
        return extractFeature(yuv, bitmap.getHeight(), bitmap.getWidth(), 270);
    }

    /**
     * 提取人脸特征
     *
     * @param yuvData YUV格式的图片
     * @param width   图片宽度
     * @param height  图片高度
     * @param angle   图片需要旋转的角度，为90整数倍值
     * @return 人脸特征{@link FaceFeature}
     */
    @Override
    public FaceFeature extractFeature(byte[] yuvData, int width, int height, int angle) {
        Log.d(TAG, "this.extractFeature(byte[] yuvData, int width, int height,int rotation)");
        FaceFeature faceFeature;
        if (yuvData == null) {
            return new FaceFeature(null, 10009);
        }
        // Only 0, 90 and 270 pass. 180 or any other value yields code 10009 and no feature.
        if (angle != 0 && angle != 90 && angle != 270) {
            Log.e(TAG, "IllegalArgument angel=" + angle);
            return new FaceFeature(null, 10009);
        }
        // params is null only before init has copied its Bundle, and this is reported as 10004.
        if (this.params == null) {
            return new FaceFeature(null, 10004);
        }
        // Re-initialises when the engine is off or the frame geometry differs from the last init.
        // The new width, height and angle are written into the stored params first so init reads
        // them back. Example: stored 640x480 at 270 with a 1280x720 frame at 270 leads to release,
        // then init with 1280x720.
        if (!FaceUnlockJni.IsEnabled() || (width != initImageWidth) || (height != initImageHeight)
            || (angle != initAngle)) {
            Log.e(TAG, "initImageWidth=" + this.initImageWidth + ",initImageHeight=" + initImageHeight
                  + ", width=" + width + ",height=" + height);
            release();
            this.params.putInt("KEY_IMAGEWIDTH", width);
            this.params.putInt("KEY_IMAGEHEIGHT", height);
            this.params.putInt("KEY_IMAGE_ANGLE", angle);
            if (init(this.context, this.params) != 0) {
                Log.e(TAG, "initImageWidth=" + this.initImageWidth + ",initImageHeight=" + initImageHeight
                      + ", width=" + width + ",height=" + height);
                return new FaceFeature(null, 10006);
            }
        }

        // The native call fills faceRect with x, y, width and height, and floatFeature has room
        // for FaceUnlockJni.initCode values.
        int[] faceRect = new int[4];
        float[] floatFeature = new float[FaceUnlockJni.initCode];
        Log.d(TAG, "FaceUnlockJni.ExtractFaceFeatureFromImage, width=" + width + ", height=" + height + ",angle=" + angle);
        int result = FaceUnlockJni.ExtractFaceFeatureFromImage(yuvData, width, height, angle, faceRect, floatFeature);
        // On a native failure the engine's code becomes the result and the feature stays null.
        if (result != 0) {
            Log.e(TAG, "Fail FaceUnlockJni.ExtractFaceFeatureFromImage(yuvData, faceRect, floatFeature) result="
                  + result);
            faceFeature = new FaceFeature(null, result);
        } else {
            // Serialises the feature as decimal floats, each followed by a space. For example,
            // {0.5, -1.25} becomes "0.5 -1.25 ". Those characters, as default-charset bytes, are
            // the template format toFloatArray expects.
            StringBuffer strBuffer = new StringBuffer();
            for (int i = 0; i < floatFeature.length; i++) {
                strBuffer.append(floatFeature[i] + " ");
            }
            faceFeature = new FaceFeature(strBuffer.toString().getBytes(), 0);
            // Turns native x, y, width and height into Rect's left, top, right and bottom, so
            // {10,20,100,120} becomes Rect(10,20,110,140).
            faceFeature.setFaceRect(new Rect(faceRect[0], faceRect[1], faceRect[0]
                    + faceRect[2], faceRect[1] + faceRect[3]));
        }
        return faceFeature;
    }

    /**
     * 人脸识别对比
     *
     * @param bitmap    人脸图片
     * @param template  待匹配的人脸特征
     * @return 人脸特征比对结果{@link FaceRecognitionResult}
     */
    @Override
    public FaceRecognitionResult recognize(Bitmap bitmap, byte[] template) {
        // Either input missing gives score 0 and code 10009.
        if (bitmap == null || template == null) {
            return new FaceRecognitionResult(0, 10009);
        }
        byte[] yuv = new byte[bitmap.getWidth() * bitmap.getHeight() * 2];
        YUVUtils.encodeYUV420SP(yuv, bitmap, true);
        // Uses the same height/width swap and fixed 270 angle as the Bitmap form of
        // extractFeature, so the same bitmap orientation avoids a re-init.
        return recognize(yuv, bitmap.getHeight(), bitmap.getWidth(), 270, template);
    }

    /**
     * 人脸识别对比
     *
     * @param yuvData   YUV格式的图片
     * @param width     图片宽度
     * @param height    图片高度
     * @param angle     图片需要旋转的角度，为90整数倍值
     * @param template  待匹配的人脸特征
     * @return 人脸特征比对结果{@link FaceRecognitionResult}
     */
    @Override
    public FaceRecognitionResult recognize(byte[] yuvData, int width, int height, int angle, byte[] template) {
        Log.d(TAG, "recognize(byte[] yuvData, int width=(" + width + "), int height=(" + height + "), int angle=("
              + angle + "), byte[] template)");
        if (yuvData == null || template == null) {
            Log.d(TAG, "yuvData == null || template == null");

            return new FaceRecognitionResult(0, 10009);
        }
        // Unlike extractFeature, an unsupported angle here throws IllegalArgumentException instead
        // of returning a code.
        if (angle != 0 && angle != 90 && angle != 270) {
            Log.e(TAG, "IllegalArgument angel=" + angle);
            throw new IllegalArgumentException("angle should be [0,90, 180,270]");
        }
        // When init has not stored params, the result is score -1 with code 10004.
        if (this.params == null) {
            Log.d(TAG, "this.params == null");
            return new FaceRecognitionResult(-1, 10004);
        }
        // Uses the same re-init rule as extractFeature; a failed restart returns score -1 with
        // 10006.
        if (!FaceUnlockJni.IsEnabled() || (width != initImageWidth) || (height != initImageHeight)
            || (angle != initAngle)) {
            Log.e(TAG, "initImageWidth=" + this.initImageWidth + ",initImageHeight=" + initImageHeight
                  + ", width=" + width + ",height=" + height);
            release();
            this.params.putInt("KEY_IMAGEWIDTH", width);
            this.params.putInt("KEY_IMAGEHEIGHT", height);
            this.params.putInt("KEY_IMAGE_ANGLE", angle);
            if (init(this.context, this.params) != 0) {
                Log.e(TAG, "initImageWidth=" + this.initImageWidth + ",initImageHeight=" + initImageHeight
                      + ", width=" + width + ",height=" + height);
                return new FaceRecognitionResult(-1, 10006);
            }
        }
        // The template must be text produced by extractFeature. A wrong value count makes
        // toFloatArray return null, which is reported as 1201.
        float[] templateFloat = toFloatArray(template);

        if (templateFloat == null) {
            return new FaceRecognitionResult(-1, 1201);
        }

        // The parsed template is registered with the engine before verification compares the frame
        // against it. A nonzero registration code is returned with score -1, and no verification
        // runs.
        int ret = FaceUnlockJni.SetRegisteredTemplate(templateFloat);

        if (ret != 0) {
            return new FaceRecognitionResult(-1, ret);
        }

        int[] faceRect = new int[4];
        float[] score = new float[3];
        float[] extractedFeature = new float[FaceUnlockJni.initCode];
        // Only the YUV bytes are passed, because the engine already holds the frame geometry set
        // at init. On success the first of the three score slots becomes the score; otherwise the
        // result is score 0 with the native code.
        int result = FaceUnlockJni.DoFaceVerification(yuvData, faceRect, extractedFeature, score);
        FaceRecognitionResult recognitionResult;
        if (result == 0) {
            recognitionResult = new FaceRecognitionResult(score[0], 0);
        } else {
            Log.d(TAG, "FaceUnlockJni.DoFaceVerification result= " + result);
            recognitionResult = new FaceRecognitionResult(0, result);

        }

        return recognitionResult;
    }

    /**
     * 人脸特征比对
     * @param template1 人脸特征1
     * @param template2 人脸特征2
     * @return 人脸特征比对结果 {@link FaceRecognitionResult}
     */
    @Override
    public FaceRecognitionResult recognize(byte[] template1, byte[] template2) {

        // Compares two stored templates directly, with no image and no engine re-init. Missing
        // input gives 0/10009, and an unparsable template gives -1/1201.
        if (template1 == null || template2 == null) {
            return new FaceRecognitionResult(0, 10009);
        }

        float[] template1Float = toFloatArray(template1);
        float[] template2Float = toFloatArray(template2);

        if (template1Float == null || template2Float == null) {
            return new FaceRecognitionResult(-1, 1201);
        }


        float[] score = new float[2];
        // The native result code is returned even when nonzero, paired with score[0], which starts
        // at 0 if the call leaves it unset.
        int result = FaceUnlockJni.CalculateSimilarityScore(template1Float, template2Float, template1.length, score);
        return new FaceRecognitionResult(score[0], result);
    }

    /**
     * 获取当前SDK状态
     * @return 当前SDK状态，0：正常。其它值可能有异常
     */
    @Override
    public int getStatus() {
        return this.status;
    }


    /**
     * Reverses the text form built in extractFeature. Splitting on single spaces drops the
     * trailing empty token, so "0.5 -1.25 " yields two values. Any count other than initCode
     * returns null, and a token that is not a number makes Float.valueOf throw
     * NumberFormatException.
     */
    public float[] toFloatArray(byte[] template) {
        String templateInStr = new String(template);
        String[] split = templateInStr.split(" ");
        if (split.length != FaceUnlockJni.initCode) {
            Log.e(TAG, "FaceUnlockJni.FACE_FEATURE_LENGTH=" + FaceUnlockJni.initCode + "wile inputtemplateLength="
                  + split.length);
            return null;
        }
        float[] floats = new float[FaceUnlockJni.initCode];
        for (int i = 0; i < split.length; i++) {
            floats[i] = Float.valueOf(split[i]);
        }
        return floats;
    }

    /**
     * Both save overloads are static synchronized on the class, so concurrent saves run one at a
     * time.
     */
    public static synchronized boolean save(String filePathName, byte[] bData) {
        File file = new File(filePathName);
        return save(file, bData);
    }


    /**
     * Returns false for null input or any IOException, and true only after every byte has been
     * written and flushed.
     */
    public static synchronized boolean save(File file, byte[] bData) {
        if (file == null || bData == null) {
            return false;
        }
        boolean bRet = false;
        OutputStream outStream = null;
        try {
            file.mkdirs();
            if (file.exists()) {
                file.delete();
            } else {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Log.e("FileUtil", e.getMessage(), e);
                }
            }
            outStream = new FileOutputStream(file);
            // Closing the outer buffered stream also closes the underlying file stream.
            outStream = new BufferedOutputStream(outStream);
            outStream.write(bData);
            outStream.flush();
            bRet = true;
        } catch (IOException e) {
            Log.e("FileUtil", e.getMessage(), e);
        } finally {
            // The stream is closed in finally even after a write error. A failure while closing is
            // ignored and does not change the returned value.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                }
            }
        }
        return bRet;
    }

}
