/*
 * Describes one comment and also acts as a list item through MultiItemEntity. getItemType reports
 * ITEM_CONTENT unless the object was built with the (type, totalCommentCount) constructor, which
 * lets the same class stand for a header row that carries only a total count.
 */
package com.gallafen.mall.mtop.pojo.comment;

import com.gallafen.library.uikit.recyclerview.adapter.base.entity.MultiItemEntity;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CommentData implements IMTOPDataObject, MultiItemEntity {

    public static final int ITEM_HEADER = 1;
    public static final int ITEM_CONTENT = 2;

    /**
     * Defaults to ITEM_CONTENT (2), so objects from the no-argument and three-argument
     * constructors are content rows; only the two-int constructor changes it.
     */
    private int itemType = ITEM_CONTENT;

    public String commentId;
    public String content;
    public String userAvatar;
    public String userName;
    public long uid;
    public long publishTime;
    public int subCommentCount = 0;
    public List<SubCommentData> subCommentList;
    public int status = 0;
    public CommentFeature features;
    //false 代表没有赞过，true 代表已经赞过
    public boolean likeStatus;

    public int totalCommentCount;
    //点赞数
    public int likeCount;
    public GoodsLinkDto goodsLinkDto;

    public CommentData() {

    }

    public CommentData(String commentId, String content, long publishTime) {
        this.commentId = commentId;
        this.content = content;
        this.publishTime = publishTime;
    }

    /**
     * Same names as the paging fields of MtopCommentListRequest, and held as Strings like them.
     */
    public String beginId;
    public String beginScore;


    /**
     * For example, new CommentData(ITEM_HEADER, 25) gives a header row with totalCommentCount 25
     * and every content field left at its default.
     */
    public CommentData(int type, int totalCommentCount) {
        itemType = type;
        this.totalCommentCount = totalCommentCount;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
