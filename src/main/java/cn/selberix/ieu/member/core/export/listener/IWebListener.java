package cn.selberix.ieu.member.core.export.listener;

/**
 * Web页面的回调接口
 */
@SuppressWarnings("unused")
public interface IWebListener {

    /**
     * h5真实手机换绑回调
     */
    void onH5ChangeMobileSuccess();

    /**
     * h5手机绑定回调
     */
    void onH5BindMobileSuccess();

    /**
     * h5 web页面 关闭回调
     */
    void onH5WebActivityClose();
}
