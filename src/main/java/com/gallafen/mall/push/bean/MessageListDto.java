package com.gallafen.mall.push.bean;

import java.util.ArrayList;

/** The push server's answer with whole messages. */
public class MessageListDto {
    private ArrayList<MessageDto> result;

    public ArrayList<MessageDto> getResult() {
        return result;
    }
}
