/*
 * Builds the view-model factories for the home screens; only the home factory receives a
 * dependency, a HomeRepository created fresh on each call, so no repository is shared between
 * factories or calls.
 */
package com.gallafen.mall.home.util

import com.gallafen.mall.home.HomePageModelFactory
import com.gallafen.mall.home.HomeViewModelFactory
import com.gallafen.mall.home.SplashViewModelFactory
import com.gallafen.mall.home.data.HomeRepository

object InjectorUtils {
    fun provideHomeViewModelFactory(): HomeViewModelFactory {
        val repository = HomeRepository()
        return HomeViewModelFactory(repository)
    }

    fun provideSplashViewModelFactory():SplashViewModelFactory{
        return SplashViewModelFactory()
    }

    fun provideHomePageModelFactory():HomePageModelFactory {
        return HomePageModelFactory()
    }
}
