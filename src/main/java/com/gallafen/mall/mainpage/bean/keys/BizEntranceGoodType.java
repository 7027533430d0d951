/*
 * Describes one entrance item (a name, images, a link, event fields and a nested EventData with an
 * id and a name) whose identity is its position alone. equals, hashCode and compareTo all read
 * only position. Sorting therefore puts items in ascending position, and hash-based collections
 * treat two items with the same position as one, even if every other field differs.
 */
package com.gallafen.mall.mainpage.bean.keys;

public class BizEntranceGoodType implements Comparable<BizEntranceGoodType> {
    public String  name;
    public String  imageUrl;
    public String  eventLink;
    public String smallIcon;   //用户展示出来的小icon
    public int     position;
    public int          eventType;
    public int          eventPage;
    public EventData    eventData;

    public BizEntranceGoodType() {}

    @Override
    public boolean equals(Object object){
        if(object!=null && object instanceof BizEntranceGoodType){
            BizEntranceGoodType target = (BizEntranceGoodType) object;
            // Only position is compared; for example, two items both at position 2 but with
            // different names are equal.
            if(position == target.position){
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal positions give equal hash codes, so the hash contract holds.
        return position;
    }

    public EventData getEventData() {
        return eventData;
    }

    public String getEventLink() {
        return eventLink;
    }

    public int getEventPage() {
        return eventPage;
    }

    public int getEventType() {
        return eventType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setEventData(EventData eventData) {
        this.eventData = eventData;
    }

    public void setEventLink(String eventLink) {
        this.eventLink = eventLink;
    }

    public void setEventPage(int eventPage) {
        this.eventPage = eventPage;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    @Override
    public String toString() {
        return "BizEntranceGoodType{" +
                "name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", eventLink='" + eventLink + '\'' +
                ", smallIcon='" + smallIcon + '\'' +
                ", position=" + position +
                ", eventType=" + eventType +
                ", eventPage=" + eventPage +
                ", eventData=" + eventData +
                '}';
    }

    /**
     * eventType and eventPage stay 0 and eventData stays null.
     */
    public BizEntranceGoodType(String smallIcon, String name, String imageUrl, String eventLink, int position) {
        this.smallIcon = smallIcon;
        this.name = name;
        this.imageUrl = imageUrl;
        this.eventLink = eventLink;
        this.position = position;
    }

    @Override
    public int compareTo(BizEntranceGoodType o) {
        // The result is negative, zero or positive as this position is below, equal to or above
        // the other. For example, positions 3 and 1 give 2, so position 1 sorts first. The result
        // is zero exactly when equals returns true, which keeps the ordering consistent with
        // equals.
        return position - o.position;
    }

    /**
     * Nested holder for an integer id and a name; it is unrelated to BannerImageBean.EventData
     * despite sharing the simple name.
     */
    public static class EventData {
        public int pId;
        public String pName;

        public int getpId() {
            return pId;
        }

        public String getpName() {
            return pName;
        }

        public void setpId(int pId) {
            this.pId = pId;
        }

        public void setpName(String pName) {
            this.pName = pName;
        }
    }
}
