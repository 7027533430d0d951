package com.gallafen.mall.imnative;

import android.content.Context;

import com.gallafen.mall.uploadpics.PicUrls;

import java.util.ArrayList;

/**
 * MVP契约类
 */
public interface ImNativeContract {

    //presenter
    interface Presenter extends BasePresenter {
        /**
         * This Presenter extends the BasePresenter of this package; View likewise extends its BaseView.
         */
        void clickSendPic(Context context);

    }

    //View
    interface View extends BaseView<Presenter> {

        void receiveSelectedPics(boolean isSuccess, boolean isOrginal);

        void showSendingPics(boolean isUseNewGallery, ArrayList<String> picUrlList);

    }



    /**
     * Event objects with public mutable fields. Nothing here checks that position or percent is in
     * any range.
     */
    class UpdatePicPercentEvent {
        public int position;
        public int percent;
        public UpdatePicPercentEvent(int position, int percent) {
            this.position = position;
            this.percent = percent;
        }

        /** The picture queue names the upload by its message's id. */
        public long msgId;

        public UpdatePicPercentEvent(long msgId, int percent) {
            this((int) msgId, percent);
            this.msgId = msgId;
        }
    }

    /**
     * Carries no data; the type of the event is the whole signal.
     */
    class SendPicToCsimFailedEvent {

    }

    class SendPicToPicCloudSuccessEvent {
        public int position;
        public PicUrls picUrls;
        public SendPicToPicCloudSuccessEvent(int position, PicUrls picUrls) {
            this.position = position;
            this.picUrls = picUrls;
        }

        /** The picture queue names the upload by its message's id. */
        public long msgId;

        public SendPicToPicCloudSuccessEvent(long msgId, PicUrls picUrls) {
            this((int) msgId, picUrls);
            this.msgId = msgId;
        }
    }

    class SendPicToPicCloudFailedEvent {
        public int position;

        public SendPicToPicCloudFailedEvent(int position) {
            this.position = position;
        }

        /** The picture queue names the upload by its message's id. */
        public long msgId;

        public SendPicToPicCloudFailedEvent(long msgId) {
            this((int) msgId);
            this.msgId = msgId;
        }
    }
}
