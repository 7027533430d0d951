/*
 * Registers DiablobaseDownloader with the component framework. It declares that the downloader
 * needs Context, DiablobaseApp, DiablobaseLocalStorage and DiablobaseData, supplies a factory that
 * builds it, and marks it eager in the default app. A library version component is registered next
 * to it under SDK_NAME.
 */
package com.r2.diablo.base.downloader;

import android.content.Context;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Dependency;
import com.r2.diablo.base.data.DiablobaseData;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage;
import com.r2.diablo.base.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

public class DiablobaseDownloaderRegister implements ComponentRegistrar {


    /**
     * Name under which the library version component is registered in getComponents.
     */
    public static final String SDK_NAME = "diablo-downloader";

    @Override
    public List<Component<?>> getComponents() {
        // Returns two components: the downloader, built by providesDiablobaseDownloader once its
        // four required dependencies are available, and the version entry.
        return Arrays.asList(
                Component.builder(DiablobaseDownloader.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.required(DiablobaseApp.class))
                        .add(Dependency.required(DiablobaseLocalStorage.class))
                        .add(Dependency.required(DiablobaseData.class))
                        .factory(container -> providesDiablobaseDownloader(container))
                        .eagerInDefaultApp()
                        .build(),
                LibraryVersionComponent.create(SDK_NAME, "1.0.5.62")
        );
    }

    /**
     * Reads three of the declared dependencies from the container and returns a new downloader
     * with no settings, so initialize still has to be called before getDownloader or start.
     */
    private DiablobaseDownloader providesDiablobaseDownloader(ComponentContainer container) {
        DiablobaseApp diablobaseBaseApp = container.get(DiablobaseApp.class);
        DiablobaseData diablobaseData = container.get(DiablobaseData.class);
        DiablobaseLocalStorage diablobaseLocalStorage = container.get(DiablobaseLocalStorage.class);
        DiablobaseDownloader diablobaseDownloader = new DiablobaseDownloader();
        return diablobaseDownloader;
    }
}
