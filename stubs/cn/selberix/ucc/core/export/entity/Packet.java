/* Stand-in for the ucc long-link push SDK (not served): one packet sent over the long link. */
package cn.selberix.ucc.core.export.entity;

public class Packet {
    public final String topic;
    public final String qid;
    public final int code;
    public final String message;

    private Packet(String topic, String qid, int code, String message) {
        this.topic = topic;
        this.qid = qid;
        this.code = code;
        this.message = message;
    }

    /** The answer to the server request qid of a topic. */
    public static Packet obtainRsp(String topic, String qid, int code, String message) {
        return new Packet(topic, qid, code, message);
    }
}
