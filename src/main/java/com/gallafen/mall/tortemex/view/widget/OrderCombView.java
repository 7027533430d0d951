/*
 * Displays one styled cell of an order summary, either as text (optionally price-formatted) or as
 * an icon, inside an inflated layout that holds one TextView and one ImageView. The constructors
 * that take an AttributeSet first resolve optional text-size and text-color resources, and
 * initView then applies them to the text. Callers then pass a StyleBean to setView. setView maps
 * the bean's show-type code to OrderViewShowType and configures visibility, text, color, padding
 * or image for that type.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.R;
import com.gallafen.mall.common.enums.GoodsType;
import com.gallafen.mall.tortemex.bean.StyleBean;
import com.gallafen.mall.tortemex.commom.enums.OrderViewShowType;
import com.gallafen.mall.tortemex.support.display.ViewUtil;

public class OrderCombView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private TextView textView;
    private ImageView iconView;
    private int showType;
    /**
     * Pixel size from getDimension; 0 means no size attribute was found, so initView leaves the
     * layout's size in place.
     */
    private float textSize;
    /**
     * Resolved color value; 0 is treated as unset, so a color resource that resolves to 0 is never
     * applied.
     */
    private int textColor;

    public OrderCombView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with a null root drops the layout root's own layout_* attributes, so addView
        // wraps it with FrameLayout's default params.
        View paramsView = LayoutInflater.from(this.context).inflate(R.layout.float_order_combination_view, null);
        textView = (TextView) paramsView.findViewById(R.id.text);

        iconView = (ImageView) paramsView.findViewById(R.id.image);
        
        if (textSize != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textColor != 0) {
            textView.setTextColor(textColor); 
        }
        addView(paramsView);
    }

    public void setView(StyleBean bean) {
    	showType = bean.getShowType();
        // getEnum returns null for an unknown code, and the method then returns with the view left
        // exactly as before.
        OrderViewShowType type = OrderViewShowType.getEnum(showType);
        if (type == null) {
            return;
        }
        switch (type) {
            case NO:
                // INVISIBLE hides the whole widget but keeps its space in the parent's layout.
                setVisibility(View.INVISIBLE);
                break;

            case TEXT:
            case PRICE:
                textView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getColor())) {
                	 String colorStr = bean.getColor();
                     // Color.parseColor throws IllegalArgumentException for a string it cannot
                     // parse, so the bean's color must be a valid color string.
                     textView.setTextColor(Color.parseColor(colorStr)); 
                }
                if (!TextUtils.isEmpty(bean.getValue())) {
                	if (showType==OrderViewShowType.PRICE.getTypeCode()) {
                		getResources().getString(R.string.float_price);
						// The float_price string is prefixed to the value, and the span over range
						// 0 to 1 draws only the first character of that combined string at an
						// absolute 10sp. The rest of the text keeps the view's text size.
						String string = getResources().getString(R.string.float_price) +bean.getValue();
						SpannableString sp = new SpannableString(string);
						sp.setSpan(new AbsoluteSizeSpan(ViewUtil.sp2px(context, 10.0F)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
						textView.setText(sp);
					}else {
						textView.setText(bean.getValue());
					}
                }
                
                // Entries named goodsServer keep whatever left padding they already had. Other
                // entries get 1dp when the value starts with the bracket character and 7dp
                // otherwise.
                if (!"goodsServer".equals(bean.getName())) {
                	if (bean.getValue() != null && bean.getValue().startsWith("【")) {
                		setPadding(ViewUtil.dp2px(context, 1.0F), 0, 0, 0);
					}else {
						setPadding(ViewUtil.dp2px(context, 7.0F), 0, 0, 0);
					}
				}
                break;

            case IMAGE:
                iconView.setVisibility(View.VISIBLE);
                // Integer.parseInt throws NumberFormatException on a null or non-numeric value, so
                // IMAGE entries must carry a numeric goods-type code.
                GoodsType goodsType = GoodsType.getEnum(Integer.parseInt(bean.getValue()));
                String iconUrl = bean.getUrl();
                
                // A built-in goods-type icon takes priority over a remote URL. With neither, the
                // icon stays hidden but still takes its space.
                if (goodsType != null) {
                    iconView.setImageResource(goodsType.getIconId());
                } else if (!TextUtils.isEmpty(iconUrl)) {
                    ImageLoader.display(bean.getUrl(), iconView);
                } else {
                    iconView.setVisibility(View.INVISIBLE);                
                }
                
                break;

            default:
                break;
        }
    }

    public OrderCombView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A resource id of 0 means the attribute is absent. Both fields must be set before
        // initView runs, because initView reads them only once.
        int attribute = attrs.getAttributeResourceValue("http://www.myself.com", "textSize", 0);
        if(attribute != 0) 
            textSize = getResources().getDimension(attribute); 
        
        attribute= attrs.getAttributeResourceValue("http://www.myself.com", "textColor", 0);
        if(attribute != 0) 
            textColor = getResources().getColor(attribute); 
        
        initView(context);
    }

    public OrderCombView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int attribute = attrs.getAttributeResourceValue("http://www.myself.com", "textSize", 0);
        if(attribute != 0) 
            textSize = getResources().getDimension(attribute); 
        
        attribute= attrs.getAttributeResourceValue("http://www.myself.com", "textColor", 0); 
        if(attribute != 0) 
            textColor = getResources().getColor(attribute); 

        initView(context);
    }

    @Override
    public void onClick(View v) {

    }
}
