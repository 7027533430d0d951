/*
 * Base reply fields whose defaults make an unfilled reply read as failed, with an empty result
 * code.
 */
package app.auth.model;

public class BaseResponse {
    /**
     * 是否成功
     */
    public boolean success = false;

    /**
     * 返回结果Code
     */
    public String resultCode = "";
}
