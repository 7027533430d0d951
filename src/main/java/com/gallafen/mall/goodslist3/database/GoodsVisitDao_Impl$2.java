/*
 * Reusable shared statement that deletes visit records whose expire_time is strictly below the
 * bound value; for example, with 1000 bound it removes a row expiring at 999 but keeps one at
 * 1000.
 */
package com.gallafen.mall.goodslist3.database;

import androidx.room.SharedSQLiteStatement;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class GoodsVisitDao_Impl$2 extends SharedSQLiteStatement {
  public static transient IpChange $ipChange;
  
  @Override
  public String createQuery() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1677189841"))
      return (String)ipChange.ipc$dispatch("-1677189841", new Object[] { this }); 
    return "DELETE FROM tb_goods_visit WHERE expire_time < ?";
  }

  protected GoodsVisitDao_Impl$2() {
    super(null);
  }
}
