/*
 * BaseAdapter listing FloatPluginSettings.GameSettingInfo entries. Each row's icon, name,
 * SwitchButton2 and a View named line are kept in a Holder. Rows are built and data replaced by
 * native methods. The listener passed to the constructor is exposed within the package through the
 * static access$400. Holder's fields are private, so static pairs read them or assign and return
 * them for the outer class.
 */
package com.gallafen.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.mall.activity.pluginsetting.FloatPluginSettings;
import com.gallafen.mall.tortemex.view.widget.SwitchButton2;

import java.util.List;

public class TorteMexSettingsListAdapter extends BaseAdapter {

    private Context mContext;
    private List<FloatPluginSettings.GameSettingInfo> mDatas;
    private View.OnClickListener mListener;

    static {
        fixHelper.fixfunc(new int[]{8515, 8516, 8517, 8518, 8519});
    }

    /**
     * Package-level reader of the private mListener; it returns whatever the constructor received,
     * which may be null.
     */
    static View.OnClickListener access$400(TorteMexSettingsListAdapter adapter) {
        return adapter.mListener;
    }

    public TorteMexSettingsListAdapter(Context c, List<FloatPluginSettings.GameSettingInfo> datas, View.OnClickListener listener) {
        mContext = c;
        mDatas = datas;
        // The list and listener are stored as given; the list is not copied, so changes the caller
        // makes to it appear in the adapter.
        mListener = listener;
    }

    public native void updateData(List<FloatPluginSettings.GameSettingInfo> datas);

    @Override
    public native int getCount();

    @Override
    public native Object getItem(int i);

    @Override
    public native long getItemId(int i);

    @Override
    public native View getView(int i, View convertView, ViewGroup parent);


    public static class Holder {
        private ImageView gameIcon;
        private TextView gameName;
        private SwitchButton2 switchIcon;
        private View line;

        /**
         * Getter and setter pairs: access$000/access$002 for gameName, access$100/access$102 for
         * gameIcon, access$200/access$202 for switchIcon and access$300/access$302 for line.
         */
        static TextView access$000(Holder holder) {
            return holder.gameName;
        }

        /**
         * Each setter returns the value it stored, so an assignment through it can be used as an
         * expression.
         */
        static TextView access$002(Holder holder, TextView gameName) {
            holder.gameName = gameName;
            return gameName;
        }

        static ImageView access$100(Holder holder) {
            return holder.gameIcon;
        }

        static ImageView access$102(Holder holder, ImageView gameIcon) {
            holder.gameIcon = gameIcon;
            return gameIcon;
        }

        static SwitchButton2 access$200(Holder holder) {
            return holder.switchIcon;
        }

        static SwitchButton2 access$202(Holder holder, SwitchButton2 switchIcon) {
            holder.switchIcon = switchIcon;
            return switchIcon;
        }

        static View access$300(Holder holder) {
            return holder.line;
        }

        static View access$302(Holder holder, View line) {
            holder.line = line;
            return line;
        }
    }
}
