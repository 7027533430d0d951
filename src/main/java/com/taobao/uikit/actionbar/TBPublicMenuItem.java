/*
 * A menu item's display data, plus a nested Builder and a MessageMode enum. The Builder writes
 * each field through the item's own setters, and build() hands back that item only when isValid()
 * passes, otherwise null. Validation checks one thing: in DOT_WITH_NUMBER mode, messageText must
 * parse as an integer. clone() rebuilds the item through a fresh Builder, so an invalid item
 * clones to null.
 */
package com.taobao.uikit.actionbar;

import android.graphics.drawable.Drawable;

public class TBPublicMenuItem implements Cloneable {
    //每个Item的文案
    public String title;
    public String name;
    //系统消息数目，通知个数
    public int messageCount = -1;
    //系统消息的文案，通知个数
    public String messageText = "";
    //系统消息模式，红点，更多文本
    public MessageMode messageMode;
    //文案左侧ICON文本
    public String iconText;
    public Drawable icon = null;
    public String imageUrl = null;

    /**
     * Never calls super.clone(); builds a new instance instead, so the Drawable reference is
     * shared with the copy rather than duplicated.
     */
    public Object clone() throws CloneNotSupportedException {
        // An invalid item yields null instead of an exception, so callers must null-check the
        // result.
        if (this.isValid() == false) {
            return null;
        }

        TBPublicMenuItem.Builder builder = new TBPublicMenuItem.Builder();
        builder.setIconText(getIconText());
        builder.setMessageMode(getMessageMode());
        builder.setName(getName());
        builder.setTitle(getTitle());
        builder.setMessageText(getMessageText());
        builder.setIcon(getIcon());
        builder.setImageUrl(getImageUrl());
        builder.setMessageCount(getMessageCount());

        return builder.build();
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public String getIconText() {
        return iconText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public MessageMode getMessageMode() {
        return messageMode;
    }

    public void setMessageMode(MessageMode messageMode) {
        this.messageMode = messageMode;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 设置了imageUrl时，优先于{@link #setIcon(Drawable)}显示
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        // Example: in DOT_WITH_NUMBER mode, "12" passes, while "99+", the default "" or null make
        // Integer.valueOf throw NumberFormatException, so the item is invalid.
        if (messageMode != null && messageMode == MessageMode.DOT_WITH_NUMBER) {
            try {
                // The parsed value is discarded; only whether parsing succeeds matters.
                Integer.valueOf(messageText);
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    public static class Builder {
        /**
         * A Builder owns one item and build() returns that same instance each time, so setters
         * called after build() change items already returned.
         */
        public TBPublicMenuItem item = new TBPublicMenuItem();

        public TBPublicMenuItem.Builder setMessageCount(int messageCount) {
            item.setMessageCount(messageCount);
            return this;
        }

        public TBPublicMenuItem.Builder setMessageText(String messageText) {
            item.setMessageText(messageText);
            return this;
        }

        public TBPublicMenuItem.Builder setTitle(String title) {
            item.setTitle(title);
            return this;
        }

        public TBPublicMenuItem.Builder setIconText(String iconText) {
            item.setIconText(iconText);
            return this;
        }

        public TBPublicMenuItem.Builder setName(String name) {
            item.setName(name);
            return this;
        }

        public TBPublicMenuItem.Builder setIcon(Drawable icon) {
            item.setIcon(icon);
            return this;
        }

        public TBPublicMenuItem.Builder setImageUrl(String imageUrl) {
            item.setImageUrl(imageUrl);
            return this;
        }

        public TBPublicMenuItem.Builder setMessageMode(MessageMode messageMode) {
            item.setMessageMode(messageMode);
            return this;
        }

        public TBPublicMenuItem build() {
            // Validation runs here, after all setters, so the order of setter calls does not
            // matter.
            if (item.isValid() == false) {
                return null;
            }
            return item;
        }
    }

    /**
     * 消息的模式：无；红点；带数字的红点；文字
     */
    public enum MessageMode {
        NONE,DOT_ONLY, DOT_WITH_NUMBER, TEXT;

        /**
         * Overloads the enum's built-in valueOf(String) and maps by ordinal: 1 gives DOT_ONLY, 2
         * gives DOT_WITH_NUMBER, 3 gives TEXT; 0, negatives and anything larger give NONE.
         * Reordering the constants changes this mapping.
         */
        public static MessageMode valueOf(int messageMode) {
            if (messageMode == DOT_ONLY.ordinal()) {
                return DOT_ONLY;
            } else if (messageMode == DOT_WITH_NUMBER.ordinal()) {
                return DOT_WITH_NUMBER;
            } else if (messageMode == TEXT.ordinal()) {
                return TEXT;
            }
            return NONE;
        }
    }
}
