/*
 * Holds an external platform binding: platform id, user id and names, and whether it may be
 * unbound.
 */
package com.gallafen.mall.entity.login;

public class ExternalInfo  {
    public int    platformId;
    public String userId;
    public String userName;
    public String showName;
    /**
     * Defaults to true, so a new binding can be unbound unless set otherwise.
     */
    public boolean canUnbind = true;



    public ExternalInfo(){}
    public ExternalInfo(int platformId){
        this.platformId = platformId;
    }
    /**
     * Copies only userId, showName and canUnbind. self keeps its own platformId and userName.
     */
    public static void copy(ExternalInfo self,ExternalInfo other){
        self.userId = other.userId;
        self.showName = other.showName;
        self.canUnbind = other.canUnbind;
    }
}
