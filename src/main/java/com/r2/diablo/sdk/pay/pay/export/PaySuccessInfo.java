package com.r2.diablo.sdk.pay.pay.export;

/**
 * A payment the business server confirmed (its pay result query answered true).
 */
public class PaySuccessInfo extends PayResult {

    private Boolean result;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
