/*
 * View callback that receives the outcome of a user-info setting request as a SetUserInfoResult.
 */
package com.gallafen.mall.user;

import com.gallafen.mall.user.bean.SetUserInfoResult;

public interface ISetUserInfoView {
    /**
     * 处理设置用户信息的结果
     * @param settingResult
     */
    public void dealSettingResult(SetUserInfoResult settingResult);

}
