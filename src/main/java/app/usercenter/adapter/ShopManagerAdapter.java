/*
 * Binds a list of icon beans into a three-column grid of cells, each a third of the screen's short
 * side wide and 94dp tall. setData pads the list with null cells so every row is full and
 * recomputes the row count, which getView then uses to pick the divider lines each cell shows.
 * Null cells keep their dividers but hide their contents. One shared click listener reads the
 * cell's position from the ViewHolder stored as the view's tag and passes that bean and position
 * to the registered listener. managerType, set by setData, picks the config that supplies fallback
 * icons.
 */
package app.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.ScaleUtil;
import com.gallafen.mall.user.bean.UserCenterIconBean;
import com.gallafen.mall.user.enums.BuyerManagerConfig;
import com.gallafen.mall.user.enums.SellerManagerConfig;
import com.gallafen.mall.user.enums.ShopManagerConfig;

import app.imageloader.ImageLoader;
import com.gallafen.mall.res.DrawableIds;
import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;
import app.usercenter.listener.OnUserCenterIconClickListener;

import java.util.List;

public class ShopManagerAdapter extends BaseAdapter {
	private Context context;
	private List<UserCenterIconBean> items;
	private OnUserCenterIconClickListener itemClickListener;
	private View.OnClickListener itemViewClickListener;
	/**
	 * The switch cases in applyGridLayout and the last-column test in applySingleRowLayout assume
	 * this stays 3.
	 */
	private int columnCount = 3;
	private int rowCount;
	private int itemWidth;
	/**
	 * These two start in dp and are overwritten with pixel values in the constructor, so they hold
	 * pixels by the time getView runs.
	 */
	private int itemPaddingVertical = 9;
	private int itemPaddingHorizontal = 15;
	private String managerType = "shop";

	public void setData(List<UserCenterIconBean> datas, String mType){
		this.managerType = mType;
		// items is the same list object handed to the constructor, so clearing and refilling it
		// here also changes the caller's list.
		items.clear();
		items.addAll(datas);
		// fill the last row with empty cells
		if(items.size() % columnCount != 0) {
			int emptyCells = columnCount - items.size() % columnCount;
			for (int i = 0; i < emptyCells; i++) {
				items.add(null);
			}
		}
		// Ceiling division over the padded list, for example 7 beans padded with 2 nulls to 9
		// gives (9 - 1) / 3 + 1 = 3 rows.
		rowCount = (items.size() - 1) / columnCount + 1;
		LogUtil.d("ShopManagerAdapter", "setmDatas mDatas = " + items + datas );
		notifyDataSetChanged();
	}

	public ShopManagerAdapter(Context context, List<UserCenterIconBean> items) {
		this.context = context;
		this.items = items;
		// The constructor does not pad, so a short last row is counted but not filled; 4 items
		// give (4 - 1) / 3 + 1 = 2, and an empty list gives -1 / 3, which truncates to 0, so 1
		// row.
		rowCount = (items.size()-1)/columnCount + 1;
		itemPaddingVertical = ScaleUtil.dip2px(this.context,itemPaddingVertical);
		itemPaddingHorizontal = ScaleUtil.dip2px(this.context,itemPaddingHorizontal);
		itemWidth = DeviceInfoUtil.getScreenShortSize(context) / columnCount;
		itemViewClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener != null){
					// The position comes from the holder updated at the end of getView, so it
					// tracks recycled views; a padding cell passes a null bean to the listener.
					ViewHolder holder = (ViewHolder) view.getTag();
					int pos = holder.position;
					UserCenterIconBean item = items.get(pos);
					itemClickListener.onIconClick(item,pos);
				}
			}
		};
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public void setItemClickListener(OnUserCenterIconClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}


	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			// Inflated without a parent, so the root carries no usable layout params and they are
			// set explicitly on the next lines.
			view = LayoutInflater.from(context).inflate(LayoutIds.usercenter_shopmanger_item, null );
			LogUtil.d("ShopManagerAdapter", "getView mItemWidth = " + itemWidth);
			view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ScaleUtil.dip2px(context, 94.0F)));
			holder = new ViewHolder();
			holder.lineTop = (ImageView) view.findViewById(ViewIds.item_line_top);
			holder.lineBottom = (ImageView) view.findViewById(ViewIds.item_line_bottom);
			holder.lineRight = (ImageView) view.findViewById(ViewIds.item_line_right);
			holder.lineLeft = (ImageView) view.findViewById(ViewIds.item_line_left);
			holder.noticeRed = (ImageView) view.findViewById(ViewIds.notice_red);
			holder.noticeIcon = (ImageView) view.findViewById(ViewIds.notice_icon);
			holder.noticeText = (TextView) view.findViewById(ViewIds.notice_text);
			holder.icon = (ImageView) view.findViewById(ViewIds.im_icon);
			holder.nameView = (TextView) view.findViewById(ViewIds.tv_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A single row takes its own divider scheme because the grid scheme assumes separate first
		// and last rows.
		if (rowCount == 1){
			applySingleRowLayout(holder,position,rowCount);
		} else{
			applyGridLayout(holder,position);
		}

		UserCenterIconBean uCenterIconBean = items.get(position);

		// Null entries are the padding cells added by setData; their content views are hidden but
		// still take up space.
		if (uCenterIconBean == null){
			setItemsVisibility(holder,View.INVISIBLE);
		} else {

			setItemsVisibility(holder,View.VISIBLE);

			loadIcon(holder.icon, position, uCenterIconBean.getIconUrl());
			holder.nameView.setText(items.get(position).getName());

			if (uCenterIconBean.isShowRed()) {
				holder.noticeRed.setVisibility(View.VISIBLE);
			} else {
				holder.noticeRed.setVisibility(View.INVISIBLE);
			}

			// The notice text and icon are hidden both when there is no notice and when its text
			// is empty.
			if (uCenterIconBean.getNotice() == null) {
				holder.noticeText.setVisibility(View.INVISIBLE);
				holder.noticeIcon.setVisibility(View.INVISIBLE);
			} else {
				UserCenterIconBean.Notice notice = uCenterIconBean.getNotice();
				if (TextUtils.isEmpty(notice.getText())) {
					holder.noticeText.setVisibility(View.INVISIBLE);
					holder.noticeIcon.setVisibility(View.INVISIBLE);
				} else {
					holder.noticeText.setText(notice.getText());
					// Visibility is not set here; it stays VISIBLE from the setItemsVisibility
					// call above, and the placeholder drawable is also used as the error drawable.
					ImageLoader.loadWithPlaceholder(notice.getIconUrl(), DrawableIds.user_icon_new, DrawableIds.user_icon_new, holder.noticeIcon);
				}
			}

		}

		// Written on every bind, whether the view is new or recycled, so the shared click listener
		// reads the current position.
		holder.position = position;
		view.setOnClickListener(itemViewClickListener);
		return view;
	}

	// falls back to the manager type's default icon when the item has none
	private void loadIcon(ImageView icon, int position, String icon_url) {
		// A nonzero icon id on the bean takes priority, and only a zero id falls back to a lookup
		// by the bean's key; any managerType other than "shop" or "buyer" uses the seller config.
		int id = items.get(position).getIconId();
		if (items.get(position).getIconId() == 0) {
			if ("shop".equals(managerType)) {
				id = ShopManagerConfig.getIconId(items.get(position).getKey());
			} else if ("buyer".equals(managerType)) {
				id = BuyerManagerConfig.getIconId(items.get(position).getKey());
			} else {
				id = SellerManagerConfig.getIconId(items.get(position).getKey());
			}
		}
		ImageLoader.loadWithPlaceholder(icon_url, id, id, icon);
	}

	private void setItemsVisibility(ViewHolder holder,int visibility){
		holder.noticeRed.setVisibility(visibility);
		holder.noticeIcon.setVisibility(visibility);
		holder.noticeText.setVisibility(visibility);
		holder.icon.setVisibility(visibility);
		holder.nameView.setVisibility(visibility);
	}

	// shows the divider lines of a cell depending on its row and column in the grid
	private void applyGridLayout(ViewHolder holder, int position){
		// Every divider and padding is reset first because a recycled view still carries the
		// settings of its previous position.
		holder.lineTop.setVisibility(View.INVISIBLE);
		holder.lineLeft.setVisibility(View.INVISIBLE);
		holder.lineBottom.setVisibility(View.VISIBLE);
		holder.lineRight.setVisibility(View.VISIBLE);
		holder.lineBottom.setPadding(0, 0, 0, 0);
		holder.lineRight.setPadding(0, 0, 0, 0);
		holder.lineLeft.setPadding(0, 0, 0, 0);

		int currentRow = position/columnCount + 1;
		// With three columns this maps the first column to 1, the middle to 2 and the last to 0;
		// for example, position 5 gives row 5 / 3 + 1 = 2 and column 6 % 3 = 0, the last column.
		int currentColumn = (position+1)%columnCount;
		LogUtil.d("ShopManagerAdapter", "position = "+position+", currentRow = "+currentRow+", currentColumn="+currentColumn);

		if (currentRow == 1){
			// The first column draws a right line and the last column a left line, while the
			// middle hides its right line. The top and bottom padding on the vertical lines keeps
			// them away from the grid's outer edge, and the side padding on the bottom lines keeps
			// them off the outer side edges.
			switch (currentColumn) {
				case 0:
					holder.lineRight.setVisibility(View.INVISIBLE);
					holder.lineLeft.setVisibility(View.VISIBLE);
					holder.lineLeft.setPadding(0, itemPaddingVertical, 0, 0);
					holder.lineBottom.setPadding(0, 0, itemPaddingHorizontal, 0);
					break;
				case 1:
					holder.lineBottom.setPadding(itemPaddingHorizontal, 0, 0, 0);
					holder.lineRight.setPadding(0, itemPaddingVertical, 0, 0);
					break;
				case 2:
				default:
					holder.lineRight.setVisibility(View.INVISIBLE);
					holder.lineBottom.setVisibility(View.VISIBLE);
			}
		} else if (currentRow == rowCount) {
			holder.lineBottom.setVisibility(View.INVISIBLE);
			switch (currentColumn) {
				case 0:
					holder.lineLeft.setVisibility(View.VISIBLE);
					holder.lineLeft.setPadding(0, 0, 0, itemPaddingVertical);
					holder.lineRight.setVisibility(View.INVISIBLE);
					break;
				case 1:
					holder.lineRight.setPadding(0, 0, 0, itemPaddingVertical);
					break;
				case 2:
				default:
					holder.lineRight.setVisibility(View.INVISIBLE);
			}
		} else {
			// Middle rows use the same column scheme as the first row but pad only the bottom
			// lines, so vertical lines join the rows above and below.
			switch (currentColumn) {
				case 0:
					holder.lineRight.setVisibility(View.INVISIBLE);
					holder.lineLeft.setVisibility(View.VISIBLE);
					holder.lineBottom.setPadding(0, 0, itemPaddingHorizontal, 0);
					break;
				case 1:
					holder.lineBottom.setPadding(itemPaddingHorizontal, 0, 0, 0);
					break;
				case 2:
				default:
					holder.lineRight.setVisibility(View.INVISIBLE);
					holder.lineBottom.setVisibility(View.VISIBLE);
			}
		}

	}


	/**
	 * Each cell shows only a right line padded top and bottom, and the last column (currentColumn
	 * 0) hides it so the row has no outer right border.
	 */
	private void applySingleRowLayout(ViewHolder holder,int position, int rowCount){

		holder.lineLeft.setVisibility(View.INVISIBLE);
		holder.lineBottom.setVisibility(View.INVISIBLE);
		holder.lineTop.setVisibility(View.INVISIBLE);
		holder.lineRight.setVisibility(View.VISIBLE);

		holder.lineRight.setPadding(0, itemPaddingVertical, 0, itemPaddingVertical);

		int currentColumn = (position+1)%columnCount;
		LogUtil.d("ShopManagerAdapter", "position = "+position+", currentColumn="+currentColumn);
		if (currentColumn == 0){
			holder.lineRight.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Cached child views of one inflated cell, stored as the view's tag, plus the position it was
	 * last bound to.
	 */
	class ViewHolder {
		private ImageView icon, noticeIcon, noticeRed;
		private ImageView lineLeft, lineTop, lineRight, lineBottom;
		private TextView noticeText, nameView;
		private int position;
	}
}
