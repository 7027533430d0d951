/*
 * Keeps the device's login accounts as one JSON array in a private preferences file. Every read
 * parses the whole array with Gson, and every change writes the whole array back. Saving puts an
 * account at the front, so the list runs from most recently saved to oldest, and each lookup
 * returns the first match. The changing methods and getAccountList are synchronized on the class,
 * so one read-modify-write cannot interleave with another.
 */
package com.gallafen.mall.login.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gallafen.mall.login.bean.UserInfoDto;
import com.gallafen.mall.login.enums.LoginAccountType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The accounts this device has logged in with, most recently used first, kept as JSON in the app's
 * preferences. The uuid (device) account is the one of type {@link LoginAccountType#UUID}.
 */
public final class AccountStore {
    /**
     * Accounts saved under other file or key names are not read.
     */
    private static final String PREFS = "login_accounts";
    private static final String KEY = "accounts";

    private AccountStore() {
    }

    /**
     * A missing or empty value, or JSON that parses to null, gives a new empty list. Each call
     * returns a fresh list, and changes to it stay unsaved until write.
     */
    public static synchronized ArrayList<UserInfoDto> getAccountList(Context context) {
        String json = prefs(context).getString(KEY, null);
        ArrayList<UserInfoDto> list = null;
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<UserInfoDto>>() { }.getType());
        }
        return list != null ? list : new ArrayList<UserInfoDto>();
    }

    public static ArrayList<UserInfoDto> getAccounts(Context context) {
        return getAccountList(context);
    }

    /** Adds the account in front; ctime is kept when set, utime is now. */
    public static synchronized void saveAccount(UserInfoDto account, Context context) {
        // A ctime of 0 counts as unset, so an account keeps its first creation time across saves.
        long now = System.currentTimeMillis();
        if (account.getCtime() == 0) {
            account.setCtime(now);
        }
        account.setUtime(now);
        ArrayList<UserInfoDto> list = getAccountList(context);
        // No earlier entry for the same uid is removed here, so saving alone can leave two
        // entries; updateAccount removes them first.
        list.add(0, account);
        write(context, list);
    }

    /** Replaces the account of that uid and moves it in front. */
    public static synchronized void updateAccount(String uid, UserInfoDto account, Context context) {
        // Every entry with the uid is removed and written, then saveAccount reads the list again
        // and adds the new one in front: [A, B, C] updated for B becomes [A, C], then [B', A, C].
        // The nested synchronized call re-enters the same class lock.
        ArrayList<UserInfoDto> list = getAccountList(context);
        Iterator<UserInfoDto> it = list.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(uid, it.next().getUid())) {
                it.remove();
            }
        }
        write(context, list);
        saveAccount(account, context);
    }

    public static UserInfoDto findAccountByUid(String uid, Context context) {
        for (UserInfoDto account : getAccountList(context)) {
            if (TextUtils.equals(uid, account.getUid())) {
                return account;
            }
        }
        return null;
    }

    public static UserInfoDto findAccount(Context context, String username, int accountType) {
        for (UserInfoDto account : getAccountList(context)) {
            // Both the type and the user name must match; the same name under another type is a
            // different account.
            if (account.getAccountType() == accountType && TextUtils.equals(username, account.getUsername())) {
                return account;
            }
        }
        return null;
    }

    public static synchronized void deleteAccount(String username, int accountType, Context context) {
        ArrayList<UserInfoDto> list = getAccountList(context);
        Iterator<UserInfoDto> it = list.iterator();
        while (it.hasNext()) {
            UserInfoDto account = it.next();
            // Every entry that matches is removed, not just the first.
            if (account.getAccountType() == accountType && TextUtils.equals(username, account.getUsername())) {
                it.remove();
            }
        }
        write(context, list);
    }

    public static synchronized void clearUuidAccount(Context context) {
        ArrayList<UserInfoDto> list = getAccountList(context);
        Iterator<UserInfoDto> it = list.iterator();
        while (it.hasNext()) {
            // Removes every uuid-type account, whatever its uid.
            if (it.next().getAccountType() == LoginAccountType.UUID.getCode()) {
                it.remove();
            }
        }
        write(context, list);
    }

    /** The saved uuid (device) account, or null. */
    public static UserInfoDto getAccountUser(Context context) {
        for (UserInfoDto account : getAccountList(context)) {
            // Returns the first match, which is the most recently saved uuid account.
            if (account.getAccountType() == LoginAccountType.UUID.getCode()) {
                return account;
            }
        }
        return null;
    }

    /** The secret uuid of the saved uuid account, or null. */
    public static String getUuid(Context context) {
        UserInfoDto account = getAccountUser(context);
        return account == null ? null : account.getSecretUuid();
    }

    /** Logs every saved account out: its tickets are dropped, the account itself stays. */
    public static synchronized void clearLoginUser(Context context) {
        ArrayList<UserInfoDto> list = getAccountList(context);
        for (UserInfoDto account : list) {
            // The accounts and their order stay; only the logout flag and the two tickets change.
            account.setIsLogout(1);
            account.setServiceTicket(null);
            account.setLocalST(null);
        }
        write(context, list);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void write(Context context, ArrayList<UserInfoDto> list) {
        // apply() updates the in-memory preferences at once and writes to disk later, so the next
        // read here already sees the change.
        prefs(context).edit().putString(KEY, new Gson().toJson(list)).apply();
    }
}
