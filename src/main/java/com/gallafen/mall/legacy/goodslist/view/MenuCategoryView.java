/*
 * A two-column category picker: the left list shows parent (C3) entries and the right list shows
 * the children of the selected parent. setData must run before any tap is handled, because it
 * supplies the params, the parent list and the DropOptionMenu that the click listeners use. It
 * finds the child whose id matches the params' category id, marks it and its parent selected,
 * writes their ids and names back into params and reports them through onParamsInitialized. A tap
 * on an entry with a url closes the menu and passes the url to the dialog service. A child tap
 * without a url changes the selection, rewrites params and reports through onParamsChanged.
 * selectedParentIndex and selectedChildIndex track the rows whose beans carry the selected flag.
 */
package com.gallafen.mall.legacy.goodslist.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.res.RId;
import com.gallafen.mall.res.RLayout;
import app.base.mall.module.MiscManager;
import app.domain.DomainUrlHelper;
import app.perf.lag.GoodsListLogClient;
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsListParams;
import com.gallafen.mall.common.utils.SPMUtil;
import app.tracking.SpmUtils;

import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder;

import java.util.List;

/**
 * URL 就是跳转地址
 * 1、左侧为 C3 分类，右侧为 C4 分类；分类有 URL 时关闭菜单并跳转
 * 2、点击没有 URL 的 C4 分类：1）切换筛选器文案；2）回调刷新列表
 */
public class MenuCategoryView extends FrameLayout {

  public static transient IpChange $ipChange;

  /**
   * Index into parentCategories. selectedChildIndex indexes childCategories and is -1 after a
   * parent switch when no child matches the current category id.
   */
  public int selectedParentIndex;
  public int selectedChildIndex;

  /**
   * Both lists are null until setData runs. childCategories always refers to the children of the
   * parent at selectedParentIndex.
   */
  public List<GoodsCategoryBean> parentCategories;
  public List<GoodsCategoryBean> childCategories;
  public Category3Adapter category3Adapter;
  public Category4Adapter category4Adapter;

  /**
   * params and dropOptionMenu are assigned only in setData. The click listeners use both without
   * null checks.
   */
  public GoodsListParams params;
  public DropOptionMenu dropOptionMenu;
  public RecyclerView leftRecyclerView;
  public RecyclerView rightRecyclerView;

  public CategoryCallback callback;

  public MenuCategoryView(@NonNull Context context, GoodsListLogClient pageParams) {
    super(context);
    initViews(pageParams);
  }

  /**
   * 设置回调
   */
  public void setCallback(CategoryCallback callback) {
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "-1151620021")) {
      change.ipc$dispatch("-1151620021", new Object[]{this, callback});
      return;
    }
    this.callback = callback;
  }

  /**
   * The adapters are built from parentCategories and childCategories while these are still null.
   * setData and parent taps supply the lists later.
   */
  public final void initViews(GoodsListLogClient pageParams) {
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "-1881340738")) {
      change.ipc$dispatch("-1881340738", new Object[]{this, pageParams});
      return;
    }
    LayoutInflater.from(getContext()).inflate(RLayout.layout_menu_category, this);

    leftRecyclerView = findViewById(RId.recyclerviewLeft);
    leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    rightRecyclerView = findViewById(RId.recyclerviewRight);
    rightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    category3Adapter = new Category3Adapter(parentCategories);
    category3Adapter.a(leftRecyclerView);

    category4Adapter = new Category4Adapter(childCategories);
    category4Adapter.a(rightRecyclerView);

    category3Adapter.a(new BaseQuickAdapter.e_2() {

      public static transient IpChange $ipChange;

      @Override
      public void a(
        BaseQuickAdapter baseQuickAdapter,
        View view,
        int position) {

        IpChange listenerChange = $ipChange;
        if (AndroidInstantRuntime.support(listenerChange, "1878198013")) {
          listenerChange.ipc$dispatch("1878198013", new Object[]{this, baseQuickAdapter, view, position});
          return;
        }

        // An entry with a url navigates and leaves the selection as it is. An entry without a url
        // switches the right column.
        String url = parentCategories.get(position).getUrl();

        if (StringUtils.isNotEmpty(url)) {
          dropOptionMenu.hideMenu();

          // Relative urls get the WEB domain as a prefix, so "/x" becomes that domain followed by
          // "/x". A url starting with "http" (https included) is kept as it is.
          if (!url.startsWith("http")) {
            url = DomainUrlHelper.getDomainUrl(getContext(), DomainType.WEB) + url;
          }
          // The spm value is built from the page's source page and source module plus "0", and
          // turnSPMUrl merges it into the url before the dialog is opened.
          MiscManager.moduleInstance.getDialogService()
            .open(new BundleBuilder()
              .putString("url", SPMUtil.turnSPMUrl(url, SpmUtils.buildSpm(pageParams.sourcePage, pageParams.sourceModule, "0")))
              .create());

          if (callback != null) {
            callback.onCategorySelected(parentCategories.get(position));
          }
        } else {
          // Tapping the parent that is already selected changes nothing.
          if (selectedParentIndex == position) {
            return;
          }

          parentCategories.get(selectedParentIndex).setSelected(false);

          parentCategories.get(position).setSelected(true);

          // A non-empty payload makes the adapter run its payload overload, which rebinds only the
          // selection views. Both the new row and the previously selected row are refreshed.
          baseQuickAdapter.notifyItemChanged(position, position);

          baseQuickAdapter.notifyItemChanged(selectedParentIndex,
            selectedParentIndex
          );

          selectedParentIndex = position;

          childCategories = parentCategories.get(selectedParentIndex)
            .getChildren();

          // -1 means no child is selected. It stays -1 unless a child's id equals
          // params.getCategoryId(); for example, id 42 matching child 2 sets the index to 2.
          selectedChildIndex = -1;

          // 根据当前筛选的分类 ID 刷新右侧 C4 分类的选中状态
          if (ObjectUtils.isNotEmptyList(childCategories)) {
            for (int i = 0; i < childCategories.size(); i++) {
              if (childCategories.get(i).getId() == params.getCategoryId()) {
                selectedChildIndex = i;
                childCategories.get(i).setSelected(true);
              } else {
                childCategories.get(i).setSelected(false);
              }
            }
          }
          // params is not changed yet; it changes only when a child without a url is tapped.
          category4Adapter.a(childCategories);
        }
      }
    });

    category4Adapter.a(new BaseQuickAdapter.e_2() {

      public static transient IpChange $ipChange;

      @Override
      public void a(
        BaseQuickAdapter baseQuickAdapter,
        View view,
        int position) {
        IpChange listenerChange = $ipChange;
        if (AndroidInstantRuntime.support(listenerChange, "-1722122276")) {
          listenerChange.ipc$dispatch("-1722122276", new Object[]{this, baseQuickAdapter, view, position});
          return;
        }

        // This reads the adapter's own list.
        List<GoodsCategoryBean> list = baseQuickAdapter.b_4();
        final GoodsCategoryBean bean = list.get(position);
        String url = list.get(position).getUrl();

        if (StringUtils.isNotEmpty(url)) {
          // The menu is closed with the current cIdName before anything else happens.
          dropOptionMenu.closeMenu(params, params.cIdName);

          if (!url.startsWith("http")) {
            url = DomainUrlHelper.getDomainUrl(getContext(), DomainType.WEB) + url;
          }
          MiscManager.moduleInstance.getDialogService()
            .open(new BundleBuilder()
              .putString("url", SPMUtil.turnSPMUrl(url, SpmUtils.buildSpm(pageParams.sourcePage, pageParams.sourceModule, "0")))
              .create());

          if (callback != null) {
            callback.onCategorySelected(bean);
          }
        } else {
          // Tapping the selected child again only closes the menu and sends no callback.
          if (selectedChildIndex == position) {
            dropOptionMenu.closeMenu(params, params.cIdName);
            return;
          }

          // The range check is needed because selectedChildIndex can be -1 after a parent switch;
          // in that case there is no old row to clear or refresh.
          if (
            selectedChildIndex >= 0 && selectedChildIndex < list.size()
          ) {
            list.get(selectedChildIndex).setSelected(false);
          }
          list.get(position).setSelected(true);

          baseQuickAdapter.notifyItemChanged(position, position);
          if (selectedChildIndex >= 0) {
            baseQuickAdapter.notifyItemChanged(selectedChildIndex,
              selectedChildIndex
            );
          }

          selectedChildIndex = position;

          // The menu is closed with the old cIdName, then the tabs are reset, then the tab text is
          // set to the new child's name.
          dropOptionMenu.closeMenu(params, params.cIdName);
          dropOptionMenu.resetTabs();
          dropOptionMenu.setAccountTabText(list.get(position).getName(),
            true
          );

          // params is updated in place only when a callback is set. pid and pIdName come from the
          // selected parent's relateId and name, and categoryId and cIdName come from the tapped
          // child. The same object is then handed to onParamsChanged, followed by
          // onCategorySelected.
          if (callback != null) {
            params.setPid(
              parentCategories
                .get(selectedParentIndex)
                .getRelateId()
            );
            params.pIdName =
              parentCategories.get(selectedParentIndex).getName();
            params.setCategoryId(list.get(position).getId());
            params.cIdName = list.get(position).getName();

            callback.onParamsChanged(params);
            callback.onCategorySelected(bean);
          }
        }
      }
    });
  }

  /**
   * 设置三级数据
   */
  public void setData(
    List<GoodsCategoryBean> categories,
    GoodsListParams params,
    DropOptionMenu option) {
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "-529913700")) {
      change.ipc$dispatch("-529913700", new Object[]{this, categories, params, option});
      return;
    }

    // A null or empty list returns early and keeps the previous data, params and menu.
    if (ObjectUtils.isEmptyList(categories)) {
      return;
    }
    try {
      this.params = params;
      this.parentCategories = categories;
      this.dropOptionMenu = option;

      // 查找上一次筛选的坐标
      selectedParentIndex = selectedChildIndex = 0;
      // The search runs only for a positive category id. Otherwise parent 0 and child 0 are used.
      // statItemName is filled in only in this branch.
      if (params.getCategoryId() > 0) {
        for (int i = 0; i < parentCategories.size(); i++) {
          String name = parentCategories.get(i).getName();
          parentCategories.get(i).statItemName = name;

          List<GoodsCategoryBean> children =
            parentCategories.get(i).getChildren();

          if (ObjectUtils.isEmptyList(children)) {
            continue;
          }

          boolean hasSelectedItem = false;
          // Each child gets its selected flag rewritten. If several entries match the id, the last
          // parent scanned and, within it, the lowest child index win. For example, matches at
          // (1,3) and (2,0) give parent 2 and child 0.
          for (int j = children.size() - 1; j >= 0; j--) {
            if (children.get(j).getId() == this.params.getCategoryId()) {
              hasSelectedItem = true;
              selectedParentIndex = i;
              selectedChildIndex = j;
              children.get(j).setSelected(true);
            } else {
              children.get(j).setSelected(false);
            }
            // 打点使用
            children.get(j).statItemName =
              name + "-" + children.get(j).getName();
          }
          // A parent is flagged only when one of its children matched, which clears stale parent
          // flags.
          parentCategories.get(i).setSelected(hasSelectedItem);
        }
      } else {
        selectedParentIndex = selectedChildIndex = 0;
      }

      // Without a match, the first parent and its first child are selected and written into
      // params. For example, category id 0 becomes the id of child 0 of parent 0.
      GoodsCategoryBean c3 = parentCategories.get(selectedParentIndex);
      c3.setSelected(true);

      List<GoodsCategoryBean> children = c3.getChildren();
      childCategories = children;

      // A selected parent with no children leaves params and the tab text untouched and sends no
      // onParamsInitialized.
      if (ObjectUtils.isNotEmptyList(children)) {
        option.setAccountTabText(
          children.get(selectedChildIndex).getName(),
          true
        );

        children.get(selectedChildIndex).setSelected(true);

        params.setPid(parentCategories.get(selectedParentIndex)
          .getRelateId()
        );
        params.pIdName = parentCategories.get(selectedParentIndex)
          .getName();

        params.setCategoryId(children.get(selectedChildIndex).getId());
        params.cIdName = children.get(selectedChildIndex).getName();

        // Without a callback, params are still filled but no one is told.
        if (callback != null) {
          callback.onParamsInitialized(params);
        }
      }

      category3Adapter.a(parentCategories);
      category4Adapter.a(children);
    } catch (Exception e) {
      LogUtil.e(e);
    }
  }

  // 消除父级和子级品类的选中状态
  public void clearSelection() {
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "-1218258515")) {
      change.ipc$dispatch("-1218258515", new Object[]{this});
      return;
    }
    try {
      // This only changes the flags; rows show the change on their next bind.
      if (parentCategories != null
        && selectedParentIndex >= 0
        && selectedParentIndex < parentCategories.size()) {
        // Only the flags are cleared; both indices keep their values. A later tap on the same row
        // therefore still hits the already-selected early return.
        parentCategories.get(selectedParentIndex).setSelected(false);
      }
      if (childCategories != null
        && selectedChildIndex >= 0
        && selectedChildIndex < childCategories.size()) {
        childCategories.get(selectedChildIndex).setSelected(false);
      }
    } catch (Exception e) {
      LogUtil.e(e);
    }
  }

  /**
   * C3 分类
   */
  public class Category3Adapter
    extends BaseQuickAdapter<GoodsCategoryBean, BaseViewHolder> {

    public static transient IpChange $ipChange;

    public Category3Adapter(@Nullable List<GoodsCategoryBean> data) {
      super(RLayout.item_category3_menu, data);
    }

    /**
     * Full bind for a parent row. The selected flag drives the text, the row and the indicator,
     * which stays INVISIBLE rather than GONE so the layout keeps its space. The arrow shows only
     * for entries with a url.
     */
    @Override
    public void a(
      @NonNull BaseViewHolder helper,
      GoodsCategoryBean item) {

      IpChange change = $ipChange;
      if (AndroidInstantRuntime.support(change, "1472275370")) {
        change.ipc$dispatch("1472275370", new Object[]{this, helper, item});
        return;
      }
      TextView nameView = helper.itemView.findViewById(RId.textView);
      nameView.setText(item.getName());
      nameView.setSelected(item.isSelected());

      helper.getView(RId.parent).setSelected(item.isSelected());
      helper.getView(RId.view_select).setVisibility(item.isSelected()
        ? View.VISIBLE
        : View.INVISIBLE
      );

      helper.getView(RId.iv_arrow).setVisibility(StringUtils.isNotEmpty(item.getUrl())
        ? View.VISIBLE
        : View.INVISIBLE
      );
    }

    @Override
    public void a(@NonNull BaseViewHolder helper, GoodsCategoryBean item, @NonNull List<Object> payloads) {
      IpChange change = $ipChange;
      if (AndroidInstantRuntime.support(change, "-214904970")) {
        change.ipc$dispatch("-214904970", new Object[]{this, helper, item, payloads});
        return;
      }
      // Without a payload the row gets a full bind. With a payload only the row and the indicator
      // are updated, and the text's selected state is not touched.
      if (ObjectUtils.isEmptyList(payloads)) {
        a(helper, item);
      } else {
        helper.getView(RId.parent).setSelected(item.isSelected());
        helper.getView(RId.view_select).setVisibility(item.isSelected()
          ? View.VISIBLE
          : View.INVISIBLE
        );
      }
    }
  }

  /**
   * C4 分类
   */
  public class Category4Adapter
    extends BaseQuickAdapter<GoodsCategoryBean, BaseViewHolder> {
    public static transient IpChange $ipChange;

    public Category4Adapter(@Nullable List<GoodsCategoryBean> data) {
      super(RLayout.item_category4_menu, data);
    }

    @Override
    public void a(
      @NonNull BaseViewHolder helper,
      GoodsCategoryBean item) {

      IpChange change = $ipChange;
      if (AndroidInstantRuntime.support(change, "578340459")) {
        change.ipc$dispatch("578340459", new Object[]{this, helper, item});
        return;
      }
      TextView nameView = (TextView) helper.getView(RId.textView);
      nameView.setText(item.getName());
      nameView.setSelected(item.isSelected());
      // Unlike parent rows, a child row without a url drops the arrow with GONE, which frees its
      // space.
      helper.getView(RId.iv_arrow).setVisibility(StringUtils.isNotEmpty(item.getUrl())
        ? View.VISIBLE
        : View.GONE
      );
    }

    @Override
    public void a(@NonNull BaseViewHolder helper, GoodsCategoryBean item, @NonNull List<Object> payloads) {
      IpChange change = $ipChange;
      if (AndroidInstantRuntime.support(change, "34373431")) {
        change.ipc$dispatch("34373431", new Object[]{this, helper, item, payloads});
        return;
      }
      // The payload path updates only the text's selected state, which is all the full bind sets
      // from the flag.
      if (ObjectUtils.isEmptyList(payloads)) {
        a(helper, item);
      } else {
        helper.getView(RId.textView).setSelected(item.isSelected());
      }
    }
  }

  /**
   * 回调接口
   */
  public interface CategoryCallback {
    /**
     * Called after a child without a url is selected. onParamsInitialized comes from setData, and
     * onCategorySelected follows both url taps and child selections.
     */
    void onParamsChanged(GoodsListParams params);
    void onParamsInitialized(GoodsListParams params);
    void onCategorySelected(GoodsCategoryBean category);
  }
}
