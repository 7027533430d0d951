package cn.gardero.im.sdk.export.listener;

/**
 * 被踢下线后的监听
 */
public interface OnKickOffListener {

    /**
     * 被踢下线
     *
     * @param code   被踢下线的错误码
     * @param reason 被踢下线的原因
     */
    void onKickOff(String code, String reason);
}
