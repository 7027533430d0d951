/*
 * Carries one AB configuration hit: the config key, base value A, served value B, and the test and
 * experiment ids. DiablobaseRemoteConfig.getABValue builds one and publishes it on the event bus
 * each time a key with a B value is read.
 */
package com.r2.diablo.base.config;

public class ConfigABHitEvent {
    public String keyA;
    public String valueB;
    public String valueA;

    public String testId;

    public String testExpId;

    /**
     * Arguments come as key, value A, value B, then the two ids, which is not the field
     * declaration order, so callers must pass A before B.
     */
    public ConfigABHitEvent(String keyA, String valueA, String valueB, String testId, String testExpId) {
        this.keyA = keyA;
        this.valueB = valueB;
        this.valueA = valueA;
        this.testId = testId;
        this.testExpId = testExpId;

    }

    public String getKeyA() {
        return keyA;
    }

    public String getTestExpId() {
        return testExpId;
    }

    public String getTestId() {
        return testId;
    }

    public String getValueA() {
        return valueA;
    }

    public String getValueB() {
        return valueB;
    }

    public void setKeyA(String keyA) {
        this.keyA = keyA;
    }

    public void setTestExpId(String testExpId) {
        this.testExpId = testExpId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }
}
