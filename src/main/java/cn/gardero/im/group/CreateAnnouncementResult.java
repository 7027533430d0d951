/*
 * Holds the notice id returned when an announcement is created.
 */
package cn.gardero.im.group;

import androidx.annotation.Keep;

@Keep
public class CreateAnnouncementResult
{
    public String noticeId;

}
