package com.gallafen.mall.launch;

import static org.junit.Assert.assertEquals;

import com.gallafen.mall.launch.bean.ConfigParseFinishEventMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash presenter moves on once config, game list, main page resources and game package init are done. */
@RunWith(RobolectricTestRunner.class)
public class SplashPresenterImplTest {

    private int turns;

    @Test
    public void theSplashTurnsThePageOnceEveryStepHasFinished() {
        SplashPresenterImpl presenter = new SplashPresenterImpl();
        presenter.mSplashView = () -> turns++;

        presenter.initResourceData();
        presenter.onFetchConfigInfoFinish(new ConfigParseFinishEventMsg());
        presenter.onFetchGameListSuc(null);
        presenter.onFetchMainPageResourceSuc(null);

        assertEquals(1, turns);
    }
}
