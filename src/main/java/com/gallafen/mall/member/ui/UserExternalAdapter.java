/*
 * Backs a list of external platform bindings. Each row shows the platform's description, looked up
 * by platformId in UserLoginContants.ExternalPlatform, and either the bound display name or an
 * unbound label. Rows are recycled through the convertView tag, so views are inflated and looked
 * up only when no recycled row is passed in.
 */
package com.gallafen.mall.member.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.entity.login.ExternalInfo;
import com.gallafen.mall.member.UserLoginContants;

import java.util.List;

public class UserExternalAdapter extends BaseAdapter {

    private List<ExternalInfo> mDatas;
    private Context mContext;

    public UserExternalAdapter(Context context, List<ExternalInfo> datas) {
        // The list is kept by reference, not copied, so it must be non-null for getCount and
        // getItem.
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R$layout.user_external_listitem,null);
            holder = new Holder();

            holder.name = (TextView)convertView.findViewById(R$id.tv_item_name);
            holder.desc = (TextView)convertView.findViewById(R$id.tv_item_desc);
            ImageView rightIcon = (ImageView)convertView.findViewById(R$id.iv_item_right);

            // Storing the holder in the tag lets a recycled row skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        ExternalInfo externalInfo = mDatas.get(position);

        // A platform id with no entry in the map gives an empty name rather than a null
        // dereference.
        String name = UserLoginContants.ExternalPlatform.get(Integer.valueOf(externalInfo.platformId)) != null ?
                UserLoginContants.ExternalPlatform.get(Integer.valueOf(externalInfo.platformId)).getDesc() : "";

        holder.name.setText(name);

        // A non-empty userId marks the platform as bound: the row shows showName in darker grey.
        // Otherwise it shows the unbound text 未绑定 in lighter grey.
        if (!TextUtils.isEmpty(externalInfo.userId)) {
            holder.desc.setText(externalInfo.showName);
            holder.desc.setTextColor(Color.parseColor("#FF8D9199"));
        }else{
            holder.desc.setText("未绑定");
            holder.desc.setTextColor(Color.parseColor("#FFC0C4CC"));
        }

        return convertView;
    }

    /**
     * Caches a row's two text views so getView can rebind a recycled row without searching its
     * hierarchy again.
     */
    class Holder{
        TextView name;
        TextView desc;
    }
}
