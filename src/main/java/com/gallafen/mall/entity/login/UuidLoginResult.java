/*
 * Serializable holder for the serviceTicket string from a login; the no-argument constructor
 * leaves it null.
 */
package com.gallafen.mall.entity.login;

import java.io.Serializable;

public class UuidLoginResult implements Serializable {
    public String serviceTicket;

    public UuidLoginResult() {
    }

    public UuidLoginResult(String serviceTicket) {
        this.serviceTicket = serviceTicket;
    }
}
