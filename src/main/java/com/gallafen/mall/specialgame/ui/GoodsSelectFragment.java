/*
 * Shows the goods-type menu as one flat list: each type is a row, followed by its categories
 * indented by four spaces. A parallel rows list keeps the type and the category for each position,
 * with null as the category on a type row. A tap then maps its position back to what that row
 * shows and calls SpecialGameActivity.onCategorySelected. setParentMenus feeds the menu, and it
 * works only after initView has made the list view.
 */
package com.gallafen.mall.specialgame.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.goods.select.bean.GoodMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods type menu: each goods type with its categories under it. A tap on a type or a
 * category selects it on the page.
 */
public class GoodsSelectFragment extends BaseMenuFragment {

    private ListView list;
    /** Per row: the goods type and, for a category row, the category. */
    private final List<Object[]> rows = new ArrayList<Object[]>();

    private SpecialGameActivity getGameActivity() {
        // The cast makes SpecialGameActivity the only host this fragment can serve.
        return (SpecialGameActivity) getActivity();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        list = new ListView(inflater.getContext());
        setContent(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodMenu type = (GoodMenu) rows.get(position)[0];
                GoodMenu.Child category = (GoodMenu.Child) rows.get(position)[1];
                // A type row sends category id 0 with the type's name; a category row sends its
                // own id and name, along with the parent type's pId.
                if (category == null) {
                    getGameActivity().onCategorySelected(type.getpId(), 0, type.getName());
                } else {
                    getGameActivity().onCategorySelected(type.getpId(), category.getCategoryId(), category.getName());
                }
            }
        });
    }

    public void showParentMenus(List<GoodMenu> menus) {
        // Rows and names are filled in step so that list positions match. For example, type A with
        // two categories and type B with none give A, A/c1, A/c2, B at positions 0 to 3.
        rows.clear();
        List<String> names = new ArrayList<String>();
        for (GoodMenu type : menus) {
            rows.add(new Object[]{type, null});
            names.add(type.getName());
            if (type.getData() != null) {
                for (GoodMenu.Child category : type.getData()) {
                    rows.add(new Object[]{type, category});
                    names.add("    " + category.getName());
                }
            }
        }
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    public void setParentMenus(List<GoodMenu> menus) {
        // Null shows only a loading toast and leaves the rows already shown; an empty list clears
        // the menu.
        if (menus == null) {
            showLoading();
            return;
        }
        showParentMenus(menus);
    }

    @Override
    protected void showLoading() {
        ToastUtil.showToast(getActivity(), getString(R.string.loding));
    }
}
