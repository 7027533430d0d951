/*
 * Holds the outcome of one face comparison: a similarity score and a result code where 0 means
 * success. Values come from the constructor or setters and are read back by the getters.
 */
package com.alibaba.security.biometrics.facerecognition;

/**
 * <p>
 * 人脸识别对比结果
 * </p>
 *
 */
public class FaceRecognitionResult {
    /** 识别分数，分数大于阈值则识别为同一个人 */
    protected float score;
    protected int   result;
    public int getResult(){return result;}
    public float getScore(){return score;}

    public void setResult(int result) {
        this.result = result;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * 构造函数
     */
    public FaceRecognitionResult() {
        super();
    }

    /**
     * FACE_RESULT constructor
     *
     * @param score  识别分数，分数大于阈值则识别为同一个人
     * @param result 识别的失败原因，0代表成功
     */
    public FaceRecognitionResult(float score, int result) {
        super();
        this.score = score;
        this.result = result;
    }

    /**
     * Prints the result code first with a legend for it, then the score on its own line, e.g.
     * "result=0(0:success other:error)\nscore=0.87".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("result=");
        sb.append(this.result);
        sb.append("(0:success other:error)\n");
        sb.append("score=");
        sb.append(this.score);
        return sb.toString();
    }
}
