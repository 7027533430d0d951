package com.gallafen.mall.mtop.pojo.comment;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One page of a post's comments: the hot ones, the rest, the total and where the next page begins.
 */
public class CommentListData implements IMTOPDataObject {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements IMTOPDataObject {
        public List<CommentData> hotList;
        public List<CommentData> commentList;
        public int totalCount;
        public String nextId;
        public String nextScore;
    }
}
