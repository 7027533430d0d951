/*
 * Tracks whether a goods item is a favorite and toggles it, calling the favorites repository on
 * the IO dispatcher and publishing results through LiveData. favoriteClick chooses add or remove
 * from the bean's isFav flag, turns the repository reply into a Boolean, and posts a favorite
 * state and toast text. loadIsFavorite queries the state separately and posts to the same
 * isFavoriteLiveData.
 */
package com.gallafen.mall.goodslist3.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goods.api.bean.GoodsListBean

import app.mall.goods.favorite.repository.GoodsFavoriteRepository
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState.ResultSuccess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavGoodsViewModel(private val goodsFavoriteRepository: GoodsFavoriteRepository = GoodsFavoriteRepository()) : ViewModel() {

    companion object

    /**
     * The public LiveData below reads this property during construction, so the lazy delegate is
     * created right away, not on first use.
     */
    private val _isFavoriteLiveData by lazy { MutableLiveData<Boolean>() }

    val isFavoriteLiveData: LiveData<Boolean> = _isFavoriteLiveData

    private val _loadingLiveData by lazy { MutableLiveData<Boolean>() }

    val loadingLiveData: LiveData<Boolean> = _loadingLiveData


    private val _favToastLiveData by lazy { MutableLiveData<String>() }

    val favToastLiveData: LiveData<String> = _favToastLiveData


    /**
     * Loading is posted true before the repository call and false after it, then the toast text
     * and the new favorite state are posted from the returned pair.
     */
    fun favoriteClick(goodsListBean: GoodsListBean) {
        viewModelScope.launch(Dispatchers.IO) {
            _loadingLiveData.postValue(true)
            val pair = favorite(goodsListBean)
            _loadingLiveData.postValue(false)
            _favToastLiveData.postValue(pair.second)
            _isFavoriteLiveData.postValue(pair.first)
        }
    }

    /**
     * 切换收藏
     *
     * @param goodsListBean
     * @return Pair<是否已收藏, 文案>
     */
    private suspend fun favorite(goodsListBean: GoodsListBean): Pair<Boolean, String> {
        // The choice comes from the bean's isFav flag, not from the value held in
        // isFavoriteLiveData.
        return if (isFav(goodsListBean)) {
            val result = removeFavorite(goodsListBean.goodsId)

            // The state is the negation of success: a removal that succeeds gives false (no longer
            // a favorite), one that fails gives true.
            !result to if (result) "取消收藏成功" else "取消收藏失败"
        } else {
            val result = addFavorite(goodsListBean.goodsId)

            result to if (result) "收藏成功" else "收藏失败"
        }
    }


    /**
     * 添加收藏
     *
     * @param goodsBody
     * @return 是否收藏成功
     */
    private suspend fun addFavorite(goodsBody: String): Boolean {
        val addFavoResult = goodsFavoriteRepository.addFavo(goodsBody)
        val resultState = ResultConverter.convertObjState(addFavoResult)
        var result = false
        // Success needs a ResultSuccess state whose payload result is exactly true; null data, a
        // null result or false all give false.
        if (resultState is ResultSuccess) (resultState.data as DiabloDataResult<Boolean>?)?.let {
            if (true == it.result) {
                result = true
            }
        }
        return result
    }


    /**
     * 取消收藏
     *
     * @param goodsBody
     * @return 是否取消成功
     */
    private suspend fun removeFavorite(goodsBody: String): Boolean {
        val cancelFavoResult = goodsFavoriteRepository.cancelFavo(goodsBody)
        val resultState = ResultConverter.convertObjState(cancelFavoResult)

        var result = false
        if (resultState is ResultSuccess) (resultState.data as DiabloDataResult<Boolean>?)?.let {
            if (true == it.result) {
                result = true
            }
        }
        return result
    }

    fun loadIsFavorite(goodsId: String) {
        viewModelScope.launch(Dispatchers.IO) {

            val checkFavoResult = goodsFavoriteRepository.checkFavo(goodsId)
            val resultState = ResultConverter.convertObjState(checkFavoResult)
            var isFavorite = false

            // The result map is keyed by goods id; a missing key or a null map leaves the state
            // false.
            if (resultState is ResultSuccess) (resultState.data as DiabloDataResult<Map<String, Boolean>>?)?.let {
                isFavorite = (it.result?.get(goodsId) ?: false)
            }

            _isFavoriteLiveData.postValue(isFavorite)
        }
    }

    private fun isFav(goodsBean: GoodsListBean) = goodsBean.isFav
}
