/*
 * Turns a comma-separated platform string into the list of share channels to show. A null or empty
 * string, or one that splits into nothing, yields every default channel. Otherwise each listed
 * name found in defaultChannels is kept in the order given, and any other name is dropped. Each
 * kept channel gets a sort id from channelCode, and the list is then sorted by PlatformBean's
 * natural ordering. Each call replaces channels, and getChannels returns null until parseChannels
 * has run once.
 */
package app.share2;

import com.gallafen.mall.share.PlatformBean;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareChannelParser {
    public List<PlatformBean> channels;
    /**
     * The first column is the name matched against the platform string and stored on the bean.
     * "WechatFavorite" has a sort code in channelCode but no row here, so parseChannels never
     * produces it.
     */
    public final String[][] defaultChannels = {new String[]{"QQ", "3"}, new String[]{"QZone", "3"}, new String[]{"SinaWeibo", "2"}, new String[]{"Wechat", "4"}, new String[]{"WechatMoments", "4"}, new String[]{"CopyUrl", "1"}, new String[]{"kouling", "5"}};

    public void parseChannels(String platforms) {
        this.channels = new ArrayList();
        String[] platformList = null;
        if (!(platforms == null || platforms.equals(""))) {
            // split does not trim, so "QQ, Wechat" yields " Wechat", which matches no default and
            // is dropped. Trailing empty pieces are removed, so ",," gives a zero-length array and
            // falls back to the defaults.
            platformList = platforms.split(",");
        }
        if (platformList == null || platformList.length <= 0) {
            for (String[] defaultChannel : this.defaultChannels) {
                PlatformBean channel = createChannel(defaultChannel[0], defaultChannel[1]);
                this.channels.add(channel);
            }
        } else {
            // A platform listed twice is matched twice, so "QQ,QQ" adds two QQ channels.
            for (String platform : platformList) {
                String[][] candidates = this.defaultChannels;
                int length = candidates.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    String[] candidate = candidates[i];
                    // A linear scan that stops at the first matching row, so each platform adds at
                    // most one channel.
                    if (candidate[0].equals(platform)) {
                        PlatformBean matchedChannel = createChannel(candidate[0], candidate[1]);
                        this.channels.add(matchedChannel);
                        break;
                    }
                    i++;
                }
            }
        }
        List<PlatformBean> list = this.channels;
        if (list != null && list.size() > 0) {
            // Collections.sort needs PlatformBean to be Comparable, and the resulting order is
            // whatever its compareTo defines.
            Collections.sort(this.channels);
        }
    }

    public final PlatformBean createChannel(String key, String value) {
        PlatformBean bean = new PlatformBean();
        bean.setName(key);
        bean.setSortId(channelCode(key));
        return bean;
    }

    // Sort position of each platform; unknown platforms get "0"
    public final String channelCode(String key) {
        String code;
        // A String switch throws NullPointerException on a null key; parseChannels only passes
        // keys taken from defaultChannels.
        switch (key) {
            case "QQ":
                code = "1";
                break;
            case "QZone":
                code = "4";
                break;
            case "SinaWeibo":
                code = "5";
                break;
            case "Wechat":
                code = "2";
                break;
            case "WechatMoments":
                code = "3";
                break;
            case "CopyUrl":
                code = "7";
                break;
            case "kouling":
                code = "6";
                break;
            case "WechatFavorite":
                code = "8";
                break;
            default:
                code = "0";
                break;
        }
        return code;
    }

    /**
     * Returns the live list, not a copy, so changes made through it are also seen by later readers
     * of channels.
     */
    public List<PlatformBean> getChannels() {
        return this.channels;
    }
}
