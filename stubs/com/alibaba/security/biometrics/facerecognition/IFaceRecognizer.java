/* Stand-in for the face recognition SDK (the maker's, not served): the recognizer that SecurityFaceRecognizer
 * implements over the native engine. */
package com.alibaba.security.biometrics.facerecognition;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

public interface IFaceRecognizer {
    /** 0 when the engine is ready. */
    int init(Context context, Bundle params);

    void release();

    String getVersion();

    FaceFeature extractFeature(Bitmap bitmap);

    FaceFeature extractFeature(byte[] yuvData, int width, int height, int angle);

    FaceRecognitionResult recognize(Bitmap bitmap, byte[] template);

    FaceRecognitionResult recognize(byte[] yuvData, int width, int height, int angle, byte[] template);

    FaceRecognitionResult recognize(byte[] template1, byte[] template2);

    int getStatus();
}
