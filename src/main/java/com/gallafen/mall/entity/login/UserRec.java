/*
 * A serializable recommended-user entry holding ids, name, avatar and order and goods counts.
 */
package com.gallafen.mall.entity.login;

import java.io.Serializable;

public class UserRec  implements Serializable{
    public long uid;
    public String name;
    public String avatar;
    public int platformId;
    public int orderCount;
    public int goodsCount;
    public String viewUid;

}
