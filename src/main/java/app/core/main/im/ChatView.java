/*
 * Each server answer the presenter gets becomes one of these calls. updateSendHistoryStatus
 * reports whether the history pictures were sent, and the two update methods fill the seller or
 * buyer trade card. isHideTopLayout(true) hides that card after a failed load or a finished trade,
 * while false keeps it after a failed trade action.
 */
package app.core.main.im;

import com.gallafen.mall.imnative.bean.IMMessage;
import com.gallafen.mall.imnative.bean.response.BuyerSideChatTopDto;
import com.gallafen.mall.imnative.bean.response.SellerSideChatTopDto;

import java.util.List;

/** The native chat screen as its presenter (NativeChatPresenter) updates it. */
public interface ChatView {

    void setPresenter(ImNativePresenter presenter);

    void receiveSelectedPics(boolean isSendHistoryChatMsg, boolean isManual);

    void showSendingPics(List<IMMessage> imMessages);

    void isHideTopLayout(boolean ishide);

    void updateSellerTopLayout(SellerSideChatTopDto sellerSideChatTopDto);

    void updateBuyerTopLayout(BuyerSideChatTopDto buyerSideChatTopDto);

    void updateSendHistoryStatus(boolean isSuccess);
}
