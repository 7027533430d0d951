package com.gallafen.mall.user.bean;

/**
 * One entry of the user centre's grids: local icon or icon url, key, name, red dot, a notice
 * (text with icon) and the page it opens.
 */
public class UserCenterIconBean {
    private int iconId;
    private String iconUrl;
    private String key;
    private String name;
    private boolean showRed;
    private Notice notice;
    private Action action;

    public UserCenterIconBean(int iconId, String iconUrl, String key, String name, boolean showRed,
                              Notice notice, Action action) {
        this.iconId = iconId;
        this.iconUrl = iconUrl;
        this.key = key;
        this.name = name;
        this.showRed = showRed;
        this.notice = notice;
        this.action = action;
    }

    public int getIconId() {
        return iconId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isShowRed() {
        return showRed;
    }

    public Notice getNotice() {
        return notice;
    }

    public Action getAction() {
        return action;
    }

    /** A short text with an icon shown on the entry. */
    public static class Notice {
        private String text;
        private String iconUrl;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    /** The page an entry opens: PageActionType code, page and url. */
    public static class Action {
        private int type;
        private int page;
        private String targetUrl;

        public int getType() {
            return type;
        }

        public int getPage() {
            return page;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
