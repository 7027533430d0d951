/*
 * Holds an access key pair, its expiry text, a security token and a status code as plain mutable
 * fields, and @Keep stops code shrinking from removing or renaming them.
 */
package com.gallafen.mall.common.upload

import androidx.annotation.Keep

@Keep
class CredentialDTO {
    /**
     * 授权的用户访问id
     */
    var accessKeyId: String? = null

    /**
     * 授权的用户访问密钥
     */
    var accessKeySecret: String? = null

    /**
     * 当前密钥的过期时间
     */
    var expiration: String? = null

    /**
     * 授权用户的安全令牌
     */
    var securityToken: String? = null

    /**
     * 请理token状态码
     */
    var statusCode = 0
    /**
     * Null fields print as the text null inside the quotes, and statusCode prints as a bare
     * number.
     */
    override fun toString(): String {
        return "StsToken{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", expiration='" + expiration + '\'' +
                ", securityToken='" + securityToken + '\'' +
                ", statusCode=" + statusCode +
                '}'
    }
}
