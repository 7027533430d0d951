/*
 * Stores a test environment label in the shared key-value storage under one fixed key and turns it
 * into a header value. Each getter reads the storage again, so a label saved by setEnvLabel shows
 * up on the next call.
 */
package com.gallafen.mall.test;

import android.text.TextUtils;

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

public class MtopDevLabelController {

    private static MtopDevLabelController sInstance;

    private MtopDevLabelController(){
    }

    public static MtopDevLabelController getInstance(){
        if(sInstance == null){
            synchronized (MtopDevLabelController.class){
                if(sInstance == null){
                    sInstance = new MtopDevLabelController();
                }
            }
        }
        return sInstance;
    }

    public void setEnvLabel(String label){
        EnvironmentSettings.getInstance().getKeyValueStorage().put("key_test_mtop_dev_env_label", label);
    }

    public String getEnvLabel(){
        return EnvironmentSettings.getInstance().getKeyValueStorage().get("key_test_mtop_dev_env_label", "");
    }

    /**
     * Returns null when no label is stored, since the stored default is empty. Otherwise label
     * "p1" gives "scm_project=p1".
     */
    public String getEnvHeaderValue() {
        if(TextUtils.isEmpty(getEnvLabel())){
            return null;
        }
        return "scm_project=" + getEnvLabel();
    }

}
