/*
 * Collects a navigation target and a Bundle of extras, then hands both to the DiablobaseLinks
 * singleton. The with methods chain on the same card and fill mBundle. Navigation reads the target
 * fields in a fixed order and passes the current mBundle, so extras must be added before
 * navigation is called.
 */
package com.r2.diablo.base.links;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import router.sdk.base.core.links.navigation.LinksApi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Navigation request built around exactly one target kind, chosen by the constructor. mBundle
 * starts empty.
 */
public class DiablobasePostCard {

    /**
     * Public like the other target fields, so code can set several of them; navigation then uses
     * only the first usable one in its order.
     */
    public String mTarget;

    public Uri mUri;

    public Class mCls;

    public LinksApi.DialogService mPageType;

    /**
     * Created once per card and replaced, not cleared, by withBundle(Bundle); navigation passes
     * this field's current value in every branch.
     */
    public Bundle mBundle = new Bundle();

    public DiablobasePostCard(String target) {
        this.mTarget = target;
    }

    public DiablobasePostCard(Class cls) {
        this.mCls = cls;
    }

    /**
     * Stores the DialogService object itself as the target; navigation tries it last, after the
     * uri, the string and the class.
     */
    public DiablobasePostCard(LinksApi.DialogService pageType) {
        this.mPageType = pageType;
    }

    public DiablobasePostCard(Uri uri) {
        this.mUri = uri;
    }

  /**
   * Chooses the target by precedence: mUri, then a non-empty mTarget, then mCls, then mPageType. A
   * card built with an empty string, for example new DiablobasePostCard(""), fails the non-empty
   * check and has no other target, so no call is made at all; the same happens when the chosen
   * constructor was given null.
   */
  public void navigation() {
    if (mUri != null) {
      DiablobaseLinks.getInstance().navigation(mUri, mBundle);
    } else if (!TextUtils.isEmpty(mTarget)) {
      DiablobaseLinks.getInstance().navigation(mTarget, mBundle);
    } else if (mCls != null) {
      DiablobaseLinks.getInstance().navigation(mCls, mBundle);
    } else if (mPageType != null) {
      DiablobaseLinks.getInstance().navigation(mPageType, mBundle);
    }
  }

    /**
     * This and every put method below write into mBundle, which withBundle(Bundle) replaces.
     */
    public DiablobasePostCard withBoolean(@Nullable String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    /**
     * Stores the given Bundle itself, not a copy, so extras added earlier are dropped and later
     * with calls write into the caller's Bundle. Passing null makes every later put method throw
     * NullPointerException and sends null to navigation.
     */
    public DiablobasePostCard withBundle(Bundle value) {
        mBundle = value;
        return this;
    }
    public DiablobasePostCard withByte(@Nullable String key, byte value) {
        mBundle.putByte(key, value);
        return this;
    }
    public DiablobasePostCard withByteArray(@Nullable String key, @Nullable byte[] value) {
        mBundle.putByteArray(key, value);
        return this;
    }

    public DiablobasePostCard withChar(@Nullable String key, char value) {
        mBundle.putChar(key, value);
        return this;
    }

    public DiablobasePostCard withCharArray(@Nullable String key, @Nullable char[] value) {
        mBundle.putCharArray(key, value);
        return this;
    }

    public DiablobasePostCard withCharSequence(@Nullable String key, @Nullable CharSequence value) {
        mBundle.putCharSequence(key, value);
        return this;
    }

    public DiablobasePostCard withCharSequenceArray(@Nullable String key, @Nullable CharSequence[] value) {
        mBundle.putCharSequenceArray(key, value);
        return this;
    }

    public DiablobasePostCard withCharSequenceArrayList(@Nullable String key, @Nullable ArrayList<CharSequence> value) {
        mBundle.putCharSequenceArrayList(key, value);
        return this;
    }

    public DiablobasePostCard withDouble(@Nullable String key, double value) {
        mBundle.putDouble(key, value);
        return this;
    }

    public DiablobasePostCard withFloat(@Nullable String key, float value) {
        mBundle.putFloat(key, value);
        return this;
    }

    public DiablobasePostCard withFloatArray(@Nullable String key, @Nullable float[] value) {
        mBundle.putFloatArray(key, value);
        return this;
    }

    public DiablobasePostCard withInt(@Nullable String key, int value) {
        // Bundle keys behave as a map, so writing the same key twice keeps the last value:
        // withInt("id", 1).withInt("id", 2) leaves 2.
        mBundle.putInt(key, value);
        return this;
    }

    public DiablobasePostCard withIntegerArrayList(@Nullable String key, @Nullable ArrayList<Integer> value) {
        mBundle.putIntegerArrayList(key, value);
        return this;
    }

    public DiablobasePostCard withLong(@Nullable String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }

    public DiablobasePostCard withParcelable(@Nullable String key, @Nullable Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    public DiablobasePostCard withParcelableArray(@Nullable String key, @Nullable Parcelable[] value) {
        mBundle.putParcelableArray(key, value);
        return this;
    }

    public DiablobasePostCard withParcelableArrayList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> value) {
        mBundle.putParcelableArrayList(key, value);
        return this;
    }

    public DiablobasePostCard withSerializable(@Nullable String key, @Nullable Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public DiablobasePostCard withShort(@Nullable String key, short value) {
        mBundle.putShort(key, value);
        return this;
    }

    public DiablobasePostCard withShortArray(@Nullable String key, @Nullable short[] value) {
        mBundle.putShortArray(key, value);
        return this;
    }

    public DiablobasePostCard withSparseParcelableArray(@Nullable String key, @Nullable SparseArray<? extends Parcelable> value) {
        mBundle.putSparseParcelableArray(key, value);
        return this;
    }

    public DiablobasePostCard withString(@Nullable String key, @Nullable String value) {
        mBundle.putString(key, value);
        return this;
    }

    public DiablobasePostCard withStringArrayList(@Nullable String key, @Nullable ArrayList<String> value) {
        mBundle.putStringArrayList(key, value);
        return this;
    }

    /**
     * Unlike withBundle(Bundle), this overload keeps mBundle and nests value under key as a single
     * entry.
     */
    public DiablobasePostCard withBundle(@Nullable String key, @Nullable Bundle value) {
        mBundle.putBundle(key, value);
        return this;
    }
}
