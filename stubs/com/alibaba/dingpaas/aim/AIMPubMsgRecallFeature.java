package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Describes a recall: its type, a code, the operating uid and extra key/value data.
 */
public final class AIMPubMsgRecallFeature implements Serializable {
    public static final long serialVersionUID = -3511977461571659331L;

    public AIMMsgRecallType operatorType = AIMMsgRecallType.RECALL_TYPE_UNKNOWN;
    public String code;
    public String operatorUid;
    public HashMap<String,String> extension;

    public AIMPubMsgRecallFeature() {

    }

    public AIMPubMsgRecallFeature(AIMMsgRecallType operatorType, String code, String operatorUid, HashMap<String, String> extension) {
        super();
        // A null type keeps RECALL_TYPE_UNKNOWN, so getOperatorType() returns non-null unless the
        // field is assigned directly.
        if(operatorType != null) {
            this.operatorType = operatorType;
        }
        this.code = code;
        this.operatorUid = operatorUid;
        // The extension map is shared with the caller rather than copied.
        this.extension = extension;
    }

    public String getCode() {
        return code;
    }

    public HashMap<String, String> getExtension() {
        return extension;
    }

    public AIMMsgRecallType getOperatorType() {
        return operatorType;
    }

    public String getOperatorUid() {
        return operatorUid;
    }

    @Override
    public String toString() {
        return "AIMPubMsgRecallFeature{" +
                "operatorType=" + operatorType +
                ",code=" + code +
                ",operatorUid=" + operatorUid +
                ",extension=" + extension +
                '}';
    }
}
