package app.core.main.im;

import android.app.Activity;

/** What the native chat screen asks of its presenter: pictures, the trade card on top and the trade actions. */
public interface ImNativePresenter {

    void selectPics(Activity activity);

    void sendHistoryPics(String orderNo);

    void loadSellerTop(String dialogId);

    void loadBuyerTop(String dialogId);

    void cancelTrade(String orderNo, Integer reasonType);

    void confirmTrade(String orderNo);
}
