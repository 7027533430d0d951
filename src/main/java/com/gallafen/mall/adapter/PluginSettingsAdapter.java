/*
 * Binds each FloatPluginSettings.AppItem to an item_plugin_setting row. The game's icon and label
 * come from its PackageInfo through the PackageManager, and the switch shows whether the item is
 * enabled. Toggling a switch calls the listener given to the constructor, with the switch as the
 * view. setItems swaps the list and redraws.
 */
package com.gallafen.mall.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.gallafen.mall.activity.pluginsetting.FloatPluginSettings;
import com.gallafen.mall.tortemex.view.widget.SwitchButton2;

import java.util.List;

/**
 * The games of the float helper's settings screen: icon, name and an on/off switch each. A switch
 * carries its game's item as tag and hands its change to the screen's click listener.
 */
public class PluginSettingsAdapter extends BaseAdapter {

    private final Context context;
    private List<FloatPluginSettings.AppItem> items;
    private final View.OnClickListener listener;

    public PluginSettingsAdapter(Context context, List<FloatPluginSettings.AppItem> items, View.OnClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<FloatPluginSettings.AppItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_plugin_setting, parent, false);
        FloatPluginSettings.AppItem item = items.get(position);
        PackageInfo info = item.getPackageInfo();
        // The icon and label are loaded from the package on every bind.
        PackageManager pm = context.getPackageManager();
        ((ImageView) row.findViewById(R.id.game_icon)).setImageDrawable(info.applicationInfo.loadIcon(pm));
        ((TextView) row.findViewById(R.id.game_name)).setText(info.applicationInfo.loadLabel(pm));
        SwitchButton2 switchButton = (SwitchButton2) row.findViewById(R.id.float_setting_switch_check);
        // The tag is the switch's only link back to its game, so the listener reads the item with
        // getTag.
        switchButton.setTag(item);
        switchButton.setIsChecked(item.isEnabled());
        switchButton.setOnChangedListener(new SwitchButton2.OnChangedListener() {
            @Override
            public void onChanged(View v, boolean checkState) {
                // The new state is not passed on; the listener gets only the switch, so it works
                // from the tag and the switch itself.
                listener.onClick(v);
            }
        });
        return row;
    }
}
