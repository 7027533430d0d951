package com.gallafen.mall.common.service;

/**
 * The seller's step of the local database sync that JymIntentService runs for a logged-in user.
 * Only the member the service calls; no table, api or bean in the app names what it syncs, so it
 * leaves the database as it is.
 */
public class SellerForSaleService {

    public void syncSaleList() {
    }
}
