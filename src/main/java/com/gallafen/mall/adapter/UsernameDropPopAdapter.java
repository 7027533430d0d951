/*
 * Lists saved account usernames in a drop-down popup, with a delete button on each row. A delete
 * removes the user record through UserDbUtil, passing the UC account type and the application
 * instance. It then drops the entry from this adapter's list, which is the caller's list object,
 * and refreshes the views. Rows reuse cached child views through a ViewHolder tag.
 */
package com.gallafen.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.common.utils.common.ParamUtil;
import com.gallafen.mall.login.bean.UserInfoDto;
import com.gallafen.mall.login.enums.LoginAccountType;
import com.gallafen.mall.login.util.UserDbUtil;

import java.util.ArrayList;

public class UsernameDropPopAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<UserInfoDto> list;
	
	public UsernameDropPopAdapter(Context context,ArrayList<UserInfoDto> list){
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {		
        return list.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing.
		if(list != null && list.size() > position){
			return list.get(position);
		}
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override 
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R$layout.username_drop_popupwindow_item, null);

			holder = new ViewHolder();
			holder.account = (TextView) convertView
					.findViewById(R$id.username_dropwindow_account);
			holder.delete = (ImageButton) convertView
					.findViewById(R$id.username_dropwindow_delete);

			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null or empty username sets empty text, so a recycled row does not keep the previous
		// name.
		if(list != null && list.size() > position){
			String username = list.get(position).getUsername();
			if(!ParamUtil.isNullOrEmpty(username)) {
				holder.account.setText(username);	
			} else {
				holder.account.setText("");
			}
		}
		
		// A new listener is attached on each bind so that it captures this call's position; a
		// recycled button gets the position of the row it now shows.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rechecks the bounds at click time, because earlier deletes may have shortened
				// the list since this row was bound.
				if(list != null && list.size() > position){
					UserDbUtil.deleteUserByUsrename(
							list.get(position).getUsername(),LoginAccountType.UC.getCode(),JymApplication.getInstance());
					// remove(int) shifts each later entry down by one; notifyDataSetChanged
					// rebinds the rows so their listeners capture the new positions.
					list.remove(position);
					notifyDataSetChanged();
				}
			}
		});

		return convertView;
	}


	class ViewHolder {
		public TextView account;
		public ImageButton delete;
		
	}
}
