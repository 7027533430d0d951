package com.alibaba.dingpaas.aim;

import java.io.Serializable;

// Multi-media message content
public final class AIMPubMsgSimpleContent implements Serializable {
    /**
     * Fixed stream id. Changing it makes instances serialized before the change fail to
     * deserialize.
     */
    public static final long serialVersionUID = -5977577229504262845L;

    /**
     * Every content field may be null, and nothing here checks that exactly one is set.
     */
    public AIMPubMsgTextContent textContent; // text msg
    public AIMMsgImageContent imageContent; // image msg
    public AIMMsgAudioContent audioContent; // audio msg
    public AIMMsgVideoContent videoContent; // video msg
    public AIMMsgGeoContent geoContent;
    public AIMMsgCustomContent customContent; //custom content
    public AIMPubMsgStructContent structContent; // struct
    public AIMMsgFileContent fileContent; //file content

    /**
     * Stores each argument as given, nulls included, without choosing or checking a content kind.
     */
    public AIMPubMsgSimpleContent(AIMPubMsgTextContent textContent, AIMMsgImageContent imageContent,
            AIMMsgAudioContent audioContent, AIMMsgVideoContent videoContent, AIMMsgGeoContent geoContent,
            AIMMsgCustomContent customContent, AIMPubMsgStructContent structContent, AIMMsgFileContent fileContent) {
        this.textContent = textContent;
        this.imageContent = imageContent;
        this.audioContent = audioContent;
        this.videoContent = videoContent;
        this.geoContent = geoContent;
        this.customContent = customContent;
        this.structContent = structContent;
        this.fileContent = fileContent;
    }

    public AIMPubMsgSimpleContent() {}

    public AIMMsgAudioContent getAudioContent() {
        return audioContent;
    }

    public AIMMsgCustomContent getCustomContent() {
        return customContent;
    }

    public AIMMsgFileContent getFileContent() {
        return fileContent;
    }

    public AIMMsgGeoContent getGeoContent() {
        return geoContent;
    }

    public AIMMsgImageContent getImageContent() {
        return imageContent;
    }

    public AIMPubMsgStructContent getStructContent() {
        return structContent;
    }

    public AIMPubMsgTextContent getTextContent() {
        return textContent;
    }

    public AIMMsgVideoContent getVideoContent() {
        return videoContent;
    }

    /**
     * Built by string concatenation, so null fields print as "null" and nested objects use their
     * own toString.
     */
    public String toString() {
        return "AIMPubMsgSimpleContent{textContent=" + textContent + ",imageContent=" + imageContent + ",audioContent=" + audioContent + ",videoContent=" + videoContent + ",geoContent=" + geoContent + ",customContent=" + customContent + ",structContent=" + structContent + ",fileContent=" + fileContent  + "}";
    }
}
