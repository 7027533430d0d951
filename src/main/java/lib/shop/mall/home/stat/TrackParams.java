/*
 * Every value except the spm lives in one insertion-ordered map under a snake_case key, and each
 * getter and setter pair is a named view over one key. A getter returns null until its setter is
 * called. Setting a key again replaces its value but keeps its first position. toEvent passes that
 * map itself, together with the spm, to a new event builder.
 */
package lib.shop.mall.home.stat;

import com.gallafen.mall.stat.StatTracker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stat params of one home-card exposure or click (the cards of the v3 home feed fill it by
 * property or setter); {@link StatTracker#report(boolean, TrackParams, int)} sends it as a biz log
 * under its spm, each other value as the arg of its name.
 */
public class TrackParams {
    /**
     * Kept outside the map so it never appears among the args; the spm and statId accessors both
     * read and write this one field.
     */
    private String spm;
    /**
     * LinkedHashMap keeps the keys in the order they were first set, which is the order toEvent
     * hands them over.
     */
    private final Map<String, Object> args = new LinkedHashMap<>();

    private Object get(String key) {
        return args.get(key);
    }

    /**
     * A null value is stored as an entry too, so setting null still puts the key into the event's
     * params.
     */
    private void put(String key, Object value) {
        args.put(key, value);
    }

    public String getSpm() { return spm; }
    public void setSpm(String spm) { this.spm = spm; }
    /** The spm under the name the security area gives it. */
    public String getStatId() { return spm; }
    /**
     * Writes the same field as setSpm, so whichever of the two is called last wins.
     */
    public void setStatId(String statId) { this.spm = statId; }

    /**
     * The values are untyped: each setter accepts any object and the matching getter returns it as
     * Object.
     */
    public Object getTargetUrl() { return get("target_url"); }
    public void setTargetUrl(Object v) { put("target_url", v); }
    public Object getUrl() { return get("url"); }
    public void setUrl(Object v) { put("url", v); }
    public Object getId() { return get("id"); }
    public void setId(Object v) { put("id", v); }
    public Object getItemId() { return get("item_id"); }
    public void setItemId(Object v) { put("item_id", v); }
    public Object getItemIndex() { return get("item_index"); }
    public void setItemIndex(Object v) { put("item_index", v); }
    public Object getItemType() { return get("item_type"); }
    public void setItemType(Object v) { put("item_type", v); }
    public Object getTitle() { return get("title"); }
    public void setTitle(Object v) { put("title", v); }
    public Object getPosition() { return get("position"); }
    public void setPosition(Object v) { put("position", v); }
    public Object getRegion() { return get("region"); }
    public void setRegion(Object v) { put("region", v); }
    public Object getDavinciId() { return get("davinci_id"); }
    public void setDavinciId(Object v) { put("davinci_id", v); }
    public Object getDavinciName() { return get("davinci_name"); }
    public void setDavinciName(Object v) { put("davinci_name", v); }
    public Object getGameId() { return get("game_id"); }
    public void setGameId(Object v) { put("game_id", v); }
    public Object getGameName() { return get("game_name"); }
    public void setGameName(Object v) { put("game_name", v); }
    public Object getTaskId() { return get("task_id"); }
    public void setTaskId(Object v) { put("task_id", v); }
    public Object getTrack() { return get("track"); }
    public void setTrack(Object v) { put("track", v); }
    public Object getSceneId() { return get("scene_id"); }
    public void setSceneId(Object v) { put("scene_id", v); }
    public Object getRecId() { return get("rec_id"); }
    public void setRecId(Object v) { put("rec_id", v); }
    /**
     * The keys follow the map's names, not the accessor names; for example, getSpmC_D reads
     * spm_c_d.
     */
    public Object getSpmC_D() { return get("spm_c_d"); }
    public void setSpmC_D(Object v) { put("spm_c_d", v); }
    public Object getSpm_position() { return get("spm_position"); }
    public void setSpm_position(Object v) { put("spm_position", v); }
    public Object getSpm_item_name() { return get("spm_item_name"); }
    public void setSpm_item_name(Object v) { put("spm_item_name", v); }
    public Object getSpm_item_title() { return get("spm_item_title"); }
    public void setSpm_item_title(Object v) { put("spm_item_title", v); }
    public Object getSpm_item_davinci_name() { return get("spm_item_davinci_name"); }
    public void setSpm_item_davinci_name(Object v) { put("spm_item_davinci_name", v); }
    public Object getSpm_item_davinci_id() { return get("spm_item_davinci_id"); }
    public void setSpm_item_davinci_id(Object v) { put("spm_item_davinci_id", v); }

    /** The event to report: the spm and every value set, in the order set. */
    public StatTracker.StatEventBuilder toEvent() {
        // Each call makes a new builder, so repeated calls give separate events over the same
        // params map.
        StatTracker.StatEventBuilder event = new StatTracker.StatEventBuilder();
        event.setSpm(spm);
        event.setParams(args);
        return event;
    }
}
