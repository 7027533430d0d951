/*
 * Shows the details of one order as a title/value list that switches between loading, error and
 * data states, with a pay button and a back button. The host calls setInitData with the order id
 * and pay URL, which resets the view to loading. It then calls showData with the rows or showError
 * on failure. Back taps are forwarded to the TorteMexTabListener set through setListener. Rows
 * render their value as HTML, and a long press on a value offers to copy it to the clipboard.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.tortemex.FloatToJymApp;
import com.gallafen.mall.tortemex.presenter.TorteMexTabListener;
import com.gallafen.mall.tortemex.commom.enums.FetchDataType;
import com.gallafen.mall.tortemex.view.widget.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailView extends LinearLayout implements IBaseView {
    private View bottomView;
    private View loadingView;
    private View errorView;
    private TextView payButton;
    private ListView listView;
    private Context context;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, so the adapter
     * only needs notifyDataSetChanged.
     */
    private ArrayList<Map<String, String>> orderList = new ArrayList<Map<String, String>>();
    private SimpleAdapter adapter;
    private TorteMexTabListener listener;
    /**
     * Used only as the order reference in the pay statistics event.
     */
    private long orderId;
    private String payUrl;

    public OrderDetailView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setInitData(HashMap<String, Object> paramsData) {
        // The map must hold a Long under "orderId". Auto-unboxing a missing entry throws
        // NullPointerException, and any other type throws ClassCastException.
        orderId = (Long) paramsData.get("orderId");
        payUrl=(String) paramsData.get("waitPayUrl");
        // The pay button is shown only when a pay URL is present. INVISIBLE keeps the bottom bar's
        // layout stable either way.
        if (!TextUtils.isEmpty(payUrl)) {
        	payButton.setVisibility(VISIBLE);
		}else {
			payButton.setVisibility(INVISIBLE);
		}
        showLoadingState();
    }

    @Override
    public void refresh() {

    }

    public void setListener(TorteMexTabListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View paramsView = LayoutInflater.from(this.context).inflate(R.layout.float_order_detail, null);
        ((TextView) paramsView.findViewById(R.id.tv_title)).setText("订单详情");
        listView = (ListView) paramsView.findViewById(R.id.detail_list);
        payButton = (TextView) paramsView.findViewById(R.id.float_detail_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// payUrl is read at click time, so the value from the latest setInitData call is
				// used.
				FloatToJymApp.onJymAppLoadUrl(getContext(), payUrl);
				LogClient.uploadStatistics(context, LogClient.MODULE_FLOAT_WIN, StatisticsLogActionEnum.FLOAT_ORDER_PAY.getDesc(), orderId+"", "", "");
			}
		});
        loadingView = paramsView.findViewById(R.id.orders_detail_loding);
        errorView = paramsView.findViewById(R.id.detail_error_view);
        bottomView=paramsView.findViewById(R.id.order_detail_bottom);
        ImageView backView = (ImageView) paramsView.findViewById(R.id.iv_back);
        backView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requires setListener to have been called before the back button is tapped. The
                // ORDERDETAIL code tells the listener which page the back action came from.
                listener.onBackClick(FetchDataType.ORDERDETAIL.getTypeCode());
            }
        });

        // Each row maps its "title" and "value" keys onto the R.id.title and R.id.value text
        // views.
        adapter = new DetailAdapter(this.context, orderList, R.layout.float_order_detail_listitem, new String[] { "title",
                "value" }, new int[] { R.id.title, R.id.value });
        listView.setAdapter(adapter);
        // bottomView is not touched here, so its visibility comes from the layout until showData
        // or showError runs.
        showLoadingState();
        addView(paramsView, params);
        // Setting even a null click listener makes the view clickable, so taps on empty areas are
        // consumed here instead of reaching views underneath.
        setOnClickListener(null);
    }

    private void showLoadingState() {
        listView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);    
        errorView.setVisibility(View.INVISIBLE);
    }

    public OrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public OrderDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void showData(List<Map<String, String>> data) {
        if (data == null || (data != null && data.size() == 0)) {
            showError();
        } else {
            orderList.clear();
            orderList.addAll(data);
            // An empty map is appended as a final row. SimpleAdapter binds missing keys as empty
            // text, so the list ends with a blank row: three data entries give four rows.
            orderList.add(new HashMap<String, String>());
            adapter.notifyDataSetChanged();
            loadingView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.INVISIBLE);
        }
    }

    public void showError() {
        loadingView.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        bottomView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    class DetailAdapter extends SimpleAdapter {
        private ArrayList<Map<String, String>> items;

        public DetailAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            // The cast needs the list to be an ArrayList. Here it is orderList itself, so the
            // adapter sees every in-place change.
            items = (ArrayList<Map<String, String>>) data;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View currentView =  super.getView(position,convertView, parent);
            TextView valueView = (TextView) currentView.findViewById(R.id.value);
          
            // super.getView has already bound the plain value (or "" when absent). A non-empty
            // value is then replaced by its HTML rendering, which also overwrites any text left in
            // a recycled view.
            if(items.get(position)!=null&&!TextUtils.isEmpty(items.get(position).get("value"))){
            	valueView.setText(Html.fromHtml(items.get(position).get("value"))
						);
            	}
            // Captured after the HTML conversion, so the copied text is the rendered text without
            // markup.
            final String valueText=valueView.getText().toString();
            valueView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                	  final DialogInterface.OnClickListener clickListener=new DialogInterface.OnClickListener(){

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							if (!TextUtils.isEmpty(valueText)) {
								// API 11 and later use the content ClipboardManager with ClipData.
								// Older versions fall back to the text-only
								// android.text.ClipboardManager.
								if (android.os.Build.VERSION.SDK_INT >= 11) {
									ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
									cmb.setPrimaryClip(ClipData.newPlainText(valueText,valueText));
								} else {
									android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
									cmb.setText(valueText);
								}
								Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
							}
							// A failure while dismissing is logged and not thrown out of the click
							// handler.
							try {
								dialog.dismiss();
							} catch (Exception e) {
								LogUtil.e(e);
							}
						
						}
                		  
                	  };
					// The dialog uses the TYPE_SYSTEM_ALERT window type. The copy happens only
					// when the user picks its item, which runs clickListener.
					DialogUtil.showOneItemDialog(context, null,
							clickListener,
							WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
								
                    // Returning false leaves the long click unconsumed, so the view can still
                    // deliver a normal click when the touch is released.
                    return false;
                }
            });

            return currentView;
        }

    }

}
