/*
 * Models one item in a game category: ids, display text, link, tracking, and a raw fastjson
 * JSONArray of contents whose element type depends on the integer type. parseContentBean converts
 * contents into a typed list kept in contentBean. getContentBean returns that list, parsing first
 * while it is still null. equals and hashCode use the same nine values, so they stay consistent.
 * Every method first lets $ipChange take over through AndroidInstantRuntime when it supports that
 * method's key.
 */
package com.gallafen.mall.main2.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.common.bean.Track;
import com.gallafen.mall.goods.api.bean.GoodsListBean;

import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.util.ExceptionUtils;

import java.util.Objects;

@Keep
public class GameItemBean {
    public static transient /* synthetic */ IpChange $ipChange;

    /** 分类 id */
    public String cid;

    /** 内容id  比如商品id*/
    public String pid;

    /**
     * Read by parseContentBean; setting it does not clear contentBean, so a list parsed earlier
     * stays until parseContentBean runs again.
     */
    public JSONArray contents;

    /**
     * Holds a List of GoodsListBean, ItemBean or BoostCardBean, as chosen by type, or null while
     * nothing has been parsed; it is left out of equals and hashCode.
     */
    public Object contentBean;

    public JSONArray getContents() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1147607867")) {
            return (JSONArray) ipChange.ipc$dispatch("1147607867", new Object[]{this});
        }
        return contents;
    }

    /** info 标签 */
    public String info;
    /** 跳转链接 */
    public String targetUrl;
    /** 标题 */
    public String title;
    /** 埋点信息 */
    public Track track;

    /**
     * Picks the parse target in parseContentBean: 1 to 3 give goods lists, 4 gives item lists and
     * 5 gives boost cards. Any other value leaves contentBean untouched.
     */
    public int type;

    public String getGameId() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-945242000")) {
            return (String) ipChange.ipc$dispatch("-945242000", new Object[]{this});
        }
        return gameId;
    }

    public void setGameId(String gameId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-632822930")) {
            ipChange.ipc$dispatch("-632822930", new Object[]{this, gameId});
        } else {
            this.gameId = gameId;
        }
    }

    /** 游戏id */
    public String gameId;

    /** 游戏名称 */
    public String gameName;

    /** 资源位置id */
    public String slotId;

    /** 平台id */
    public String platformId;

    public void setContents(JSONArray contents) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1008833")) {
            ipChange.ipc$dispatch("-1008833", new Object[]{this, contents});
            return;
        }
        this.contents = contents;
    }

    public void setTrack(Track track) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "191363202")) {
            ipChange.ipc$dispatch("191363202", new Object[]{this, track});
        } else {
            this.track = track;
        }
    }

    public Track getTrack() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "26473282")) {
            return (Track) ipChange.ipc$dispatch("26473282", new Object[]{this});
        }
        return track;
    }

    public int getType() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2131769738")) {
            return ((Number) ipChange.ipc$dispatch("-2131769738", new Object[]{this})).intValue();
        }
        return type;
    }

    public void setType(int type) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1748902420")) {
            ipChange.ipc$dispatch("-1748902420", new Object[]{this, Integer.valueOf(type)});
        } else {
            this.type = type;
        }
    }

    public String getCid() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-660179951")) {
            return (String) ipChange.ipc$dispatch("-660179951", new Object[]{this});
        }
        return cid;
    }

    public void setCid(String cid) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1867161211")) {
            ipChange.ipc$dispatch("-1867161211", new Object[]{this, cid});
        } else {
            this.cid = cid;
        }
    }

    public String getPid() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1658110882")) {
            return (String) ipChange.ipc$dispatch("-1658110882", new Object[]{this});
        }
        return pid;
    }

    public void setPid(String pid) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1556718296")) {
            ipChange.ipc$dispatch("1556718296", new Object[]{this, pid});
        } else {
            this.pid = pid;
        }
    }

    public String getInfo() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2008860687")) {
            return (String) ipChange.ipc$dispatch("-2008860687", new Object[]{this});
        }
        return info;
    }

    public void setInfo(String info) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1857071373")) {
            ipChange.ipc$dispatch("1857071373", new Object[]{this, info});
        } else {
            this.info = info;
        }
    }

    public String getTargetUrl() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2147361649")) {
            return (String) ipChange.ipc$dispatch("2147361649", new Object[]{this});
        }
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "178496805")) {
            ipChange.ipc$dispatch("178496805", new Object[]{this, targetUrl});
        } else {
            this.targetUrl = targetUrl;
        }
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "594100907")) {
            return (String) ipChange.ipc$dispatch("594100907", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-566340821")) {
            ipChange.ipc$dispatch("-566340821", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1075622801")) {
            return ((Number) ipChange.ipc$dispatch("-1075622801", new Object[]{this})).intValue();
        }
        // Hashes the same nine values that equals compares, so equal items get equal hashes;
        // contentBean, gameName, slotId and platformId affect neither. The int type is boxed to
        // Integer by the varargs call.
        return Objects.hash(getCid(), getContents(), getInfo(),
                getTargetUrl(), getTitle(), getPid(), getType(), getGameId(), track);
    }

    @Override
    public boolean equals(Object o) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "62843064")) {
            return ((Boolean) ipChange.ipc$dispatch("62843064", new Object[]{this, o})).booleanValue();
        }
        if (this == o) return true;
        // instanceof is false for null, so no separate null check is needed; subclass instances
        // pass it.
        if (!(o instanceof GameItemBean)) return false;
        GameItemBean that = (GameItemBean) o;
        // The int type is compared first; the remaining fields go through Objects.equals, so two
        // nulls count as equal.
        return getType() == that.getType() &&
                Objects.equals(getCid(), that.getCid()) &&
                Objects.equals(getContents(), that.getContents()) &&
                Objects.equals(getInfo(), that.getInfo()) &&
                Objects.equals(getTargetUrl(), that.getTargetUrl()) &&
                Objects.equals(getTitle(), that.getTitle()) &&
                Objects.equals(getPid(), that.getPid()) &&
                Objects.equals(getGameId(), that.getGameId()) &&
                Objects.equals(track, that.track);
    }

    public void parseContentBean() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2120423007")) {
            ipChange.ipc$dispatch("-2120423007", new Object[]{this});
            return;
        }
        // Null or empty contents skip both parsing and logging and leave contentBean as it was, so
        // an item that never had contents yields null from getContentBean.
        if (contents != null && !contents.isEmpty()) {

            try {
                // type decides which bean the contents are parsed into
                switch (type) {
                    // For example, type 2 with two JSON objects in contents gives a List of two
                    // GoodsListBean; types 1, 2 and 3 share that target.
                    case 1:
                    case 2:
                    case 3: {
                        // toJavaList converts each element into the given class and returns a new
                        // list, which replaces any earlier contentBean.
                        contentBean = contents.toJavaList(GoodsListBean.class);
                        break;
                    }
                    case 4: {
                        contentBean = contents.toJavaList(ItemBean.class);
                        break;
                    }
                    case 5: {   // 引流卡片
                        // A list of cards, as BoostingOneViewHolder reads it.
                        contentBean = contents.toJavaList(BoostCardBean.class);
                        break;
                    }
                }

            } catch (Exception e) {
                // A conversion failure is logged as its stack trace and swallowed, so callers see
                // no exception and contentBean keeps its previous value, possibly null.
                Logger.log((Object) ExceptionUtils.getStackTraceString(e));
            }

            // Runs after both success and failure and logs whatever contentBean now holds.
            Logger.log((Object) ("setContents() called with: contents = [" + contentBean + "]"));
        }
    }

    /**
     * The return is an unchecked cast with T inferred from the caller. A wrong target type
     * therefore fails with ClassCastException only where the result is used; for example, type 4
     * must be read as List<ItemBean>.
     */
    public <T> T getContentBean() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1969753554")) {
            return (T) ipChange.ipc$dispatch("-1969753554", new Object[]{this});
        }
        // Only a null contentBean triggers parsing, so a filled value is cached until
        // parseContentBean runs again. An item whose type is outside 1 to 5, or whose contents are
        // empty, re-enters parseContentBean on every call and still returns null.
        if (contentBean == null) {
            parseContentBean();
        }
        return (T) contentBean;
    }

}
