/*
 * Binds one multi-select filter group: it shows the group's options in a three-column grid,
 * restores earlier picks from the query store behind the holder's listener, and writes changes
 * back there as a SearchConditionDTO. The fields selectedValues, selectedNames and selectType are
 * shared state. The tap handler, the match-mode button, the expand runnable and the option menu
 * callback all read and change them, and each of those changes ends in refreshQueryText so the
 * stored query and count label follow. Lists longer than six can be collapsed to six unless the
 * group also offers the option menu.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist3.bean.GoodsOptionBean;
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO;
import com.gallafen.mall.goodslist3.menu.bean.SearchCondition;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.DrawableIds;
import com.gallafen.mall.res.MenuViewIds;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.goodslist3.ui.menu.callback.OptionQueryCallback;
import com.gallafen.base.common.CollectionUtils;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry;
import com.r2.diablo.arch.library.base.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class ProviderMultiSelectWithExpand extends ItemViewHolder<SearchCondition> {
    public static transient IpChange $ipChange;
    /**
     * Recreated on each bind that has options and null before the first such bind, which is why
     * the callbacks check it before use.
     */
    public RecyclerViewAdapter<GoodsOptionBean> optionAdapter;
    /**
     * Value ids of the picked options; selectedNames holds their names in the order they were
     * added.
     */
    public ArrayList<String> selectedValues = new ArrayList<>();
    /**
     * Match mode stored with the query; the button treats 2 as one state and any other value as
     * the other.
     */
    public int selectType = 0;
    public String displayType = "";
    public ArrayList<String> selectedNames = new ArrayList<>();

    public ProviderMultiSelectWithExpand(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindItemData(SearchCondition condition) {
        IpChange change = $ipChange;
        // When the IpChange hook reports support for this key, the bind is forwarded to it and
        // nothing below runs.
        if (AndroidInstantRuntime.support(change, "-1720349050")) {
            change.ipc$dispatch("-1720349050", new Object[]{this, condition});
            return;
        }
        super.onBindItemData(condition);
        getViewHelper().setText(MenuViewIds.tv_title, condition.getGroupName());
        final List<GoodsOptionBean> searchConditionRespDTOList = condition.getSearchConditionRespDTOList();
        RecyclerView tagRecyclerView = getViewHelper().findView(MenuViewIds.recyclerView_tag);
        final TextView expandText = getViewHelper().findView(MenuViewIds.tv_expand);
        final ImageView expandIcon = getViewHelper().findView(MenuViewIds.iv_expand);
        LinearLayout layout = getViewHelper().findView(MenuViewIds.layout);
        final TextView selectAllButton = getViewHelper().findView(MenuViewIds.tv_select);
        final LinearLayout selectLayout = getViewHelper().findView(MenuViewIds.select_layout);
        TextView optionButton = getViewHelper().findView(MenuViewIds.more_btn);
        final TextView optionTextView = getViewHelper().findView(MenuViewIds.count);
        boolean hasOption = false;
        // Any exception from reading the option groups leaves hasOption false, which hides the
        // option menu button.
        try{
            hasOption = (condition.getOptionGroupList() != null) ;
        }catch (Exception e){
            // a failing lookup counts as no option groups
        }
        // A null disable flag counts as false, so the match-mode row stays visible.
        if(condition.getDisableSelectType()!=null&&condition.getDisableSelectType())
            selectLayout.setVisibility(View.GONE);
        else selectLayout.setVisibility(View.VISIBLE);
        if (hasOption) {
            optionButton.setVisibility(View.VISIBLE);
            optionTextView.setVisibility(View.VISIBLE);
            optionButton.setText("全部" + condition.getGroupName() + " >");
            optionButton.setOnClickListener(new ProviderMultiSelectWithExpand$OptionMenuClickListener(this,condition,optionTextView));
        } else {
            optionButton.setVisibility(View.GONE);
            optionTextView.setVisibility(View.GONE);
        }


        // With no options the whole body is hidden, including the option menu button even when
        // groups exist, and no selection state is touched.
        if (CollectionUtils.isEmpty(searchConditionRespDTOList)) {
            tagRecyclerView.setVisibility(View.GONE);
            expandText.setVisibility(View.GONE);
            expandIcon.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            optionButton.setVisibility(View.GONE);
            return;
        }
        selectType = condition.getSelectType();

        displayType = condition.getDisplayType();
        selectedValues.clear();
        // A stored query for this group key wins over the defaults: its value ids seed the
        // selection here, and its non-null select type replaces the condition's on the next check.
        if (((OptionQueryCallback)getListener()).getQuery(condition.getGroupKey()) != null && !CollectionUtils.isEmpty(((OptionQueryCallback)getListener()).getQuery(condition.getGroupKey()).getConditionList()))
            selectedValues.addAll(((OptionQueryCallback)getListener()).getQuery(condition.getGroupKey()).getConditionList());
        else selectedValues.clear();
        if (((OptionQueryCallback)getListener()).getQuery(condition.getGroupKey()) != null && ((OptionQueryCallback)getListener()).getQuery(condition.getGroupKey()).getSelectType()!=null)
            selectType=((OptionQueryCallback)getListener()).getQuery(condition.getGroupKey()).getSelectType();
        // With a restored selection, the group's query is added again from the current state and
        // the count label shows how many are picked.
        if(selectedValues.size()>0){
            ((OptionQueryCallback)getListener()).addQuery(condition.getGroupKey(),buildSearchCondition(condition.getGroupName()));
            optionTextView.setText("已选："+selectedValues.size());
        }
        else optionTextView.setText("");
        // The button starts in the 有一个就行 state only when selectType is 2.
        updateSelectAllButton(selectAllButton, selectType == 2);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change1 = $ipChange;
                if (AndroidInstantRuntime.support(change1, "-311317565")) {
                    change1.ipc$dispatch("-311317565", new Object[]{this, v});
                    return;
                }
                // Flips selectType between 1 and 2; any other starting value, such as 0, goes to 1
                // on the first tap and then alternates. Either way the stored query is rebuilt so
                // it carries the new mode.
                if(selectType==1) {
                    updateSelectAllButton(selectAllButton, true);
                    selectType=2;
                }
                else {
                    updateSelectAllButton(selectAllButton, false);
                    selectType=1;
                }
                refreshQueryText(condition,optionTextView);
            }
        });

        // Names are rebuilt in list order for the restored ids, and each option's flag is set to
        // match. Ids not present in this option list stay in selectedValues but get no name.
        selectedNames.clear();
        for (GoodsOptionBean bean : searchConditionRespDTOList) {
            bean.setSelected(selectedValues.contains(bean.getValueId()));
            if(selectedValues.contains(bean.getValueId()))
                selectedNames.add(bean.getName());
        }

        tagRecyclerView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        tagRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The holder's RecyclerView is reused across binds, so the spacing decoration is added
        // only once instead of stacking on each bind.
        if (tagRecyclerView.getItemDecorationCount() == 0) {
            tagRecyclerView.addItemDecoration(new CustomGridDecoration(3, DensityUtils.dpToPx(10), DensityUtils.dpToPx(10)));
        }

        // Collapsing happens only above six options and only without option groups. For example,
        // nine options and no groups give a six-item grid with the expand label shown, while nine
        // with groups show all nine.
        boolean needExpand = searchConditionRespDTOList.size() > 6;
        final List<GoodsOptionBean> showList = new ArrayList<>();
        if (needExpand&&!hasOption) {
            showList.addAll(searchConditionRespDTOList.subList(0, 6));
            expandText.setVisibility(View.VISIBLE);
            expandIcon.setVisibility(View.VISIBLE);
            expandText.setText("展开");
            expandIcon.setRotation(360);
        } else {
            expandText.setVisibility(View.GONE);
            expandIcon.setVisibility(View.GONE);
        }

        ItemTypeRegistry typeRegistry = new ItemTypeRegistry();
        typeRegistry.register(0, LayoutIds.item_option_tag_3, MultiSelectViewHolder.class, new MultiSelectViewHolder.MultiSelectListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onSelected(List<GoodsOptionBean> all, int index) {
                IpChange change1 = $ipChange;
                if (AndroidInstantRuntime.support(change1, "-120502364")) {
                    change1.ipc$dispatch("-120502364", new Object[]{this, all, index});
                    return;
                }
                // Toggles the tapped item's flag, then mirrors the change in both lists: the id
                // and name are appended when selected, and their first occurrence is removed when
                // cleared.
                GoodsOptionBean optionBean = all.get(index);
                all.get(index).setSelected(!all.get(index).isSelected());


                if (optionAdapter != null) {
                    optionAdapter.notifyDataSetChanged();
                }
                if(optionBean.isSelected()) {
                    selectedValues.add(optionBean.getValueId());
                    selectedNames.add(optionBean.getName());
                } else{
                    selectedValues.remove(optionBean.getValueId());
                    selectedNames.remove(optionBean.getName());
                }
                refreshQueryText(condition,optionTextView);

            }
        });

        // The collapsed copy holds the same bean objects as the full list, so selection flags set
        // through either are seen in both.
        optionAdapter = new RecyclerViewAdapter<>(getContext(), needExpand&&!hasOption ? showList : searchConditionRespDTOList, typeRegistry);

        tagRecyclerView.setAdapter(optionAdapter);
        tagRecyclerView.setItemViewCacheSize(searchConditionRespDTOList.size());
        // The expand listener is attached whenever there are more than six options, though the
        // label stays hidden when option groups exist.
        if (needExpand) {
            expandText.setOnClickListener(new ProviderMultiSelectWithExpand$ExpandClickListener(this,expandText, showList, searchConditionRespDTOList, expandIcon));
        }
    }

    /**
     * Sets the match-mode button's text and end-side icon: true gives the 有一个就行 text with the half
     * icon, false gives the 全部都要有 text with the other icon, both in the same color.
     */
    public final void updateSelectAllButton(TextView view, boolean b) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1260976428")) {
            change.ipc$dispatch("1260976428", new Object[]{this, view, b});
            return;
        }
        Drawable drawable;
        if (b) {
            view.setText("有一个就行");
            drawable = getContext().getResources().getDrawable(DrawableIds.ic_resource_switch_half);
            view.setTextColor(Color.parseColor("#FF9900"));
        } else {
            view.setText("全部都要有");
            drawable = getContext().getResources().getDrawable(DrawableIds.ic_resourc_switch_p);
            view.setTextColor(Color.parseColor("#FF9900"));
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null,null,drawable,null);
    }

    /**
     * Replaces this group's entry in the query store with one built from the current selection, or
     * leaves it removed when nothing is selected, and updates the count label to match.
     */
    public final void refreshQueryText(SearchCondition condition, TextView textView) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-242586928")) {
            change.ipc$dispatch("-242586928", new Object[]{this, condition, textView});
            return;
        }
        ((OptionQueryCallback)getListener()).removeQuery(condition.getGroupKey());
        if(selectedValues.size()>0) {
            ((OptionQueryCallback)getListener()).addQuery(condition.getGroupKey(), buildSearchCondition(condition.getGroupName()));
            textView.setText("已选："+selectedValues.size());
        } else{
            textView.setText("");
        }
    }

    /**
     * Copies the selection lists into new ArrayLists, so a DTO already handed to the query store
     * does not change when later taps edit selectedValues or selectedNames.
     */
    public final SearchConditionDTO buildSearchCondition(String name) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "2058413107")) {
            return (SearchConditionDTO) change.ipc$dispatch("2058413107", new Object[]{this, name});
        }
        SearchConditionDTO searchConditionDTO = new SearchConditionDTO();
        searchConditionDTO.setConditionList(new ArrayList<>(selectedValues));
        searchConditionDTO.setStatConditionList(new ArrayList<>(selectedNames));
        searchConditionDTO.setSelectType(selectType);
        searchConditionDTO.setGroupName(name);
        searchConditionDTO.setDisplayType(displayType);
        return searchConditionDTO;
    }
}
