package com.gallafen.mall.common.service;

/**
 * The buyer's steps of the local database sync that JymIntentService runs on its worker thread.
 * Only the members the service calls; no table, api or bean in the app names what they sync, so
 * each step leaves the database as it is.
 */
public class BuyerForSaleService {

    public void syncSaleList() {
    }

    public void syncOne(String buyerTag) {
    }

    public void syncSaamlefields() {
    }

    public void syncQuit() {
    }

    public void syncGame() {
    }
}
