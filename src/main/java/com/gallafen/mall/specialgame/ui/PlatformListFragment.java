/*
 * Shows the game's platforms as a list of names and hands the tapped platform to
 * SpecialGameActivity.onPlatformSelected. The platforms field holds the list the names were taken
 * from, so a tap position indexes straight into it. setPlatforms feeds the menu and shows only a
 * loading toast when given null. initView must run first, since it makes the list view.
 */
package com.gallafen.mall.specialgame.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.R;
import com.gallafen.mall.goods.select.bean.GamePlatformMenu;

import java.util.ArrayList;
import java.util.List;

/** The platform menu: the platforms the game runs on; a tap shows the game of that platform. */
public class PlatformListFragment extends BaseMenuFragment {

    private ListView list;
    private List<GamePlatformMenu> platforms;

    @Override
    public void initView(LayoutInflater inflater) {
        list = new ListView(inflater.getContext());
        setContent(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((SpecialGameActivity) getActivity()).onPlatformSelected(platforms.get(position));
            }
        });
    }

    public void showPlatforms(List<GamePlatformMenu> platforms) {
        // Stored before the adapter is set, so any tap on the new names reads from the new list.
        this.platforms = platforms;
        List<String> names = new ArrayList<String>();
        for (GamePlatformMenu platform : platforms) {
            names.add(platform.getPlatformName());
        }
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    public void setPlatforms(List<GamePlatformMenu> platforms) {
        // Null leaves the platforms already shown and only shows the loading toast.
        if (platforms == null) {
            showLoading();
            return;
        }
        showPlatforms(platforms);
    }

    @Override
    protected void showLoading() {
        ToastUtil.showToast(getActivity(), getString(R.string.loding));
    }
}
