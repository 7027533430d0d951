/*
 * Reads and writes saved login accounts in the shared FinalDb table that maps UserInfoDto. Every
 * method is static and synchronized on the class, so database calls from different threads run one
 * at a time. Writes first add the externalLoginType and serviceTicket columns when they are
 * missing, then store the service ticket AES-encrypted. Reads decrypt the ticket back into the
 * returned objects, falling back to localST when serviceTicket is empty. Each operation checks
 * that the table exists first, and errors are logged and swallowed, so callers see null or an
 * empty result instead of an exception.
 */
package com.gallafen.mall.login.util;

import android.app.Application;

import com.gallafen.commonlibrary.afinal.db.sqlite.FinalDb;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AESEncryptor;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.JymDbTableUtil;
import com.gallafen.mall.common.utils.common.ParamUtil;
import com.gallafen.mall.login.LoginException;
import com.gallafen.mall.login.bean.UserInfoDto;
import com.gallafen.mall.login.enums.LoginAccountType;

import java.util.ArrayList;

/**
 * 用户信息操作类
 */
public class UserDbUtil {

	/**
	 * 获取数据库句柄
	 * @return 返回全局数据库
	 */
	public static synchronized FinalDb getFinalDb(Application application) {
		// The Application argument is not used; all callers share the single database returned by
		// JymDbTableUtil.
		return JymDbTableUtil.getFinalDb();
	}

	/**
	 * 插入用户信息
	 * 
	 * @param user
	 * @param application
	 */
	public static synchronized void insertUser(UserInfoDto user, Application application) {
		try {
			LogUtil.d("db", "save");
			FinalDb db = getFinalDb(application);
			// Older tables may lack these columns, so they are added before save writes fields
			// that map to them.
			if (!hasColumn("externalLoginType", application)) {
				alter("externalLoginType", application);
			}
			if(!hasColumn("serviceTicket", application)) {
				alter("serviceTicket", application);
			}
			// The plain ticket is never kept in localST on write; only serviceTicket holds it,
			// encrypted.
			user.setLocalST("");
			// Insert sets both timestamps, while updateByUid refreshes only utime, which the
			// queries below sort by.
			user.setCtime(System.currentTimeMillis());
			user.setUtime(System.currentTimeMillis());
			if(user.getServiceTicket() != null) {
				user.setServiceTicket(AESEncryptor.encrypt(JymApplication.getInstance(), user.getServiceTicket()));
			}
			db.save(user);
			JymApplication.isUserChangedForGamelist = true;
		} catch (Exception e) {
			// A failed insert is only logged, and the caller gets no signal.
			LogUtil.e(JymApplication.getInstance(), new LoginException("db insertUser", e));
		}
	}

	/**
	 * 判断表是否有新添加的字段
	 * 
	 * @param column
	 * @param application
	 * @return
	 */
	public static synchronized boolean hasColumn(String column, Application application) {
		// Starts as true, so a missing table counts as having the column and no alter is
		// attempted.
		boolean hasColumn = true;
		FinalDb db = getFinalDb(application);
		if (db.tableIsExist(UserInfoDto.class)) {
			try {
				// The probe queries "column = ''". An unknown column makes SQLite throw, and the
				// catch turns that into false. For example, on a table without externalLoginType
				// the query fails, hasColumn returns false, and insertUser then calls alter.
				String where = column + " = ?";
				String[] whereValue = { "" };
				db.findAllByWhere(UserInfoDto.class, where, whereValue);
			} catch (Exception e) {
				hasColumn = false;
				LogUtil.e(application, new LoginException("db hasColumn", e));
			}
		}
		return hasColumn;
	}

	/**
	 * 数据库中添加新字段
	 * 
	 * @param column
	 * @param application
	 */
	public static synchronized void alter(String column, Application application) {
		FinalDb db = getFinalDb(application);
		if (db.tableIsExist(UserInfoDto.class)) {
			// The column is added to the User table with no declared type, which SQLite accepts.
			db.updateBySql("alter table User add " + column + ";");
		}
	}

	/**
	 * 获取所有账号用户名
	 * 
	 * @param application
	 * @return
	 */
	public static synchronized ArrayList<UserInfoDto>  getAllAccount(Application application) {
		ArrayList<UserInfoDto>  userArray = new  ArrayList<UserInfoDto>();
		try {
			FinalDb db = getFinalDb(application);
			if (db.tableIsExist(UserInfoDto.class)) {

				// The query keeps only accountType 1 rows that have a username, newest utime
				// first. "limit 8" is appended to the ORDER BY text, so at most the eight most
				// recently used accounts come back.
				ArrayList<UserInfoDto>  userList = (ArrayList<UserInfoDto> ) db.findAllByWhere(UserInfoDto.class, "accountType = ? and username is not null", new String[] { "1" }, "utime desc limit 8;");
				for (int i = 0;i<userList.size();i++) {

					UserInfoDto user = userList.get(i);
					// Rows whose serviceTicket is empty fall back to decrypting localST, so either
					// storage form yields a plain ticket.
					if(ParamUtil.isNullOrEmpty(user.getServiceTicket())) {
						user.setServiceTicket(AESEncryptor.decrypt(application, user.getLocalST()));
					}else {
						user.setServiceTicket( AESEncryptor.decrypt(application, user.getServiceTicket()));
					}
					if(user.getUsername() != null)
						userArray.add(user);
				}
			}
		} catch (Exception e) {
			// On error the accounts collected so far are still returned.
			LogUtil.e(JymApplication.getInstance(), new LoginException("db getAllAccount", e));
		}

		return userArray;
	}

	/**
	 * 查询用户信息
	 * @param username
	 * @param application
	 * @param accountType
	 * @return
	 */
	public static synchronized UserInfoDto getAccountByUsername(JymApplication application, String username, int accountType) {
		UserInfoDto userDao = null;
		try {
			FinalDb db = getFinalDb(application);
			if (db.tableIsExist(UserInfoDto.class)) {
				// accountType is bound as text. Several rows can match, and the one with the
				// newest utime is taken.
				ArrayList<UserInfoDto>  userList = (ArrayList<UserInfoDto> ) db.findAllByWhere(UserInfoDto.class, " username=? AND accountType=?", new String[] { username, "" + accountType }, "utime desc;");
				if (userList.size() > 0) {
					userDao = userList.get(0);
					if(ParamUtil.isNullOrEmpty(userDao.getServiceTicket())) {
						userDao.setServiceTicket(AESEncryptor.decrypt(application, userDao.getLocalST()));
					}else {
						userDao.setServiceTicket(AESEncryptor.decrypt(application, userDao.getServiceTicket()));
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(JymApplication.getInstance(), new LoginException("db getAccountByUsername", e));
		}
		return userDao;
	}

	/**
	 * 查询用户信息
	 * @param uid
	 * @param application
	 * @return
	 */
	public static synchronized UserInfoDto getAccountByUid(String uid, Application application) {
		UserInfoDto userDao = null;
		try {
			FinalDb db = getFinalDb(application);
			if (db.tableIsExist(UserInfoDto.class)) {
				// Takes the first match with no ordering; the upsert in LoginUtil keeps one row
				// per uid.
				ArrayList<UserInfoDto>  userList = (ArrayList<UserInfoDto> ) db.findAllByWhere(UserInfoDto.class, "uid=?;", new String[] { uid });
				if (userList != null && userList.size() > 0) {
					userDao = userList.get(0);
					if(ParamUtil.isNullOrEmpty(userDao.getServiceTicket())) {
						userDao.setServiceTicket(AESEncryptor.decrypt(application, userDao.getLocalST()));
					}else {
						userDao.setServiceTicket(AESEncryptor.decrypt(application, userDao.getServiceTicket()));
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(JymApplication.getInstance(), new LoginException("db getAccountByUid", e));
		}
		return userDao;
	}

	/**
	 * 更新用户信息
	 * @param uid
	 * @param user
	 * @param application
	 */
	public static synchronized void updateByUid(String uid, UserInfoDto user, Application application) {
		try {
			FinalDb db = getFinalDb(application);
			// When the table is missing nothing is written and no error is logged.
			if (db.tableIsExist(UserInfoDto.class)) {
				if (!hasColumn("externalLoginType", application)) {
					alter("externalLoginType", application);
				}
				if(!hasColumn("serviceTicket", application)) {
					alter("serviceTicket", application);
				}
				// Like insertUser, except ctime is left as it was.
				user.setLocalST("");
				user.setUtime(System.currentTimeMillis());
				if(user.getServiceTicket() != null) {
					user.setServiceTicket(AESEncryptor.encrypt(JymApplication.getInstance(), user.getServiceTicket()));
				}
				// Rows are matched on the uid argument, not on user.getUid(); LoginUtil passes the
				// same value for both.
				db.update(user, "uid=?;", new String[] { uid });
			    JymApplication.isUserChangedForGamelist=true;
			}
		} catch (Exception e) {
			LogUtil.e(JymApplication.getInstance(), new LoginException("db updateByUid", e));
		}
	}

	/**
	 * 按条件查询
	 * @param uid
	 * @param application
	 * @return
	 */
	public static synchronized UserInfoDto findByUid(String uid, Application application) {
		// Same lookup and decryption as getAccountByUid.
		UserInfoDto user = null;
		try {
			FinalDb db = getFinalDb(application);
			if (db.tableIsExist(UserInfoDto.class)) {
				ArrayList<UserInfoDto>  userTmp = (ArrayList<UserInfoDto> ) db.findAllByWhere(UserInfoDto.class, "uid=?;", new String[] { uid });
				if (userTmp != null && userTmp.size() > 0) {
					user = userTmp.get(0);
					if(ParamUtil.isNullOrEmpty(user.getServiceTicket())) {
						user.setServiceTicket(AESEncryptor.decrypt(application, user.getLocalST()));
					}else {
						user.setServiceTicket( AESEncryptor.decrypt(application, user.getServiceTicket()));
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(JymApplication.getInstance(), new LoginException("db findByUid", e));
		}
		return user;
	}

	/**
	 * 根据用户名及登录类型删除用户信息
	 * @param username
	 * @param accountType
	 * @param application
	 */
	public static synchronized void deleteUserByUsrename(String username, int accountType, Application application) {
		try {
			FinalDb db = getFinalDb(application);
			// Removes every row with this username and account type.
			if (db.tableIsExist(UserInfoDto.class))
				db.deleteByWhere(UserInfoDto.class, "username=? AND accountType=?;", new String[] { username, accountType + "" });
		} catch (Exception e) {
			LogUtil.e(JymApplication.getInstance(), new LoginException("db deleteUserByUsrename", e));
		}
	}
	
	/**
	 * 删除uuid后台服务器生成的游客用户
	 * @param application
	 */
	public static synchronized void deleteUuidLogin(Application application) {
		try {
			FinalDb db = getFinalDb(application);
			// Removes all UUID-type guest rows at once.
			if (db.tableIsExist(UserInfoDto.class))
				db.deleteByWhere(UserInfoDto.class, "accountType=?;", new String[] {LoginAccountType.UUID.getCode() + "" });
		} catch (Exception e) {
			LogUtil.e(JymApplication.getInstance(), new LoginException("db deleteUuidLogin", e));
		}
	}
	
	/**
	 * 查询uuid后台服务器生成的游客用户
	 * @param application
	 * @return
	 */
	public static synchronized ArrayList<UserInfoDto> getUuidLogin(Application application) {
		// Stays null when the table is missing or the query fails. If decryption fails partway,
		// the list is returned with only the earlier rows decrypted.
		ArrayList<UserInfoDto> userDao = null;
		try {
			FinalDb db = getFinalDb(application);
			if (db.tableIsExist(UserInfoDto.class)) {
				userDao = (ArrayList<UserInfoDto>) db.findAllByWhere(UserInfoDto.class, "accountType=?;", new String[] {LoginAccountType.UUID.getCode() + "" });
				 for(int i = 0;i < userDao.size();i++) {
				    	UserInfoDto userInfo = userDao.get(i);
				    	if(ParamUtil.isNullOrEmpty(userInfo.getServiceTicket())) {
				    		userInfo.setServiceTicket(AESEncryptor.decrypt(application, userInfo.getLocalST()));
				    	}else {
				    		userInfo.setServiceTicket( AESEncryptor.decrypt(application, userInfo.getServiceTicket()));
				    	}
				    	// Writes back the same object, so the list was already changed in place.
				    	userDao.set(i, userInfo);
				    }
			}
		} catch (Exception e) {
			LogUtil.e(JymApplication.getInstance(), new LoginException("db getUuidLogin", e));
		}
		return userDao;
	}

	/**
	 * 将所有已登录的账号标记为已登出
	 */
	public static synchronized void setLogOut(Application application) {
		try {
			FinalDb db = getFinalDb(application);
			// Only rows with isLogout 2 are switched to 1; those are the rows selectIsloginAccount
			// reads.
			if (db.tableIsExist(UserInfoDto.class))
			db.updateBySql(" update User set isLogout=1 where isLogout=2;");
		} catch (Exception e) {
			LogUtil.e(JymApplication.getInstance(), new LoginException("db setLogOut", e));
		}

	}
	/**
	 * Returns rows still marked isLogout 2, newest utime first, with tickets decrypted, or an
	 * empty list when the table is missing.
	 */
	public static synchronized ArrayList<UserInfoDto> selectIsloginAccount(Application application){
		ArrayList<UserInfoDto> userList = new ArrayList<UserInfoDto>();
		try {
			FinalDb db = getFinalDb(application);
			if (db.tableIsExist(UserInfoDto.class)){				
				userList = (ArrayList<UserInfoDto> ) db.findAllByWhere(UserInfoDto.class, "isLogout=?", new String[] { "2" }, "utime desc;");
				for(int i = 0; i< userList.size();i++) {
				    	UserInfoDto user = userList.get(i);
				    	if(ParamUtil.isNullOrEmpty(user.getServiceTicket())) {
				    		user.setServiceTicket(AESEncryptor.decrypt(application, user.getLocalST()));
				    	}else {
				    		user.setServiceTicket( AESEncryptor.decrypt(application, user.getServiceTicket()));
				    	}
				    		userList.set(i, user);
				    }				
			}
		} catch (Exception e) {
			// Logs with the given application, unlike the other methods, which use
			// JymApplication.getInstance().
			LogUtil.e(application, new LoginException("db selectIsloginAccount", e));
		}
		return userList;
	}

}
