package com.alibaba.security.biometrics.facerecognition;

import android.graphics.Rect;

/**
 * <p>
 * 人脸特征
 * </p>
 *
 */

public class FaceFeature {
    /**
     * Filled by SecurityFaceRecognizer with the feature floats as space-separated text bytes; null
     * when result is nonzero.
     */
    protected byte[] feature;
    protected float  quality;
    /**
     * 0 means success; any other value is a failure code.
     */
    protected int    result;

    /** 人脸在图片中的位置 */
    protected Rect faceRect;

    /**
     * @return facePosition
     */
    public Rect getFaceRect() {
        return faceRect;
    }

    /**
     * @return 返回数组Array的feature
     */
    public byte[] getFeature() {
        return feature;
    }

    /**
     * @return 返回float类型变量quality
     */
    public float getQuality() {
        return quality;
    }

    /**
     * @return 返回int类型变量result
     */
    public int getResult() {
        return result;
    }

    /**
     * @param faceRect 对faceRect进行赋值
     */
    public void setFaceRect(Rect faceRect) {
        this.faceRect = faceRect;
    }

    /**
     * @param feature 对feature进行赋值，其为数组Array类型
     */
    public void setFeature(byte[] feature) {
        // Stores the caller's array reference as is.
        this.feature = feature;
    }

    /**
     * @param quality 对quality进行赋值，其为float类型
     */
    public void setQuality(float quality) {
        this.quality = quality;
    }

    /**
     * @param result 对result进行赋值，其为int类型
     */
    public void setResult(int result) {
        this.result = result;
    }

    /**
     * 构造函数
     */
    public FaceFeature() {
        super();
    }


    /**
     * FACE_FEATURE constructor.
     *
     * @param feature 人脸特征
     * @param result  获取特征的失败原因，0代表成功
     */
    public FaceFeature(byte[] feature, int result) {
        super();
        this.feature = feature;
        this.result = result;
    }
}
