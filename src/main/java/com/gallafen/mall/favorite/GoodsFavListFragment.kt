/*
 * Shows the user's favorited goods as a paginated list with swipe actions, plus a dismissible
 * follow banner above it. Each row is a SimpleSelectViewHolder from goodsFactory, and its content
 * view is built from internalGoodsFactory. The outer row handles selection and the hidden share
 * and delete buttons, while the inner goods card handles the detail, similar-item, picture and
 * live-tag clicks. Data flows through viewModel.goodsManager: requestRemoteData asks it for a
 * page, and onInitView observes its LiveData to refresh the adapter and toggle swiping. Clicks and
 * exposures are reported through goodsStat.
 */
package com.gallafen.mall.favorite

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gallafen.base.uikit.widget.ButtonView
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.mall.favorite.model.BannerInfoDTO
import com.gallafen.mall.goods.api.GoodsItemShowStrategy
import com.gallafen.mall.goods.api.GoodsItemShowStrategyProvider
import com.gallafen.mall.goods.api.IGoodsService
import com.gallafen.mall.goods.api.IViewholderItemCallback
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.IGoodsListBean
import com.gallafen.mall.goods.api.bean.getGame
import com.gallafen.mall.pagination.LiveDataPaginationFragment
import com.gallafen.mall.recyclerview.select.SimpleSelectViewHolder
import com.gallafen.mall.recyclerview.swiped.ItemTouchHelperExtension
import com.gallafen.share.api.IShareService
import com.gallafen.share.api.ShareBean
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.url.UrlHelper
import shared.platform.mall.favorite.R
import app.tracking.SpmUtils as BizLogHelper
import com.gallafen.mall.common.utils.SPMUtil as UrlBuilder
import com.gallafen.mall.recyclerview.select.ItemActionListener
import shared.app.mall.swipe.touch.SwipeDelegate as SwipeActionProvider
import com.gallafen.mall.recyclerview.swiped.SwipeCallback
import com.gallafen.mall.recyclerview.swiped.SwipeConfig
import com.gallafen.mall.pagination.PageData

class GoodsFavListFragment : LiveDataPaginationFragment<IGoodsListBean>() {

    /**
     * Created and attached in onInitView and null before that, so any closeOpenedItem call made
     * earlier does nothing. Most handlers call closeOpenedItem first, so an open swipe row folds
     * back before navigating.
     */
    private var touchHelper: ItemTouchHelperExtension? = null

    /**
     * While this is null, getPaginationDataLiveData hands back an empty LiveData and onInitView
     * registers no data observers, so it must be set before the view is initialised.
     */
    var viewModel: MyFavoriteViewModel? = null

    // 内层的
    val internalGoodsFactory: ItemTypeRegistry<IGoodsListBean> =
        ItemTypeRegistry<IGoodsListBean>().apply {
            // Registers type 0 with the view holder class from the goods service; the as? cast
            // gives null if that class is not an ItemViewHolder. The single callback object serves
            // both as the click handler and as the supplier of the show strategy.
            register(
                0, R.layout.common_item_new_goods_list,
                ServiceManager2.getService(IGoodsService::class.java).getItemViewHolder() as? Class<out ItemViewHolder<*>>,
                object : IViewholderItemCallback, GoodsItemShowStrategyProvider {


                    // If item is null, the goods id is interpolated as the text null. The click is
                    // reported under the familiarbtn spm.
                    override fun clickFindSimilarity(item: GoodsListBean?, position: Int) {
                        touchHelper?.closeOpenedItem()
                        Router.open(
                            "https://m.shop.example/goods/fr/findSimilarity?goodsId=${item?.goodsId}",
                            null
                        )
                        goodsStat(
                            item,spm = generateCurrentSpm("familiarbtn"),
                            false,
                            btnName = "找相似"
                        )
                    }

                    // Only delegates to the interface default and, unlike the other handlers, does
                    // not close an open swipe row.
                    override fun clickInShop(bean: GoodsListBean?, i: Int) {
                        super.clickInShop(bean, i)
                    }

                    override fun clickLiveTag(item: GoodsListBean?, position: Int) {
                        touchHelper?.closeOpenedItem()
                        // Does nothing when the item has no live tag. The spm uses the item's own
                        // position field plus one, not the position argument, so a position of 0
                        // is reported as "1".
                        item?.liveSliceTagDTO?.apply {
                            val bizLog = BizLogHelper.buildSpm(
                                bizLogPageName, "listlivetag", "${item.position + 1}"
                            )
                            Router.open(UrlBuilder.turnSPMUrl(liveSliceUrl, bizLog), null)
                        }
                    }

                    // Only reports the click; this handler opens no page for the picture.
                    override fun clickPic(bean: GoodsListBean?, i: Int, extra: ExtraBundle) {
                        touchHelper?.closeOpenedItem()
                        goodsStat(
                            spm = generateCurrentSpm("goodsunit"),
                            isShow = false,
                            item = bean,
                            itemType = "商品图片"
                        )
                    }

                    // Each exposure of a card sends two show events: one for the find-similar
                    // button and one for the card itself, mirroring the two click reports.
                    override fun exposure(item: GoodsListBean?, position: Int) {
                        goodsStat(
                            spm = generateCurrentSpm("familiarbtn"),
                            isShow = true,
                            item = item,
                            btnName = "找相似"
                        )
                        goodsStat(
                            spm = generateCurrentSpm("goodsunit"),
                            isShow = true,
                            item = item

                        )
                    }

                    // A null item returns before the row is closed, so an open swipe row stays
                    // open.
                    override fun gotoGoodsDetail(item: GoodsListBean?, position: Int) {
                        if (item == null) return
                        touchHelper?.closeOpenedItem()
                        // Prefers detailUrlSeo and falls back to detailUrl when the SEO link is
                        // null or empty.
                        var detailUrl =
                            if (TextUtils.isEmpty(item.detailUrlSeo))
                                item.detailUrl
                            else
                                item.detailUrlSeo
                        // Adds recid and an spm built from the page name, "list" and the raw
                        // position; for example, position 3 gives an spm from (page, "list", "3"),
                        // so unlike the live tag it is not shifted by one. If bizLogPageName is
                        // null, spm maps to null. If both urls are missing, detailUrl stays null
                        // and Router.open receives null.
                        detailUrl = detailUrl?.let {
                            UrlHelper.addParams(
                                it,
                                    linkedMapOf<String, Any?>(
                                        "recid" to item.slotId,
                                        "spm" to bizLogPageName?.let {
                                            SpmBuilder.build(it, "list", "$position")
                                        }
                                    )
                            )
                        }
                        Router.open(detailUrl, null)
                        goodsStat(
                            spm = generateCurrentSpm("goodsunit"),
                            isShow = false,
                            item = item,
                            itemType = "商品详情"
                        )
                    }

                    // Each call returns a new FavGoodsItemShowStrategy instance.
                    override fun providesGoodsItemShowStrategy(): GoodsItemShowStrategy {
                        return FavGoodsItemShowStrategy()
                    }

                }
            )
        }

    /**
     * Lazy because requireContext needs the fragment to be attached. The adapter uses the outer
     * goodsFactory; internalGoodsFactory only builds the content inside each row.
     */
    private val adapter by lazy {
        RecyclerViewAdapter(
            requireContext(), goodsFactory
        )
    }

    private val goodsFactory: ItemTypeRegistry<IGoodsListBean> by lazy {
        ItemTypeRegistry<IGoodsListBean>().apply {
            // The listener implements ItemActionListener for selection toggles and Function3 for
            // taps on the hidden swipe buttons.
            register(
                0, SimpleSelectViewHolder.layoutRes(),
                SimpleSelectViewHolder::class.java,
                object : ItemActionListener<IGoodsListBean>, Function3<Int, Int, IGoodsListBean?, Unit> {

                    // The count passed on is num from the first tab whose favType is 0. It is null
                    // when tabs are not loaded yet or no such tab exists.
                    override fun onSelect(position: Int, bean: IGoodsListBean?, selected: Boolean) {
                        val goodsCount = viewModel?.tabs?.value?.firstOrNull { item ->
                            item.favType == 0
                        }?.num
                        viewModel?.goodsManager?.selectItem(position, selected, goodsCount)
                    }

                    // actionIndex follows the order given to addActions in the binder: 0 is share
                    // and 1 is delete. Any other index only closes the open row.
                    override fun invoke(position: Int, actionIndex: Int, bean: IGoodsListBean?) {
                        touchHelper?.closeOpenedItem()
                        when (actionIndex) {
                            0 -> {
                                // Returns without sharing or reporting when bean, or the goods
                                // bean inside it, is null.
                                val goodsListBean = bean?.getGoodListBean()?:return
                                // The description is the category name followed by two spaces,
                                // then the value of the first key property whose first tag is
                                // gameServer. For example, category A with server S gives "A  S",
                                // and a missing category gives just "S".
                                val description = StringBuilder()
                                if (goodsListBean.category != null && !TextUtils.isEmpty(goodsListBean.category.categoryName)) {
                                    description.append(goodsListBean.category.categoryName).append("  ")
                                }
                                goodsListBean.keyProperties.firstOrNull {
                                    it.property.propertyTags.firstOrNull() == "gameServer"
                                }?.apply {
                                    description.append(propertyValue.value);
                                }


                                val shareBean = ShareBean()
                                shareBean.setTitle(goodsListBean?.title)
                                // Every share uses this same fixed image rather than an image from
                                // the goods.
                                val resUrl =
                                    "https://static.shop.example/resource/public/shop/2015/5/12/0b1a7505-c8e3-4059-806c-88cbf9306852.png"

                                shareBean.setImgUrl(resUrl)
                                // The link is detailUrl with recid and an spm built from
                                // home2022/goodsofcard and the row position, not from this page's
                                // name. A null detailUrl leaves the target url null.
                                val linkUrl = goodsListBean?.detailUrl?.let {
                                    UrlHelper.addParams(
                                        it,
                                            linkedMapOf<String, Any?>(
                                                "recid" to goodsListBean.slotId,
                                                "spm" to SpmBuilder.build("home2022", "goodsofcard", "$position")
                                            )
                                    )
                                }
                                shareBean.setTargetUrl(linkUrl)
                                shareBean.setContent(description.toString())
                                // The ?. call skips sharing when the service lookup yields null,
                                // but the share stat below is still sent.
                                ServiceManager2.getService(IShareService::class.java)?.share(shareBean, null)
                                // modulePosition is actionIndex + 1, which is 1 here, and button
                                // position 1 matches the share button's place in the row.
                                goodsStat(
                                    spm = generateCurrentSpm("hiddenbutton"),
                                    isShow = false,
                                    item = bean,
                                    modulePosition = actionIndex + 1,
                                    position = 1,
                                    btnName = "分享"
                                )
                            }
                            1 -> {
                                // Removes by goods id, falling back to 0 when the bean has no
                                // favorite info. The delete stat follows immediately, without
                                // waiting for the removal result.
                                viewModel?.removeFavItemById(bean, bean?.getFavGoodsInfo()?.goodsId ?:0L)
                                goodsStat(
                                    spm = generateCurrentSpm("hiddenbutton"),
                                    isShow = false,
                                    item = bean,
                                    modulePosition = actionIndex + 1,
                                    position = 2,
                                    btnName = "删除"
                                )
                            }
                        }
                    }
                }
            )

            // Runs for each bound holder. It builds the inner card through internalGoodsFactory as
            // type 0 and adds the share and delete actions in the order that invoke's actionIndex
            // relies on. Holders of any other class are left untouched.
            setItemBinder(object : ItemTypeRegistry.ItemBinder {
                override fun bind(i: Int, holder: ItemViewHolder<Any?>) {
                    val titem = holder as? SimpleSelectViewHolder
                    if (titem != null) {
                        titem.createContentView(0, internalGoodsFactory)

                        titem.addActions(
                            SimpleSelectViewHolder.ActionItem(
                                "分享",
                                "#FF8A05"
                            ),
                            SimpleSelectViewHolder.ActionItem(
                                "删除",
                                "#FF3019"
                            )
                        );
                    }
                }

            })
        }
    }

    /**
     * Initialised with the fragment instance, so it exists before onInitView passes it to
     * ItemTouchHelperExtension. Its isSwipeEnabled flag is later driven by the selection-mode
     * observer.
     */
    private val callback: SwipeCallback<IGoodsListBean> =
        SwipeCallback<IGoodsListBean>(object :
            SwipeActionProvider<IGoodsListBean> {
            override fun itemType(): Int {
                return 0
            }

            // Fires when a row's hidden buttons are revealed and reports both as shown. Each
            // report uses modulePosition i + 1, and the buttons take positions 1 and 2, matching
            // their order in the row.
            override fun onHiddenExpose(holder: RecyclerView.ViewHolder, i: Int, bean: IGoodsListBean?) {
                val spm= generateCurrentSpm("hiddenbutton")
                goodsStat(
                    spm = spm,
                    item = bean,
                    isShow = true,
                    modulePosition = i + 1,
                    position = 1,
                    btnName = "分享"
                )
                goodsStat(
                    spm = generateCurrentSpm("hiddenbutton"),
                    item = bean,
                    isShow = true,
                    modulePosition = i + 1,
                    position = 2,
                    btnName = "删除"
                )
            }

        })

    override fun getContentAdapter():
            RecyclerViewAdapter<IGoodsListBean> {
        return adapter;
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_goods_favorite
    }

    override fun getBizLogPageName(): String = "collectionpage"

    /**
     * When viewModel or goodsManager is null, the base class gets a fresh MutableLiveData that
     * never emits.
     */
    override fun getPaginationDataLiveData(): LiveData<ResultState<PageData<IGoodsListBean>>> {
        return viewModel?.goodsManager?.result ?: MutableLiveData()
    }


    /**
     * Starts a show event when isShow is true and a click event otherwise, then attaches goods and
     * favorite fields. Each optional argument is added only when non-null. Because every step is a
     * ?. call, a null from withPage or from any put ends the chain without commit.
     */
    fun goodsStat(
        item: IGoodsListBean?,
        spm: String,
        isShow: Boolean,
        modulePosition: Int? = null,
        position: Int? = null,
        btnName: String? = null,
        itemType: String? = null
    ) {
        // A null item leaves both infos null, so favorite_price and price fall back to 0 and the
        // other fields are null.
        val favDto = item?.getFavGoodsInfo()
        val dto = item?.getGoodListBean()
        (when (isShow) {
            true -> StatEventBuilder.makeShow("show")
            else -> StatEventBuilder.makeClick("click")
        })
            .withPage(spm, this)
            ?.put("game_name", dto?.getGame()?.value)
            ?.put("game_id", dto.getGame()?.valueId)
            ?.put("favorite_price", favDto?.favoritePrice ?: 0)
            ?.put("price", dto?.price ?: 0)
            ?.put("pid", dto?.goodsPromotionCategory?.fid)
            ?.put("goods_name", dto?.title)
            ?.put("goods_id", dto?.goodsId)
            ?.put("pricecut", favDto?.bargainPrice)
            ?.put("merchant_id", dto?.sellerId)
            ?.put("cname", dto?.goodsPromotionCategory?.secondCategoryName)
            ?.also {
                if (position != null) {
                    it.put("position", position)
                }
            }
            ?.put(
                "state",
                when (dto?.status) {
                    // Status 6 maps to the sold-out label and any status in
                    // MyFavoriteViewModel.typeCodes to the off-shelf label. Every other status,
                    // including null, gets the on-sale label.
                    6 -> "已售完"
                    in MyFavoriteViewModel.typeCodes -> "已下架"
                    else -> "可售"
                }
            )
            ?.put(
                "collectionchange",
                (dto?.getGoodListBean()?.features?.find {
                    // The difference is the favoriteCount feature value minus the count stored
                    // with the favorite, and a missing or non-numeric feature counts as 0. For
                    // example, a feature of "15" and a stored count of 12 give 3; no feature and a
                    // stored count of 12 give -12.
                    it?.featureType == "favoriteCount"
                }?.featureValue?.toIntOrNull() ?: 0) - (favDto?.favoriteCount ?: 0)
            )
            ?.also {
                if (modulePosition != null) {
                    it.put("modulePosition", modulePosition)
                }
            }
            ?.also {
                if (btnName != null) {
                    it.put("btn_name", btnName)
                }
            }
            ?.also {
                if (itemType != null) {
                    it.put("item_type", itemType)
                }
            }?.commit()


    }

    override fun isImmerse() = true

    override fun onInitView(view: View) {
        // Change animations are switched off below, so notifyItemChanged for a selection toggle
        // redraws the row without a crossfade.
        super.onInitView(view)
        (getRecyclerView()?.itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
        }
        // The helper is stored in the field before it is attached, so the click handlers and the
        // select-mode observer can close the open row.
        val touchHelper = ItemTouchHelperExtension(
            callback,
            SwipeConfig()
        )
        this.touchHelper = touchHelper;
        touchHelper.attachToRecyclerView(getRecyclerView())

        viewModel?.goodsManager?.data?.observe(this, Observer {
            // A null or empty list shows the empty page but is still passed on to adapter.b.
            if (it.isNullOrEmpty()) {
                showEmptyPage()
            }
            adapter.b(it)
        })

        // Only the row whose selection changed is rebound, not the whole list.
        viewModel?.goodsManager?.selectedPosition?.observe(this, Observer {
            adapter.notifyItemChanged(it)
        })

        // While select mode is on, swiping is disabled and any open row is closed, so swipe
        // buttons and selection never show together.
        viewModel?.goodsManager?.selectEnable?.observe(this, Observer {
            callback.isSwipeEnabled = !it;
            this@GoodsFavListFragment.touchHelper?.closeOpenedItem();
        })

        // A true value reloads from the first page via loadFirstPage(false); false or null does
        // nothing.
        viewModel?.canLoadMore?.observe(this, Observer {
            if (it == true) {
                loadFirstPage(false)
            }
        })

        // Closing the tips reports a cancel click, hides the banner container and tells the view
        // model, which shouldShowWxTips can then take into account.
        requireView().findViewById<ImageView>(R.id.closeWxTips)
            .setOnClickListener {
                StatEventBuilder.makeClick("click").withPage(
                    generateCurrentSpm("followwechat"),
                    this
                ).put("item_type", "cancel")
                    .commit()
                val container = requireView().findViewById<ConstraintLayout>(R.id.wx_container)
                container.visibility = View.GONE
                viewModel?.markWxTipsClosed()

            }

        // Without a banners LiveData, the banner setup is skipped and the container keeps its
        // layout visibility.
        viewModel?.banners?.let { banners ->
            val resultBuilder = ResultBuilder<BannerInfoDTO?>()
            // The banner is shown only when the response says to display it and the view model
            // allows the tips. In every other case the container is left unchanged.
            resultBuilder.onSuccess = { bannerInfo ->
                val shouldShowTips = viewModel?.shouldShowWxTips()
                if (bannerInfo?.isDisplay == true && shouldShowTips == true) {
                    requireView().findViewById<TextView>(R.id.titleText)
                        .setText(bannerInfo.bannerContent?.title)
                    requireView().findViewById<TextView>(R.id.tipsText)
                        .setText(bannerInfo.bannerContent?.text)
                    ImageHelper.loadImage(
                        requireView().findViewById<ImageLoadView>(
                            R.id.tipsIcon
                        ), bannerInfo.bannerContent?.icon
                    )
                    // Only the first button is used, for both its label and the url it opens. With
                    // no buttons, the label and click listener stay unset.
                    if (!bannerInfo.bannerContent?.buttonList.isNullOrEmpty()) {
                        requireView().findViewById<ButtonView>(R.id.goText)
                            ?.setText(
                                bannerInfo.bannerContent?.buttonList?.get(0)?.text
                            )
                        requireView().findViewById<ButtonView>(R.id.goText)
                            ?.setOnClickListener {
                                StatEventBuilder.makeClick("click").withPage(
                                    generateCurrentSpm("followwechat"),
                                    this@GoodsFavListFragment
                                ).put("item_type", "ok")
                                    .commit()
                                Router.open(bannerInfo.bannerContent?.buttonList?.get(0)?.url, null)
                            }
                    }


                    val container = requireView().findViewById<ConstraintLayout>(
                        R.id.wx_container
                    )
                    // The container is made visible after its texts and icon are filled in, and
                    // one show event is reported each time this success path runs.
                    container.visibility = View.VISIBLE
                    StatEventBuilder.makeShow("show").withPage(generateCurrentSpm("followwechat"), this@GoodsFavListFragment)
                        .commit()
                }
            }
            // Dispatches each banner request state to the matching ResultBuilder callback
            banners.observe(viewLifecycleOwner, Observer { response ->
                when (val state = ResultConverter.convert(response)) {
                    is ResultState.ResultSuccess -> state.data?.result?.also { resultBuilder.successAction(it) }
                        ?: resultBuilder.emptyAction()
                    is ResultState.ResultLoading -> resultBuilder.loadingAction()
                    is ResultState.ResultError -> resultBuilder.errorAction(state.code, state.message)
                }
            })
        }
    }

    /**
     * Called by the pagination base for each page request; the results come back through
     * goodsManager's result and data LiveData.
     */
    override fun requestRemoteData(page: Int) {
        viewModel?.goodsManager?.loadData(page)
    }
}
