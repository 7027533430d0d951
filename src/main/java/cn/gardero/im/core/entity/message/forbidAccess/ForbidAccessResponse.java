/*
 * Plain holder for an app user's access-ban record: app and user ids, a ban type code, a free
 * time, and create and modify times, all as public fields that toString prints.
 */
package cn.gardero.im.core.entity.message.forbidAccess;

public class ForbidAccessResponse {
    public String appId;
    public String appUid;
    public int forbidAccessType;
    public String freeTime;
    public String ctime;
    public String mtime;

    @Override
    public String toString() {
        return "ForbidAccessResponse{" +
                "appId='" + appId + '\'' +
                ", appUid='" + appUid + '\'' +
                ", forbidAccessType=" + forbidAccessType +
                ", freeTime='" + freeTime + '\'' +
                ", ctime='" + ctime + '\'' +
                ", mtime='" + mtime + '\'' +
                '}';
    }
}
