/*
 * ViewModel base whose onCleared only delegates to the superclass.
 */
package com.r2.diablo.live.rtcmic.biz.viewmodel;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    @Override
    public void onCleared() {
        super.onCleared();
    }
}
