/*
 * Carries the data for one A/B URL hit. filterAbUrl fills keyA with the requested URL and keyB
 * with its replacement, plus the test and experiment ids registered for that URL. The fields stay
 * mutable through the setters.
 */
package com.r2.diablo.base.image;

public class ImageABHitEvent {

    public String keyA;
    public String keyB;
    public String testId;
    public String testExpId;

    public ImageABHitEvent(String keyA, String keyB, String testId, String testExpId) {
        this.keyA = keyA;
        this.keyB = keyB;
        this.testId = testId;
        this.testExpId = testExpId;
    }

    public String getKeyA() {
        return keyA;
    }

    public String getKeyB() {
        return keyB;
    }

    public String getTestExpId() {
        return testExpId;
    }

    public String getTestId() {
        return testId;
    }

    public void setKeyA(String keyA) {
        this.keyA = keyA;
    }

    public void setKeyB(String keyB) {
        this.keyB = keyB;
    }

    public void setTestExpId(String testExpId) {
        this.testExpId = testExpId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }
}
