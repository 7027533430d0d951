/*
 * Tracks the splash screen's startup loading and tells the view to change page once everything is
 * ready. initResourceData starts the config fetch and runs game-package init. When the
 * config-parsed event arrives, the game list (from cache or server) and the main-page resources
 * are requested. Each task sets its own finish flag whether it succeeds or fails, then calls
 * ifFinishLoad, so turnPage runs only once the last of the four flags is set.
 */
package com.gallafen.mall.launch;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.game.GameManagerImpl;
import com.gallafen.mall.game.IGameManager;
import com.gallafen.mall.game.bean.GameListErrorEventMsg;
import com.gallafen.mall.game.bean.GameWithGoodsListBean;
import com.gallafen.mall.launch.bean.ConfigParseFinishEventMsg;
import com.gallafen.mall.mainpage.IMainPageResourceManager;
import com.gallafen.mall.mainpage.MainPageResourceManagerImpl;
import com.gallafen.mall.mainpage.bean.MainPageResourceFailEventMsg;
import com.gallafen.mall.mainpage.bean.modules.MainPageBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashPresenterImpl {
    /**
     * Start time of the game-list request, taken when config parsing ends; onFetchGameListSuc logs
     * the milliseconds elapsed since then.
     */
    private long gamelisttag;
    private boolean finishConfig;
    private boolean finishGameListLoad;
    private boolean finishMainPageResource;
    private boolean finishGamePkgInit;
    private boolean timeOut;
    ISplasView mSplashView;
    private IGameManager gameManager = new GameManagerImpl();
    private IMainPageResourceManager mainPageResourceManager = new MainPageResourceManagerImpl();
    private IConfigManager configManager = new ConfigManagerImpl();

    // 加载闪屏时的部分数据
    public void initResourceData() {
        preLoad();
        configManager.initGamePkg();
        // Marked done as soon as initGamePkg returns; the config flag is set only later, in
        // onFetchConfigInfoFinish.
        finishGamePkgInit = true;
        ifFinishLoad();
    }


    public void fetchGameListFromServer()
    {
        // A cached list counts as loaded at once; otherwise the flag is set only by
        // onFetchGameListSuc or onFetchGameListError.
        if(gameManager.getGameListFromCache()!=null){//从缓存拿数据
            LogUtil.d("SplashPresenterImpl","getGameListSuc from cache");
            finishGameListLoad = true;
            ifFinishLoad();
        }else {//从网络拿数据
            gameManager.fetchGameListFromServer(1);
            LogUtil.d("SplashPresenterImpl","getGameListSuc from server");
        }
    }


    /**判断是否加载完了所有资源，如果加载完了则跳转页面
     *
     */
    private void ifFinishLoad(){
        // All four tasks must be done and timeOut false. Example: config done and game list from
        // cache, but main-page resources still pending, so nothing happens until their event
        // arrives.
        if(!timeOut&&finishGameListLoad&&finishMainPageResource&&finishConfig&&finishGamePkgInit){
            LogUtil.d("SplashPresenterImpl", "所有资源加载完成");
            if (mSplashView != null) {
                mSplashView.turnPage();
            }
            LogUtil.d("SplashPresenterImpl","finish");
        }
    }

    /**监听主页资源请求成功
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchMainPageResourceSuc(MainPageBean bean){
        LogUtil.d("SplashPresenterImpl","onFetchMainPageResourceSuc ");
        finishMainPageResource = true;
        ifFinishLoad();
    }

    /**监听主页资源请求失败
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchMainPageResourceError(MainPageResourceFailEventMsg msg){
        LogUtil.d("SplashPresenterImpl","onFetchMainPageResourceError ");
        // Failure sets the same flag as success, so a failed main-page request does not hold the
        // splash back.
        finishMainPageResource = true;
        ifFinishLoad();
    }

    /**监听游戏商品列表请求成功
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchGameListSuc(GameWithGoodsListBean bean){
        long l=System.currentTimeMillis()-gamelisttag;
        if (bean != null){
            LogUtil.d("SplashPresenterImpl","onSuccessgamelist endtime"+l+"/n GameWithGoodsListBean="+bean.toString());
        }else {
            LogUtil.d("SplashPresenterImpl","onSuccessgamelist endtime"+l+"/n GameWithGoodsListBean="+null);
        }
        LogUtil.d("SplashPresenterImpl","onFetchGameListSuc ");
        finishGameListLoad = true;
        ifFinishLoad();
    }


    /**
     监听游戏商品列表请求失败
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchGameListError(GameListErrorEventMsg msg){
        LogUtil.d("SplashPresenterImpl","onFetchGameListError ");
        finishGameListLoad = true;
        ifFinishLoad();
    }


    /**
     监听配置解析完成
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchConfigInfoFinish(ConfigParseFinishEventMsg msg){
        gamelisttag=System.currentTimeMillis();
        LogUtil.d("SplashPresenterImpl","starttime"+gamelisttag);
        // On a cache hit this already calls ifFinishLoad, but finishConfig is still false then, so
        // the check at the end of this method is the one that can complete loading.
        fetchGameListFromServer();//配置拿回来，发起游戏列表请求
        mainPageResourceManager.fetchMainPageResourceFromServer();//发起主页资源请求
        LogUtil.d("SplashPresenterImpl","onFetchConfigInfoFinish ");
        finishConfig = true;
        ifFinishLoad();
    }

    /*
    ** 开始加载数据
    */
    private void preLoad() {
        configManager.fetchConfigFromServer();
    }

}
