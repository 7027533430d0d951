/*
 * Extends RecyclerView.ViewHolder with a bound position, a selected flag, an optional callback and
 * an extras map that describes the current binding. bindComponent refills extras with the
 * component and the holder itself, then returns that same map. copyForView builds a holder for
 * another view that carries over this state and shares the map. Each method first offers the call
 * to the static $ipChange hook.
 */
package com.r2.diablo.arch.powerpage.viewkit.vfw.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.arch.powerpage.core.common.model.IDMComponent;

import com.r2.diablo.arch.powerpage.viewkit.vfw.callback.ComponentHolderCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * RecyclerView.ViewHolder的扩展类
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public transient static IpChange $ipChange;
    /**
     * -1 marks a holder whose position has not yet been set through setPosition.
     */
    public int position = -1;
    /**
     * One map per holder, reused by every bindComponent call rather than replaced.
     */
    public Map<String, Object> extras = new HashMap<>();
    public ComponentHolderCallback callback;

    public boolean selected;

    public RecyclerViewHolder(View itemView) {
        // The callback stays null with this constructor, so getCallback returns null.
        this(itemView, null);
    }

    public RecyclerViewHolder(View itemView, ComponentHolderCallback componentHolderCallback) {
        super(itemView);
        this.callback = componentHolderCallback;

    }

    public boolean isSelected() {
        if (AndroidInstantRuntime.support(RecyclerViewHolder.$ipChange, "-75135026")) {
            return ((Boolean) RecyclerViewHolder.$ipChange.ipc$dispatch("-75135026", new Object[]{this})).booleanValue();
        }
        return selected;
    }

    public View getItemView() {
        if (AndroidInstantRuntime.support(RecyclerViewHolder.$ipChange, "1545455009")) {
            return (View) RecyclerViewHolder.$ipChange.ipc$dispatch("1545455009", new Object[]{this});
        }
        return itemView;
    }

    public void setSelected(boolean selected) {
        if (AndroidInstantRuntime.support(RecyclerViewHolder.$ipChange, "207070806")) {
            RecyclerViewHolder.$ipChange.ipc$dispatch("207070806", new Object[]{this, Boolean.valueOf(selected)});
            return;
        }
        this.selected = selected;
    }

    public ComponentHolderCallback getCallback() {
        if (AndroidInstantRuntime.support(RecyclerViewHolder.$ipChange, "-875540108")) {
            return (ComponentHolderCallback) RecyclerViewHolder.$ipChange.ipc$dispatch("-875540108", new Object[]{this});
        }
        return callback;
    }

    public void setPosition(int position) {
        if (AndroidInstantRuntime.support(RecyclerViewHolder.$ipChange, "-1362384295")) {
            RecyclerViewHolder.$ipChange.ipc$dispatch("-1362384295", new Object[]{this, Integer.valueOf(position)});
            return;
        }
        this.position = position;
    }

    public Map<String, Object> bindComponent(IDMComponent component) {
        if (AndroidInstantRuntime.support(RecyclerViewHolder.$ipChange, "1989259353")) {
            return (Map) RecyclerViewHolder.$ipChange.ipc$dispatch("1989259353", new Object[]{this, component});
        }
        // Clearing first drops entries from an earlier binding or added by callers. The live field
        // is returned, so a later bindComponent call also changes any map returned earlier.
        extras.clear();
        extras.put("DinamicXComponent", component);
        extras.put("triggerViewHolder", this);
        return extras;
    }

    public Map<String, Object> getExtras() {
        if (AndroidInstantRuntime.support(RecyclerViewHolder.$ipChange, "572536038")) {
            return (Map) RecyclerViewHolder.$ipChange.ipc$dispatch("572536038", new Object[]{this});
        }
        return extras;
    }

    public RecyclerViewHolder copyForView(View view) {
        if (AndroidInstantRuntime.support(RecyclerViewHolder.$ipChange, "1810407347")) {
            return (RecyclerViewHolder) RecyclerViewHolder.$ipChange.ipc$dispatch("1810407347", new Object[]{this, view});
        }
        // The new holder shares this holder's extras map, not a copy, so bindComponent on either
        // holder rewrites the extras both see. Position and selected are copied by value.
        RecyclerViewHolder holder = new RecyclerViewHolder(view, this.callback);
        holder.position = this.position;
        holder.extras = this.extras;
        holder.selected = this.selected;
        return holder;
    }
}
