/*
 * A plain data holder for check points, a package blacklist and an app signature value.
 */
package com.gallafen.mall.entity.fastlogin;

public class CheckConfig {

    public String[] checkPoint;
    public String[] packageBlackList;
    public String appSignValue;
}
