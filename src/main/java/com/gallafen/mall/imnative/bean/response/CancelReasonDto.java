package com.gallafen.mall.imnative.bean.response;

/**
 * One reason a buyer may give for cancelling a purchase (the buyer's chat top card lists them).
 */
public class CancelReasonDto {
    private Integer reasonType;
    private String reasonDesc;

    public Integer getReasonType() {
        return reasonType;
    }

    public void setReasonType(Integer reasonType) {
        this.reasonType = reasonType;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    @Override
    public String toString() {
        return "CancelReasonDto [reasonType=" + reasonType + ", reasonDesc=" + reasonDesc + "]";
    }
}
