package com.gallafen.mall.push.bean;

import java.util.ArrayList;

/** The push server's list of the user's unread messages. */
public class UnreadMessageListDto {
    private ArrayList<AgooMessageDto> result;

    public ArrayList<AgooMessageDto> getResult() {
        return result;
    }
}
