/*
 * Details of a comment's deletion: a type code that defaults to 100, plus reason and user strings.
 */
package com.gallafen.mall.mtop.pojo.comment;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 处理删除理由
 */

public class CommentFeature implements IMTOPDataObject {

    //处理类型
    public int delete_type = 100;
    public String delete_reason;
    public String delete_user;

}
