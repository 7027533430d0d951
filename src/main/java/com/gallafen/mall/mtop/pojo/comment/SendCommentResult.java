package com.gallafen.mall.mtop.pojo.comment;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer to publishing or deleting a comment: errMsg when it was refused, else the new
 * comment's id and time.
 */
public class SendCommentResult implements IMTOPDataObject {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements IMTOPDataObject {
        public String errMsg;
        public String commentId;
        public long publishTime;
    }
}
