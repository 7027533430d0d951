/*
 * Lays out the home page activity entrance as two rows: small tiles built from the three-image
 * data and large tiles built from the four-image data. setData rebuilds both rows from a
 * PictureBean, giving each tile equal weight and a fixed height derived from the screen width,
 * with 7dp Space views between neighbours. openDetail is the shared click target that both tile
 * classes call to start DetailActivity.
 */
package com.gallafen.mall.mainpage.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.Nullable;

import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.mainpage.bean.bizes.PictureBean;

public class ActivityEntranceView extends LinearLayout {
    private ViewGroup layoutOne;
    private ViewGroup layoutTwo;

    public ActivityEntranceView(Context context) {
        this(context, null);
    }

    private void inflateLayout(){
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_activity_entrance,this,true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The two rows are found only here, so setData needs this view to have been inflated from
        // XML.
        layoutOne  = (ViewGroup) this.findViewById(IdRes.layout_entrance_one);
        layoutTwo  = (ViewGroup) this.findViewById(IdRes.layout_entrance_two);
    }



    public void setData(PictureBean pictureBean){
        if(pictureBean==null){return;}
        // Clearing first lets setData run repeatedly without duplicating tiles.
        layoutOne.removeAllViews();
        layoutTwo.removeAllViews();
        LayoutParams paramsOne = new LayoutParams(0,LayoutParams.MATCH_PARENT);
        paramsOne.weight = 1;
        // A third of the screen width less 14dp (two 7dp gaps) and 30dp, scaled by 130/110; with a
        // 1080px screen and 14dp and 30dp as 42px and 90px, (1080-132)/3 = 316, times 1.18 gives
        // 373px.
        paramsOne.height =(int) ((getResources().getDisplayMetrics().widthPixels
                -Utility.dp2px(14)-Utility.dp2px(30))/3f*(130/110.0));
        LayoutParams paramsTwo = new LayoutParams(Utility.dp2px(7),0);


        //设置上面的三小图
        if(pictureBean.getThreeImageBean()!=null){
            for(int i=0;i<pictureBean.getThreeImageBean().getData().size();i++){
                PictureBean.ThreeImageBeanInner item = pictureBean.getThreeImageBean().getData().get(i);
                ActivityEntranceItemOne oneItem = new ActivityEntranceItemOne(getContext());
                // Positions start at 1 and become the click statistics label.
                oneItem.position = i+1;
                oneItem.setData(item);
                layoutOne.addView(oneItem,paramsOne);
                // A spacer follows each tile but the last, so n tiles get n-1 gaps.
                if(i!=pictureBean.getThreeImageBean().getData().size()-1){
                    Space space = new Space(getContext());
                    layoutOne.addView(space, paramsTwo);
                }
            }
        }
        //设置下面的两大图
        if(pictureBean.getFourImageBean()!=null){


            LayoutParams paramsThreeTwo = new LayoutParams(0,LayoutParams.MATCH_PARENT);
            paramsThreeTwo.weight = 1;
            // Half the screen width less one 7dp gap and 30dp, scaled by 130/169; with the same
            // numbers (1080-111)/2 = 484.5 gives 372px.
            paramsThreeTwo.height =(int) ((getResources().getDisplayMetrics().widthPixels
                    -Utility.dp2px(7)-Utility.dp2px(30))/2f*(130/169.0));
            for(int j=0;j<pictureBean.getFourImageBean().getData().size();j++){
                PictureBean.FourImageBeanInner item = pictureBean.getFourImageBean().getData().get(j);
                ActivityEntranceItemTwo twoItem = new ActivityEntranceItemTwo(getContext());
                // Odd positions 1, 3, 5 leave room for the two labels each large tile derives from
                // position.
                twoItem.position = (2*j+1) ;
                twoItem.setData(item);
                layoutTwo.addView(twoItem,paramsThreeTwo);
                if(j!=pictureBean.getFourImageBean().getData().size()-1){
                    Space space = new Space(getContext());
                    layoutTwo.addView(space, paramsTwo);
                }
            }
        }

    }


    public ActivityEntranceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ActivityEntranceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public static void openDetail(Context context, String gid) {
        Intent intent = new Intent(context, DetailActivity.class);
        // The string goes out as the "url" extra whatever the parameter is named.
        intent.putExtra("url", gid);
        context.startActivity(intent);
    }
}
