/*
 * Adds auth reply fields to BaseResponse and derives from them a status number, a status code that
 * defaults to "0", and an enabled flag.
 */
package app.auth.model;

import com.gallafen.commonlibrary.utils.StringUtils;

public class AuthResult extends BaseResponse {

    public String token;

    public String sign;

    /**
     * "1" 表示开启
     */
    public String enabled;

    public String statusCode;

    public String nonce;

    public String timestamp;

    public String userCode;

    public String extra;

    public String description = "";

    /**
     * 成功且 token 不为空返回 1，APPKEY_ERROR 返回 3，其余返回 2
     */
    public int resolveStatus() {
        // The resultCode check runs only on failure, so a successful reply that carries
        // APPKEY_ERROR still yields 1 or 2, decided by the token alone.
        if (success) {
            if (StringUtils.isBlank(token)) {
                return 2;
            } else {
                return 1;
            }
        } else {
            if ("APPKEY_ERROR".equals(resultCode)) {
                return 3;
            } else {
                return 2;
            }
        }
    }

    public String getStatusCode() {
        return statusCode == null ? "0" : statusCode;
    }

    public boolean isEnabled() {
        // Only the exact string "1" counts; null, "0" or " 1" all give false.
        if ("1".equals(enabled)) {
            return true;
        }
        return false;
    }
}
