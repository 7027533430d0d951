package com.gallafen.mall.ui.swplay.contract;

/**
 * The cloud-play order's requests to the app server: the remote phone (pad) to play on, the
 * game's extra info, the play start, customer service and the end of the order.
 */
public interface OrderApi {
    void requestPadCode(String accessToken);

    void submitExtInfo(String accessToken, String extJson);

    void uploadExtInfo(String accessToken, String extJson);

    void notifyPlayStart(String orderId);

    void requestCustomerService(String orderId);

    void finishOrder(String orderId);
}
