/*
 * Looks up string resources by name in the package that owns this library's own strings, returning
 * null when no resource has that name.
 */
package com.r2.diablo.base;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.r2.diablo.base.annotations.KeepForSdk;
import com.r2.diablo.base.components.Preconditions;

@KeepForSdk
public class StringResourceValueReader {

    public final Resources resources;
    public final String resourcePackageName;

    public StringResourceValueReader(Context context) {
        Preconditions.checkNotNull(context);
        this.resources = context.getResources();
        // Resolving a resource known to this library gives the package that getIdentifier
        // searches.
        this.resourcePackageName = resources.getResourcePackageName(R.string.common_diablo_services_unknown_issue);
    }

    @Nullable
    @KeepForSdk
    public String getString(String name) {
        int resourceId = resources.getIdentifier(name, "string", resourcePackageName);
        // getIdentifier returns 0 for an unknown name.
        if (resourceId == 0) {
            return null;
        }
        return resources.getString(resourceId);
    }
}
