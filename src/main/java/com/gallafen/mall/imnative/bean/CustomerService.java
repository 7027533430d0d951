/*
 * Plain holder of an operator id and two names, each with a getter and setter and no checks.
 */
package com.gallafen.mall.imnative.bean;

/**
 * The customer-service operator who serves a chat, and the game it is about.
 */
public class CustomerService {
    /**
     * A primitive long, so it reads 0 until set, while both names read null.
     */
    private long operatorId;
    private String serviceName;
    private String gameName;

    public long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
