/*
 * Holds one banner entry: an image URL, a link, a numeric position and event fields, exposed both
 * as public fields and through getters and setters. Its nested EventData base class turns any
 * object into a typed instance by a Gson round trip. SpecialGameParam is one such type, carrying a
 * game id, so an untyped eventData value can be converted into it.
 */
package com.gallafen.mall.mainpage.bean.keys;

import com.google.gson.Gson;

public class BannerImageBean {
    public int     bannerId;
    public String  imageUrl;
    public String  eventLink;
    public int     position;
    public int     eventType;
    public int     eventPage;
    /**
     * Declared as Object, so any value can be stored here; nothing in this class converts it, and
     * newFullInstance below is one way to read it as a typed class.
     */
    public Object  eventData;

    public BannerImageBean() {}

    public int getBannerId() {
        return bannerId;
    }

    public Object getEventData() {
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

    public int getPosition() {
        return position;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setEventData(Object eventData) {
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

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "BannerImageBean{" +
                "bannerId=" + bannerId +
                ", imageUrl='" + imageUrl + '\'' +
                ", eventLink='" + eventLink + '\'' +
                ", position=" + position +
                ", eventType=" + eventType +
                ", eventPage=" + eventPage +
                ", eventData=" + eventData +
                '}';
    }

    /**
     * Leaves eventType, eventPage and eventData at their defaults of 0, 0 and null.
     */
    public BannerImageBean(int bannerId, String imageUrl, String eventLink, int position) {
        this.bannerId = bannerId;
        this.imageUrl = imageUrl;
        this.eventLink = eventLink;
        this.position = position;
    }

    public static class EventData{
        // Serializes the given object and reads it back as an instance of this class
        public EventData newFullInstance(Object object){
            Gson jsonParser= new Gson();
            // getClass() is the runtime class of the receiver, so calling this on a
            // SpecialGameParam yields a SpecialGameParam. The receiver's own fields are never
            // read, and Gson drops JSON keys that have no matching field.
            return jsonParser.fromJson(jsonParser.toJson(object), getClass());
        }
    }

    /**
     * gameId is filled from a JSON key named gameId when newFullInstance is called on an instance
     * of this class.
     */
    public static class SpecialGameParam extends EventData {
        public int gameId;

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }
    }
}
