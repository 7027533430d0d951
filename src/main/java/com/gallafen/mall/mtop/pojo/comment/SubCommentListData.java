package com.gallafen.mall.mtop.pojo.comment;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of the replies to a comment and where the next page begins.
 */
public class SubCommentListData implements IMTOPDataObject {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements IMTOPDataObject {
        public List<SubCommentData> subCommentList;
        public String nextId;
        public String nextScore;
    }
}
