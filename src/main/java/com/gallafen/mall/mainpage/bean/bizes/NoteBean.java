package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.NoteMsgContentBean;

/** The note section of the main page resources: its message content. */
public class NoteBean {
    private NoteMsgContentBean msgContent;

    public NoteMsgContentBean getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(NoteMsgContentBean msgContent) {
        this.msgContent = msgContent;
    }
}
