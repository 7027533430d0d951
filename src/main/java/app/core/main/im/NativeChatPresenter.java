/*
 * Every request method builds a HashMap of form parameters and posts it with AsyncHttpUtil to the
 * app domain, then /app/Customer/, then an action name. A typed handler parses the answer's data
 * into a String or a top-card DTO and reports back only through chatView; nothing is cached, so
 * each call is a fresh request. selectPics only starts the system picker, and the chosen pictures
 * come back in the activity's onActivityResult under REQUEST_SELECT_PICS. The static
 * notifyBuyerCheckPic has no view and reports its outcome with toasts instead.
 */
package app.core.main.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.imnative.bean.response.BuyerSideChatTopDto;
import com.gallafen.mall.imnative.bean.response.SellerSideChatTopDto;
import com.google.gson.reflect.TypeToken;

import org.apache.http.Header;

import java.util.HashMap;
import java.util.Map;

import app.domain.DomainUtil;
import app.download2.AsyncHttpUtil;
import net.jalvovia.callback.TypedHttpHandler;

/**
 * Presenter of the native chat screen: the trade card on top (seller or buyer side of the order's
 * dialog), the pictures the seller sends before the trade and the buyer's confirm and cancel. All go
 * to the app server's customer-service module (/app/Customer/...) and answer through ChatView.
 */
public class NativeChatPresenter implements ImNativePresenter {

    /**
     * Log tag for the failure messages of the card loads and trade actions.
     */
    public static final String TAG = "NativeChatPresenter";

    /**
     * Path between the domain and the action, so url("sellerSideChatTop") gives the app domain
     * followed by /app/Customer/sellerSideChatTop.
     */
    private static final String CUSTOMER = "/app/Customer/";

    /**
     * Request code the picker is started with; the activity's onActivityResult has to compare
     * against this value to recognise the picture result.
     */
    public static final int REQUEST_SELECT_PICS = 1001;

    public final ChatView chatView;

    public final Context context;

    public NativeChatPresenter(ChatView chatView) {
        this.chatView = chatView;
        // The view doubles as the Context for domain lookups; a view that is not a Context leaves
        // context null, and url() passes that null on to DomainUtil.
        this.context = chatView instanceof Context ? (Context) chatView : null;
    }

    /**
     * Joins the app domain for the current context, CUSTOMER and the action into the full request
     * url.
     */
    private String url(String action) {
        return DomainUtil.getHttpUrl(context, DomainType.APP) + CUSTOMER + action;
    }

    /** The system picker; the screen takes the chosen pictures from SelectPictureActivity.selectedPicture. */
    @Override
    public void selectPics(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // startActivityForResult throws when no app can handle the intent; the exception is only
        // logged, so the view hears nothing in that case.
        try {
            activity.startActivityForResult(intent, REQUEST_SELECT_PICS);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Override
    public void sendHistoryPics(String orderNo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", orderNo);
        // The answer's data is parsed as a plain String.
        AsyncHttpUtil.post(url("sendHistoryImages"), params, new TypedHttpHandler<String>(new TypeToken<String>() {}.getType()) {
            @Override
            public void handleSuccess(int statusCode, Header[] headers, String response, String data) {
                // Only the exact string "true" counts as sent; any other data, including null,
                // reports false.
                chatView.updateSendHistoryStatus("true".equals(data));
            }

            @Override
            public void handleFailure(int statusCode, Header[] headers, Throwable error, String message, String data) {
                chatView.updateSendHistoryStatus(false);
            }
        });
    }

    @Override
    public void loadSellerTop(String dialogId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dialogId", dialogId);
        // The seller-side card for the dialog; its DTO goes to the view unchanged.
        AsyncHttpUtil.post(url("sellerSideChatTop"), params,
                new TypedHttpHandler<SellerSideChatTopDto>(new TypeToken<SellerSideChatTopDto>() {}.getType()) {
            @Override
            public void handleSuccess(int statusCode, Header[] headers, String response, SellerSideChatTopDto data) {
                chatView.updateSellerTopLayout(data);
            }

            @Override
            public void handleFailure(int statusCode, Header[] headers, Throwable error, String message,
                                      SellerSideChatTopDto data) {
                LogUtil.d(TAG, "loadSellerTop failed: " + message);
                // A failed load hides the card rather than leaving it empty.
                chatView.isHideTopLayout(true);
            }
        });
    }

    @Override
    public void loadBuyerTop(String dialogId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dialogId", dialogId);
        // Same flow as loadSellerTop, but it fetches the buyer-side card and hands it to
        // updateBuyerTopLayout.
        AsyncHttpUtil.post(url("buyerSideChatTop"), params,
                new TypedHttpHandler<BuyerSideChatTopDto>(new TypeToken<BuyerSideChatTopDto>() {}.getType()) {
            @Override
            public void handleSuccess(int statusCode, Header[] headers, String response, BuyerSideChatTopDto data) {
                chatView.updateBuyerTopLayout(data);
            }

            @Override
            public void handleFailure(int statusCode, Header[] headers, Throwable error, String message,
                                      BuyerSideChatTopDto data) {
                LogUtil.d(TAG, "loadBuyerTop failed: " + message);
                chatView.isHideTopLayout(true);
            }
        });
    }

    @Override
    public void cancelTrade(String orderNo, Integer reasonType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", orderNo);
        // reasonType is put into the map as given, next to the order number.
        params.put("reasonType", reasonType);
        // Cancel and confirm share tradeAction and differ only in the action name and parameters.
        tradeAction("buyerCancelPurchase", params);
    }

    @Override
    public void confirmTrade(String orderNo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", orderNo);
        tradeAction("buyerConfirmPurchase", params);
    }

    /** A done trade (confirmed or cancelled) takes the trade card away. */
    private void tradeAction(String action, Map<String, Object> params) {
        // The data of the answer is ignored; only success or failure matters here.
        AsyncHttpUtil.post(url(action), params, new TypedHttpHandler<String>(new TypeToken<String>() {}.getType()) {
            @Override
            public void handleSuccess(int statusCode, Header[] headers, String response, String data) {
                chatView.isHideTopLayout(true);
            }

            @Override
            public void handleFailure(int statusCode, Header[] headers, Throwable error, String message, String data) {
                LogUtil.d(TAG, "trade action failed: " + message);
                // On failure the card is kept shown (false) instead of hidden.
                chatView.isHideTopLayout(false);
            }
        });
    }

    /** The seller asks the buyer of the order's dialog to look at the pictures sent. */
    public static void notifyBuyerCheckPic(final Context context, String dialogId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dialogId", dialogId);
        // Static, so it builds the same url as url() from the passed context; that context is also
        // the one the toasts are shown with.
        AsyncHttpUtil.post(DomainUtil.getHttpUrl(context, DomainType.APP) + CUSTOMER + "notifyBuyerCheckPic", params,
                new TypedHttpHandler<String>(new TypeToken<String>() {}.getType()) {
            @Override
            public void handleSuccess(int statusCode, Header[] headers, String response, String data) {
                // A short success toast; nothing else is reported.
                android.widget.Toast.makeText(context, "已提醒买家查看截图", android.widget.Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleFailure(int statusCode, Header[] headers, Throwable error, String message, String data) {
                android.widget.Toast.makeText(context, "提醒失败，请重试", android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }
}
