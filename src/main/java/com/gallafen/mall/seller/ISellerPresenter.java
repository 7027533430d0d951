/*
 * Seller presenter type that extends IPresenter and declares no members of its own.
 */
package com.gallafen.mall.seller;

import com.gallafen.mall.common.IPresenter;

public interface ISellerPresenter extends IPresenter {
}
