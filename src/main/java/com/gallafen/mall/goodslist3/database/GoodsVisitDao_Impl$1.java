/*
 * Insertion adapter that writes a GoodsVisitLog into tb_goods_visit, binding its id, game,
 * category, goods id and expiry time into the five placeholders of the insert query.
 */
package com.gallafen.mall.goodslist3.database;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist3.bean.GoodsVisitLog;

public class GoodsVisitDao_Impl$1 extends EntityInsertionAdapter<GoodsVisitLog> {
  public static transient IpChange $ipChange;
  
  @Override
  public String createQuery() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "892296558"))
      return (String)ipChange.ipc$dispatch("892296558", new Object[] { this }); 
    // nullif(?, 0) turns an id of 0 into NULL, so the AUTOINCREMENT column assigns a new id; for
    // example, a log with id 0 becomes a new row, while id 7 replaces row 7.
    return "INSERT OR REPLACE INTO `tb_goods_visit` (`id`,`game_id`,`category_id`,`goods_id`,`expire_time`) VALUES (nullif(?, 0),?,?,?,?)";
  }
  
  @Override
  public void bind(SupportSQLiteStatement statement, GoodsVisitLog log) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-223855467")) {
      ipChange.ipc$dispatch("-223855467", new Object[] { this, statement, log });
      return;
    } 
    statement.bindLong(1, log.getId());
    statement.bindLong(2, log.getGameId());
    statement.bindLong(3, log.getCategoryId());
    // goods_id is nullable, so a null value is bound as SQL NULL.
    if (log.getGoodsId() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, log.getGoodsId());
    } 
    statement.bindLong(5, log.getExpireTime());
  }

  protected GoodsVisitDao_Impl$1() {
    super(null);
  }
}
