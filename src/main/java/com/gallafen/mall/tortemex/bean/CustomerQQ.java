/*
 * Holds a QQ number and an operator nickname as plain strings, set through the constructor or the
 * setters and printed by toString.
 */
package com.gallafen.mall.tortemex.bean;

public class CustomerQQ {

    public String opNickName;
    private String qqNum;

    /**
     * The arguments come number first and nickname second, which is the reverse of the order
     * toString prints them in.
     */
    public CustomerQQ(String qqNum, String opNickName) {
        this.qqNum = qqNum;
        this.opNickName = opNickName;
    }

    public String getOpNickName() {
        return opNickName;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setOpNickName(String opNickName) {
        this.opNickName = opNickName;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    @Override
    public String toString() {
        return "CustomerQQ [opNickName=" + opNickName + ", qqNum=" + qqNum + "]";
    }


}
