/* Stand-in for the DingPaaS messaging engine (native SDK, not served): an error reported by the local engine. */
package com.alibaba.dingpaas.base;

import java.io.Serializable;

public final class DPSError implements Serializable {
    public DPSErrDomain domain = DPSErrDomain.DPS_ERR_DOMAIN_CLIENT;
    public int code = 0;
    public String reason;
    public String developerMessage;

    public DPSError(DPSErrDomain domain, int code, String reason, String developerMessage) {
        this.domain = domain;
        this.code = code;
        this.reason = reason;
        this.developerMessage = developerMessage;
    }

    /** A client-side error of the local engine; reason and developer message are the same text. */
    public static DPSError client(DPSErrClientCode code, String reason) {
        return new DPSError(DPSErrDomain.DPS_ERR_DOMAIN_CLIENT, code.getValue(), reason, reason);
    }

    @Override
    public String toString() {
        return "DPSError{domain=" + domain + ",code=" + code + ",reason=" + reason + ",developerMessage=" + developerMessage + "}";
    }
}
