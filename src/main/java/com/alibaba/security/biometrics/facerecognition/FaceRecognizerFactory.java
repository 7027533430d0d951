package com.alibaba.security.biometrics.facerecognition;

import com.alibaba.security.biometrics.facerecognition.security.SecurityFaceRecognizer;

/**
 * <p>
 * 人脸识别工厂类
 * </p>
 */
public class FaceRecognizerFactory {
    /**
     * Public and writable; setting it to null makes getInstance build a new recognizer.
     */
    public static IFaceRecognizer instance;

    /**
     * 人脸识别产商
     */
    public static final String SDK_TYPE_ALI    = "ali";
    public static final String SDK_TYPE_HISIGN = "hisign";
    public static final String SDK_TYPE_YUNOS  = "yunos";

    /**
     * 当前使用的人脸识别产商
     */
    public static String       SDKTYPE         = "ali";


    /**
     * 创建人脸识别实现类对象
     *
     * @return IFaceRecognizer 对象实例
     * @deprecated 已过时，推荐使用{@link #getInstance()}
     */
    @Deprecated
    public static IFaceRecognizer create() {
        // Always a fresh object, separate from the shared instance.
        return new SecurityFaceRecognizer();
    }


    /**
     * 获取人脸识别实现类对象，如果没有则创建。
     *
     * @return IFaceRecognizer 对象实例
     */
    public static IFaceRecognizer getInstance() {
        if (instance == null) {
            instance = new SecurityFaceRecognizer();
        }
        return instance;
    }


    /**
     * 创建人脸识别实现类对象
     *
     * @param sdkType 人脸识别产商
     * @return IFaceRecognizer 对象实例
     * @see #SDK_TYPE_ALI
     * @deprecated 已过时，推荐使用{@link #getInstance()}
     */
    @Deprecated
    public static IFaceRecognizer create(String sdkType) {
        // Comparing on the constant makes a null sdkType return null instead of throwing; any
        // value but "ali" also gives null.
        if (SDK_TYPE_ALI.equals(sdkType)) {
            return new SecurityFaceRecognizer();
        }
        return null;
    }
}
