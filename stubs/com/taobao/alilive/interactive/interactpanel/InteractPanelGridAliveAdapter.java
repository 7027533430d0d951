/* Stand-in for the live interaction SDK (alilive, not served): the grid of interaction entries of the panel; each cell shows
   the entry's label, and a tap on it is posted on the room's event bus as the SDK's dynamic cells do
   ("com.taobao.taolive.room.dxmanager.event", args: cell, "interact_panel_click", the entry's component name). */
package com.taobao.alilive.interactive.interactpanel;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.r2.diablo.live.base.lib.event.EventBus;
import com.taobao.alilive.interactive.mediaplatform.container.TBLiveInteractiveComponent;
import internal.live.interactive.room.dx.SimpleEventManager;
import java.util.ArrayList;
import java.util.List;

public class InteractPanelGridAliveAdapter extends RecyclerView.Adapter<InteractPanelGridAliveAdapter.Holder> {
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView label;

        public Holder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    public final Context context;
    public final List<TBLiveInteractiveComponent> items = new ArrayList<>();

    public InteractPanelGridAliveAdapter(Context context) {
        this.context = context;
    }

    /** Shows these entries (a copy of the list). */
    public void a(List<TBLiveInteractiveComponent> components) {
        items.clear();
        if (components != null) items.addAll(components);
        notifyDataSetChanged();
    }

    /** Adds one entry at the end. */
    public void a(TBLiveInteractiveComponent component) {
        items.add(component);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TBLiveInteractiveComponent item = items.get(position);
        holder.label.setText(item.label);
        String name = item.fedName != null && !item.fedName.isEmpty() ? item.fedName : item.name;
        holder.label.setOnClickListener(v -> EventBus.getInstance().post(SimpleEventManager.EVENT_DXMANAGER,
                new SimpleEventManager.Event(v, "interact_panel_click", name)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
