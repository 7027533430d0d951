/*
 * Reply model whose notices list getGroupAnnouncements passes to its callback.
 */
package cn.gardero.im.group;

import androidx.annotation.Keep;

import cn.gardero.im.model.GroupAnnouncement;

import java.util.List;

@Keep
public class GroupAnnouncementResult {
    public List<GroupAnnouncement> notices;
}
