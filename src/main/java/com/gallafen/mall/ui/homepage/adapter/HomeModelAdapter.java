/*
 * Drives the homepage module list, mapping each ComponentBean's item type to a holder: banners,
 * entrance grids, picture rows, hot games, announcements, and type 0, the feeds pager. The feeds
 * pager is kept as a single instance. onCreateViewHolder stores its view and holder in fields, and
 * the HomeViewCacheExtension installed on the parent RecyclerView returns that stored view
 * whenever type 0 is requested again. getFeedsRecyclerView and bindFeeds reach the pager through
 * the stored holder, so they return null or do nothing until the list has created a type 0 holder.
 */
package com.gallafen.mall.ui.homepage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseMultiItemQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.common.ralvitix.LogViewHolder;
import com.gallafen.mall.ui.homepage.bean.ComponentBean;
import com.gallafen.mall.ui.homepage.view.ChildRecyclerView;
import com.gallafen.mall.ui.homepage.view.ParentRecyclerView;
import com.gallafen.mall.ui.homepage.viewholder.AnnouncementViewHolder;
import com.gallafen.mall.ui.homepage.viewholder.BannerViewHolder;
import com.gallafen.mall.ui.homepage.viewholder.EmptyViewHolder;
import com.gallafen.mall.ui.homepage.viewholder.EntranceBigViewHolder;
import com.gallafen.mall.ui.homepage.viewholder.EntranceSmallViewHolder;
import com.gallafen.mall.ui.homepage.viewholder.FeedsViewHolder;
import com.gallafen.mall.ui.homepage.viewholder.HotGameEntranceViewHolder;
import com.gallafen.mall.ui.homepage.viewholder.PicFourViewHolder;
import com.gallafen.mall.ui.homepage.viewholder.PicTwoViewHolder;

import java.util.ArrayList;

public class HomeModelAdapter extends BaseMultiItemQuickAdapter<ComponentBean, BaseViewHolder> {

    public HomeModelAdapter(ParentRecyclerView parentRecyclerView) {
        super(new ArrayList<ComponentBean>());

        // Installs the extension on the list this adapter serves, so the adapter must be given
        // that same RecyclerView.
        parentRecyclerView.setViewCacheExtension(new HomeViewCacheExtension());

        registerItemTypes();
    }

    private void registerItemTypes() {
        // Type -1, the pager title, is created and bound by the base adapter from the layout
        // registered here.
        addItemType(-1, LayoutRes.home_page_item_view_pager_title);
        addItemType(0, LayoutRes.home_page_item_view_pager);
        addItemType(1, LayoutRes.home_page_item_banner);
        addItemType(2, LayoutRes.home_page_item_entrance_big);
        addItemType(3, LayoutRes.home_page_item_entrance_small);
        addItemType(4, LayoutRes.home_page_item_pic_two);
        addItemType(5, LayoutRes.home_page_item_pic_four);
        addItemType(6, LayoutRes.home_page_item_hot_game_entrance);
        addItemType(8, LayoutRes.home_page_item_announcement);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ComponentBean item) {

    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        // Each attach and detach is forwarded to the shared LogViewHolder tracker after the base
        // handling.
        super.onViewAttachedToWindow(holder);
        LogViewHolder.tracker.onAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogViewHolder.tracker.onDetached(holder);
    }

    /**
     * The last view inflated for type 0; once it is set, the cache extension hands it back for
     * every later type 0 lookup.
     */
    private View feedsView;

    public class HomeViewCacheExtension extends RecyclerView.ViewCacheExtension {
        @Nullable
        @Override
        public View getViewForPositionAndType(@NonNull RecyclerView.Recycler recycler, int position, int type) {
            // reuse the single feeds pager view instead of creating a new one
            if (type == 0) {
                // Before the first type 0 holder is created this is null, and the normal lookup
                // creates one.
                if (feedsView != null) {
                    LogUtil.e("cpt", "3");
                    return feedsView;
                }
            }

            // Returning null lets RecyclerView continue to its recycled pool and, failing that,
            // create a new holder.
            return null;
        }
    }


    /**
     * Holder around feedsView, replaced along with it whenever a type 0 holder is created.
     */
    private FeedsViewHolder feedsHolder;

    public ChildRecyclerView getFeedsRecyclerView() {
        if (feedsHolder != null) {
            // Returns whatever the pager holder reports as the recycler of its current page.
            return feedsHolder.getCurrentRecyclerView();
        }
        return null;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            case 0: {
                // Both fields are assigned only here, so they refer to the most recently created
                // pager.
                feedsView = mLayoutInflater.inflate(LayoutRes.home_page_item_view_pager, parent, false);
                feedsHolder = new FeedsViewHolder(feedsView);
                return feedsHolder;
            }
            case 1: {
                return new BannerViewHolder(mLayoutInflater.inflate(LayoutRes.home_page_item_banner, parent, false));
            }
            case 2: {
                return new EntranceBigViewHolder(mLayoutInflater.inflate(LayoutRes.home_page_item_entrance_big, parent, false));
            }
            case 3: {
                return new EntranceSmallViewHolder(mLayoutInflater.inflate(LayoutRes.home_page_item_entrance_small, parent, false));
            }
            case 4: {
                return new PicTwoViewHolder(mLayoutInflater.inflate(LayoutRes.home_page_item_pic_two, parent, false));
            }
            case 5: {
                return new PicFourViewHolder(mLayoutInflater.inflate(LayoutRes.home_page_item_pic_four, parent, false));
            }
            case 6: {
                return new HotGameEntranceViewHolder(mLayoutInflater.inflate(LayoutRes.home_page_item_hot_game_entrance, parent, false));
            }
            case 8: {
                return new AnnouncementViewHolder(mLayoutInflater.inflate(LayoutRes.home_page_item_announcement, parent, false));
            }
            // the title type and the base adapter's own empty view type
            case -1:
            case 1365:
                return super.onCreateViewHolder(parent, viewType);
            // Codes with no case above, including any that were not registered, get a blank View
            // in an EmptyViewHolder.
            default:
                View emptyView = new View(parent.getContext());
                return new EmptyViewHolder(emptyView);
        }
    }


    public void bindFeeds(ComponentBean bean) {
        // No pager holder exists yet, so there is nothing to bind and the bean is dropped.
        if (feedsHolder == null) {
            return;
        }
        // Binds outside the adapter's normal bind pass, straight onto the stored pager holder,
        // without any notify call.
        feedsHolder.bind(bean);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ComponentBean bean = getItem(position);
        if (bean == null) {
            super.onBindViewHolder(holder, position);
        } else {
            // Each cast relies on the holder having been created by onCreateViewHolder for the
            // same type code.
            switch (bean.getItemType()) {
                case 0: {
                    ((FeedsViewHolder) holder).bind(bean);
                    break;
                }
                case 1: {
                    ((BannerViewHolder) holder).bind(bean);
                    break;
                }
                case 2: {
                    ((EntranceBigViewHolder) holder).bind(bean);
                    break;
                }
                case 3: {
                    ((EntranceSmallViewHolder) holder).bind(bean);
                    break;
                }
                case 4: {
                    ((PicTwoViewHolder) holder).bindData(bean);
                    break;
                }
                case 5: {
                    ((PicFourViewHolder) holder).bindData(bean);
                    break;
                }
                case 6: {
                    ((HotGameEntranceViewHolder) holder).bindData(bean);
                    break;
                }
                case 8: {
                    ((AnnouncementViewHolder) holder).bind(bean);
                    break;
                }
                // Covers type -1 and any unknown code, which the base adapter binds.
                default: {
                    super.onBindViewHolder(holder, position);
                    break;
                }
            }
        }
    }
}
