/*
 * Request body for the member client log call. It carries the API name, version, two flags that
 * start false and the log payload as one string, each with a getter and setter.
 */
package cn.selberix.ieu.member.stat.service.mtop;

import androidx.annotation.Keep;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 统计数据请求参数
 */
@Keep
public class MtopIeuMemberClientLogRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.ieu.member.client.log";

    public String VERSION = "1.0";

    /**
     * NEED_ECODE and NEED_SESSION stay false unless a caller uses their setters.
     */
    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = false;

    /**
     * The whole log payload travels as one string; it is null until set, and nothing here builds
     * or checks its format.
     */
    public String clientLogRequestDTO = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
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

    public String getClientLogRequestDTO() {
        return clientLogRequestDTO;
    }

    public void setClientLogRequestDTO(String clientLogRequestDTO) {
        this.clientLogRequestDTO = clientLogRequestDTO;
    }
}
