/*
 * Request data object for the mtop client-log API. The API name, version, and the ecode and
 * session flags (both false by default) are carried next to the single payload field. Every field
 * is exposed through plain getters and setters.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop 请求服务生成代码
 */
@Keep
public class MtopIeuMemberClientLogRequest implements IMTOPDataObject {

    /**
     * api名称
     */
    public String API_NAME = "mtop.ieu.member.client.log";

    /**
     * 版本号
     */
    public String VERSION = "1.0";

    /**
     * 是否需要ecode
     */
    public boolean NEED_ECODE = false;

    /**
     * 是否需要session
     */
    public boolean NEED_SESSION = false;


    /**
     * The payload is sent as one string and stays null until it is assigned.
     */
    public String clientLogRequestDTO = null;

    /**
     * API_NAME and VERSION are mutable instance fields, so a setter changes them only for this
     * request object.
     */
    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getClientLogRequestDTO() {
        return clientLogRequestDTO;
    }

    public void setClientLogRequestDTO(String clientLogRequestDTO) {
        this.clientLogRequestDTO = clientLogRequestDTO;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }
}
