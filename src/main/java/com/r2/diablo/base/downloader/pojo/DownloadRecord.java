/*
 * A Parcelable record describing one download task: where the file comes from, where it is saved,
 * how far it has got, its state and error codes, and data used to check its contents. A record can
 * be built three ways: the two long constructors, the Builder returned by newBuilder(), or the
 * Parcel constructor used by CREATOR. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order. equals and hashCode use only gameId, so hashed collections treat
 * all records for one game as the same entry.
 */
package com.r2.diablo.base.downloader.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadRecord implements Parcelable {

    /**
     * Shared String keys, likely used with Bundles or Intents; nothing in this class reads them.
     */
    public static final String DOWNLOAD_RECORD = "download_record";
    public static final String DOWNLOAD_STATE = "state";
    public static final String KEY_ITEM_GAME_ICON = "gameIcon";
    /**
     * Values for downloadState. The numbers do not follow declaration order (PAUSE is 2, COMPLETE
     * is 3, EXTRACTING is 6, INSTALLED is 10), so test a state with equality, not with a range
     * such as state < STATE_COMPLETE.
     */
    public static final int STATE_DEFAULT = -1;
    public static final int STATE_INIT = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_COMPLETE = 3;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_ERROR = 4;
    public static final int STATE_INSTALLING = 5;
    public static final int STATE_INSTALLED = 10;
    public static final int STATE_EXTRACTING = 6;

    public static final int STATE_QUEUE = 7;
    public static final int STATE_PENDING = 8;
    public static final int STATE_STOP = 9;

    /**
     * Values for errorState. The ranges in the comments below group codes by area, but
     * isOnErrorState checks single codes, not ranges.
     */
    public static final int ERROR_STATE_NO_ERROR = 100;
    public static final int ERROR_STATE_WIFI_INTERRUPT = 200;
    public static final int ERROR_STATE_WRONG_STATUS_CODE = 201;
    public static final int ERROR_STATE_WRONG_STATUS_CODE_404 = 202;

    //重试下载相关 300~399
    public static final int ERROR_STATE_RETRYING = 300;  // 处于下载重试状态
    public static final int ERROR_STATE_RETRY_FAILED = 301;// 重试下载失败
    public static final int ERROR_STATE_RETRY_NEYWORK_UNAVAILABLE = 302;// 重试下载失败,网络不可用
    //文件下载相关 303～399
    public static final int ERROR_STATE_DOWNLOAD_STORAGE_NOT_ENOUGH = 303; //文件磁盘空间不足
    public static final int ERROR_STATE_DOWNLOAD_STORAGE_ERROR = 304; //文件保存失败 IOException 错误
    public static final int ERROR_STATE_DOWNLOAD_CONTENT_ERROR = 305; //文件内容出错(MD5/CRC错误)

    // 解压/安装相关 400 ～ 499
    public static final int ERROR_STATE_EXTRACT_FAILED = 400;
    public static final int ERROR_STATE_INSTALL_FAILED = 401;

    //存储空间 500~599
    public static final int ERROR_STATE_EXTRACT_STORAGE_NOT_ENOUGH = 501;

    //ERROR_STATE_OTHER_ERROR 900开始 其它错误原因放下面
    public static final int ERROR_STATE_OTHER_ERROR = 900;

    /**
     * Has the same value as ERROR_STATE_WIFI_INTERRUPT, so it has meaning only next to the field
     * it is compared with.
     */
    public static final int REMOTE_PACKAGE_TYPE = 200;

    /**
     * Play-type codes; no field or method in this class uses them.
     */
    public static final int PLAY_TYPE_NONE_GAME = 0;
    public static final int PLAY_TYPE_ONLY_PKG = 1;
    public static final int PLAY_TYPE_ONLY_HTML = 2;

    // 下载资源类型
    public static final int VIEW_TYPE = -1;
    public static final int APP_TYPE = 0;
    public static final int PACKET_TYPE = 1;
    public static final int IM_EMOTICON_TYPE = 100;
    public static final int SO_FILE_TYPE = 11001;
    public static final int NINE_GAME_CLIENT_APK_TYPE = 10000;// 为9game专用的apk类型

    /**
     * Compared with inPrivatePath, where 1 selects the private data path and the field's default 0
     * does not.
     */
    public static final int PRIVATE_PATH = 1;

    /**
     * default value is 10
     */
    public static final int DEFAULT_HASHSIZE = 10;

    /**
     * The identity key: equals and hashCode read only this field, so two records with the same
     * gameId and different URLs or states are equal.
     */
    public int gameId; //应用ID
    public int id;
    public String pkgName;
    public String appName;
    public String versionName;
    public int versionCode;
    public String appUrl;
    public String appDestPath;
    public String appIconUrl;
    public String appIconDestPath;
    public String signature;
    public int gameType;//游戏类型
    public String category;//分类
    /**
     * downloadedBytes and fileLength are byte counts. For example, 512000 of 1024000 means half
     * done, but this class never works out a percentage itself.
     */
    public long downloadedBytes;
    public long fileLength;
    public int downloadState;
    public int errorState;
    public String versionUpdateDesc;
    public int type;
    public boolean isInstalled;
    public String isInstalledDesc;
    /**
     * Holds whatever speed value the caller last set; nothing here computes it.
     */
    public long downloadSpeed = 0;
    public long timestamp;
    public int oldGameId;//加固后的id
    public String headMd5 = "";
    public String tailCrc = "";
    /**
     * Starts at DEFAULT_HASHSIZE only for the no-arg constructor. The long constructors and the
     * Builder replace it with the value passed in, and a Builder that never calls withHashSize
     * gives 0.
     */
    public int hashSize = DEFAULT_HASHSIZE;

    public int isDefaultCh = 0;//1-默认渠道，0-非默认渠道
    public boolean isDownSuccess = false;  //仅在安装成功之后为true，从下载中心删除的资源，isInstalled为true，但是downSuccess为false
    public String mDownloadUrl;
    public long zipFileLength;
    /**
     * Not written to a Parcel and not in toString, so a copy made through a Parcel has 0 here.
     */
    public int process;
    /**
     * Not written to a Parcel, so after unparceling it is always false.
     */
    public boolean isCoreProcessAutoResume = false;
    public String recId = "";
    public String taskId = "";
    public String from = "";
    public String pkgFrom;
    public String happenVersion = "";
    public int inPrivatePath = 0; //数据路径是否加上apk包名
    public int zipComment = 0; //使用磁盘空间为 1, 否则为用户策略0
    /**
     * Set by neither constructor nor Builder, and not written to a Parcel, so it stays false
     * unless assigned directly.
     */
    public boolean isStatShow; //是否展示过状态栏通知：

    /**
     * Creates a Builder with every field at the Java default (0, false, null). The field
     * initializers of this class, such as hashSize = 10 or recId = "", are overwritten by build().
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * instanceof is false for null, so equals(null) returns false. A subclass instance with the
     * same gameId compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadRecord)) {
            return false;
        }

        return ((DownloadRecord) o).gameId != gameId ? false : true;
    }

    /**
     * Hashes the decimal text of gameId. For gameId 12 the result is "12".hashCode() = 49*31 + 50
     * = 1569. Equal gameIds always give equal hashes, which matches equals.
     */
    @Override
    public int hashCode() {
        return String.valueOf(gameId).hashCode();
    }

    /**
     * 判断具体模块定义的 异常错误码
     */
    public boolean isOnErrorState() {
        // True for only seven codes: 501, 302, 301, 201, 900, 304 and 303. NO_ERROR,
        // WIFI_INTERRUPT, 404, RETRYING, CONTENT_ERROR, EXTRACT_FAILED and INSTALL_FAILED all
        // return false. A new code counts here only if it is added to this list.
        if (errorState == ERROR_STATE_EXTRACT_STORAGE_NOT_ENOUGH
                || errorState == ERROR_STATE_RETRY_NEYWORK_UNAVAILABLE
                || errorState == ERROR_STATE_RETRY_FAILED
                || errorState == ERROR_STATE_WRONG_STATUS_CODE
                || errorState == ERROR_STATE_OTHER_ERROR
                || errorState == ERROR_STATE_DOWNLOAD_STORAGE_ERROR
                || errorState == ERROR_STATE_DOWNLOAD_STORAGE_NOT_ENOUGH) {
            return true;
        }

        return false;
    }

    /**
     * Prints chId even though it is declared lower down. It leaves out mDownloadUrl,
     * zipFileLength, process, isCoreProcessAutoResume and isStatShow, so a log line does not show
     * them.
     */
    @Override
    public String toString() {
        return "DownloadRecord [gameId=" + gameId + ", id=" + id + ", pkgName=" + pkgName + ", appName="
                + appName + ", versionName=" + versionName + ", versionCode=" + versionCode + ", appUrl=" + appUrl
                + ", appDestPath=" + appDestPath + ", appIconUrl=" + appIconUrl + ", appIconDestPath="
                + appIconDestPath + ", signature=" + signature + ", gameType=" + gameType + ", category="
                + category + ", downloadedBytes=" + downloadedBytes + ", fileLength=" + fileLength
                + ", downloadState=" + downloadState + ", errorState=" + errorState + ", timestamp="
                + timestamp + ", versionUpdateDesc=" + versionUpdateDesc + ", isInstalled=" + isInstalled
                + ", isInstalledDesc=" + isInstalledDesc + ", downloadSpeed=" + downloadSpeed + ", type=" + type
                + ", chId=" + chId + ", oldGameId=" + oldGameId + ", headMd5=" + headMd5 + ", tailCrc="
                + tailCrc + ", hashSize=" + hashSize + ", isDefaultCh=" + isDefaultCh + ", isDownSuccess="
                + isDownSuccess + ", from=" + from + ", recId=" + recId + ", taskId=" + taskId + " happenVersion" + happenVersion + ", zipComment =" + zipComment
                + ", inPrivatePath =" + inPrivatePath + ", pkgFrom =" + pkgFrom + "]";
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format read by the Parcel constructor. Adding, removing or
     * moving a write without the same change there shifts every later read. zipFileLength,
     * process, isCoreProcessAutoResume and isStatShow are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameId);
        dest.writeInt(id);
        dest.writeString(pkgName);
        dest.writeString(appName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeString(appUrl);
        dest.writeString(appDestPath);
        dest.writeString(appIconUrl);
        dest.writeString(appIconDestPath);
        dest.writeString(signature);
        dest.writeInt(gameType);
        dest.writeString(category);
        dest.writeLong(downloadedBytes);
        dest.writeLong(fileLength);
        dest.writeInt(downloadState);
        dest.writeInt(errorState);
        dest.writeLong(timestamp);
        dest.writeString(versionUpdateDesc);
        // Parcel has no boolean writer in this form, so the flag is sent as one byte, 1 or 0. The
        // reader treats any nonzero byte as true.
        dest.writeByte((byte) (isInstalled ? 1 : 0));
        dest.writeString(isInstalledDesc);
        dest.writeLong(downloadSpeed);
        dest.writeInt(type);
        // chId is written between type and oldGameId. Its declaration further down the class does
        // not change this position.
        dest.writeString(chId);
        dest.writeInt(oldGameId);
        dest.writeString(headMd5);
        dest.writeString(tailCrc);
        dest.writeInt(hashSize);
        dest.writeInt(isDefaultCh);
        // Sent the same way as isInstalled, as one byte, and read back with a != 0 test.
        dest.writeByte((byte) (isDownSuccess ? 1 : 0));
        dest.writeString(mDownloadUrl);
        dest.writeString(recId);
        dest.writeString(taskId);
        dest.writeString(from);
        dest.writeString(happenVersion);
        // zipComment is written before inPrivatePath, and the reader keeps that order.
        dest.writeInt(zipComment);
        dest.writeInt(inPrivatePath);
        dest.writeString(pkgFrom);
    }

    /**
     * The Android framework uses this to rebuild records from a Parcel, each one through the
     * Parcel constructor. newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<DownloadRecord> CREATOR = new Parcelable.Creator<DownloadRecord>() {
        @Override
        public DownloadRecord createFromParcel(Parcel parcel) {
            return new DownloadRecord(parcel);
        }

        @Override
        public DownloadRecord[] newArray(int size) {
            return new DownloadRecord[size];
        }
    };

    /**
     * Set only by the second long constructor, the Builder or the Parcel constructor. The first
     * long constructor leaves it null.
     */
    public String chId; //渠道号

    /**
     * Leaves every field at its initializer: strings such as headMd5, recId, taskId, from and
     * happenVersion are "", hashSize is 10, and the rest are 0, false or null.
     */
    public DownloadRecord() {
    }

    /**
     * recordId becomes gameId (the equality key), and id is a separate parameter that is stored as
     * is. chId, isDefaultCh, oldGameId, mDownloadUrl and the rest keep their initializers.
     */
    public DownloadRecord(int recordId, String pkgName, String appName, String versionName, int versionCode,
            String downloadUrl, String appDestPath, String appIconUrl, String appIconDestPath, String signature,
            long downloadedBytes, long fileLength, int downloadState, int errorState, long timestamp, int gameType, String category,
            int type, String versionUpdateDesc, int id, String headMd5, String tailCrc, int hashSize) {
        this.gameId = recordId;
        this.pkgName = pkgName;
        this.appName = appName;
        // The downloadUrl parameter goes into appUrl, not mDownloadUrl, which stays null here.
        this.appUrl = downloadUrl;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appDestPath = appDestPath;
        this.appIconUrl = appIconUrl;
        this.appIconDestPath = appIconDestPath;
        this.signature = signature;
        this.downloadedBytes = downloadedBytes;
        this.fileLength = fileLength;
        this.downloadState = downloadState;
        this.errorState = errorState;
        this.timestamp = timestamp;
        this.gameType = gameType;
        this.category = category;
        this.type = type;
        this.versionUpdateDesc = versionUpdateDesc;
        this.id = id;
        this.headMd5 = headMd5;
        this.tailCrc = tailCrc;
        this.hashSize = hashSize;
    }

    /**
     * Unlike the first constructor, this one takes no timestamp, so timestamp stays 0. It also
     * sets chId, isDefaultCh and oldGameId.
     */
    public DownloadRecord(int CR, String pkgName, String appName, String versionName, int versionCode, String downloadUrl,
            String appDestPath, String appIconUrl, String appIconDestPath, String signature, long downloadedBytes,
            long fileLength, int downloadState, int errorState, int gameType, String category, int type,
            String versionUpdateDesc, int id, String channelId, int isdefaultchannel, int newCR, String headMd5,
            String tailCrc, int hashSize) {
        this.gameId = CR;
        this.pkgName = pkgName;
        this.appName = appName;
        this.appUrl = downloadUrl;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.appDestPath = appDestPath;
        this.appIconUrl = appIconUrl;
        this.appIconDestPath = appIconDestPath;
        this.signature = signature;
        this.downloadedBytes = downloadedBytes;
        this.fileLength = fileLength;
        this.downloadState = downloadState;
        this.errorState = errorState;
        this.gameType = gameType;
        this.category = category;
        this.type = type;
        this.versionUpdateDesc = versionUpdateDesc;
        this.id = id;
        this.chId = channelId;
        this.isDefaultCh = isdefaultchannel;
        // The parameter named newCR is stored in oldGameId, while CR went into gameId.
        this.oldGameId = newCR;
        this.headMd5 = headMd5;
        this.tailCrc = tailCrc;
        this.hashSize = hashSize;
    }

    /**
     * Copies each Builder field one by one, so Builder values replace every field initializer,
     * including null over "" and 0 over 10 for hashSize. isStatShow has no Builder field and stays
     * false.
     */
    private DownloadRecord(Builder builder) {
        gameId = builder.gameId;
        id = builder.id;
        pkgName = builder.pkgName;
        appName = builder.appName;
        versionName = builder.versionName;
        versionCode = builder.versionCode;
        appUrl = builder.appUrl;
        appDestPath = builder.appDestPath;
        appIconUrl = builder.appIconUrl;
        appIconDestPath = builder.appIconDestPath;
        signature = builder.signature;
        gameType = builder.gameType;
        category = builder.category;
        downloadedBytes = builder.downloadedBytes;
        fileLength = builder.fileLength;
        downloadState = builder.downloadState;
        errorState = builder.errorState;
        timestamp = builder.timestamp;
        versionUpdateDesc = builder.versionUpdateDesc;
        isInstalled = builder.isInstalled;
        isInstalledDesc = builder.isInstalledDesc;
        downloadSpeed = builder.downloadSpeed;
        type = builder.type;
        chId = builder.chId;
        oldGameId = builder.oldGameId;
        headMd5 = builder.headMd5;
        tailCrc = builder.tailCrc;
        hashSize = builder.hashSize;
        mDownloadUrl = builder.mDownloadUrl;
        zipFileLength = builder.zipFileLength;
        process = builder.process;
        isDefaultCh = builder.isDefaultCh;
        isDownSuccess = builder.isDownSuccess;
        isCoreProcessAutoResume = builder.isCoreProcessAutoResume;
        recId = builder.recId;
        taskId = builder.taskId;
        from = builder.from;
        pkgFrom = builder.pkgFrom;
        happenVersion = builder.happenVersion;
        inPrivatePath = builder.inPrivatePath;
        zipComment = builder.zipComment;
    }


    /**
     * Reads in exactly the order writeToParcel writes; a change on one side needs the same change
     * on the other. Fields that are not written stay at their initializers, so hashSize is read
     * back from the Parcel, while process and zipFileLength stay 0.
     */
    public DownloadRecord(Parcel in) {
        gameId = in.readInt();
        id = in.readInt();
        pkgName = in.readString();
        appName = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        appUrl = in.readString();
        appDestPath = in.readString();
        appIconUrl = in.readString();
        appIconDestPath = in.readString();
        signature = in.readString();
        gameType = in.readInt();
        category = in.readString();
        downloadedBytes = in.readLong();
        fileLength = in.readLong();
        downloadState = in.readInt();
        errorState = in.readInt();
        timestamp = in.readLong();
        versionUpdateDesc = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 written for the flag.
        isInstalled = in.readByte() != 0;
        isInstalledDesc = in.readString();
        downloadSpeed = in.readLong();
        type = in.readInt();
        chId = in.readString();
        oldGameId = in.readInt();
        headMd5 = in.readString();
        tailCrc = in.readString();
        hashSize = in.readInt();
        isDefaultCh = in.readInt();
        isDownSuccess = in.readByte() != 0;
        mDownloadUrl = in.readString();
        recId = in.readString();
        taskId = in.readString();
        from = in.readString();
        happenVersion = in.readString();
        zipComment = in.readInt();
        inPrivatePath = in.readInt();
        // pkgFrom is the last value in the wire format, so new fields go after it on both sides.
        pkgFrom = in.readString();
    }

    /**
     * A setter-per-field builder. Its fields are also public, so callers can assign them directly
     * before calling build(). Nothing is checked, and unset fields pass their Java defaults into
     * the record.
     */
    public static final class Builder {

        /**
         * The fields here are grouped differently from the record's fields, but build() matches
         * them by name, so their order has no effect.
         */
        public int process;

        public boolean isCoreProcessAutoResume;

        public String recId;

        public String from;

        public String pkgFrom;

        public String happenVersion;

        public int inPrivatePath;

        public int gameId;
        public String pkgName;
        public String appName;
        public String versionName;
        public int versionCode;
        public String appUrl;
        public String appDestPath;
        public String appIconUrl;
        public String appIconDestPath;
        public String signature;
        public int id;
        public int gameType;
        public String category;
        public long downloadedBytes;
        public long fileLength;
        public long zipFileLength;
        public int downloadState;
        public int errorState;
        public long timestamp;
        public String versionUpdateDesc;
        public boolean isInstalled;
        public String isInstalledDesc;
        public long downloadSpeed;
        public int type;
        public String chId;
        public int oldGameId;
        public String headMd5;
        public String tailCrc;
        /**
         * Defaults to 0, not DEFAULT_HASHSIZE. A record built without withHashSize therefore has
         * hashSize 0.
         */
        public int hashSize;
        public String mDownloadUrl;
        public String taskId;
        public int isDefaultCh;
        public boolean isDownSuccess;

        public int zipComment;

        /**
         * Private, so newBuilder() is the only way to get a Builder.
         */
        private Builder() {
        }

        /**
         * Each with* setter stores its value and returns this, so calls can be chained, for
         * example newBuilder().withGameId(5).withPkgName(p).build(). If the same setter is called
         * twice, the last value wins.
         */
        public Builder withGameId(int val) {
            gameId = val;
            return this;
        }

        public Builder withPkgName(String val) {
            pkgName = val;
            return this;
        }

        public Builder withAppName(String val) {
            appName = val;
            return this;
        }

        public Builder withVersionName(String val) {
            versionName = val;
            return this;
        }

        public Builder withVersionCode(int val) {
            versionCode = val;
            return this;
        }

        public Builder withAppUrl(String val) {
            appUrl = val;
            return this;
        }

        public Builder withAppDestPath(String val) {
            appDestPath = val;
            return this;
        }

        public Builder withAppIconUrl(String val) {
            appIconUrl = val;
            return this;
        }

        public Builder withAppIconDestPath(String val) {
            appIconDestPath = val;
            return this;
        }

        public Builder withSignature(String val) {
            signature = val;
            return this;
        }

        public Builder withId(int val) {
            id = val;
            return this;
        }

        public Builder withGameType(int val) {
            gameType = val;
            return this;
        }

        public Builder withCategory(String val) {
            category = val;
            return this;
        }

        public Builder withDownloadedBytes(long val) {
            downloadedBytes = val;
            return this;
        }

        public Builder withFileLength(long val) {
            fileLength = val;
            return this;
        }

        public Builder withZipFileLength(long val) {
            zipFileLength = val;
            return this;
        }

        public Builder withDownloadState(int val) {
            downloadState = val;
            return this;
        }

        public Builder withProcess(int val) {
            process = val;
            return this;
        }

        public Builder withErrorState(int val) {
            errorState = val;
            return this;
        }

        public Builder withTimestamp(long val) {
            timestamp = val;
            return this;
        }

        public Builder withVersionUpdateDesc(String val) {
            versionUpdateDesc = val;
            return this;
        }

        public Builder withIsInstalled(boolean val) {
            isInstalled = val;
            return this;
        }

        public Builder withIsInstalledDesc(String val) {
            isInstalledDesc = val;
            return this;
        }

        public Builder withDownloadSpeed(long val) {
            downloadSpeed = val;
            return this;
        }

        public Builder withType(int val) {
            type = val;
            return this;
        }

        public Builder withChId(String val) {
            chId = val;
            return this;
        }

        public Builder withOldGameId(int val) {
            oldGameId = val;
            return this;
        }

        public Builder withHeadMd5(String val) {
            headMd5 = val;
            return this;
        }

        public Builder withTailCrc(String val) {
            tailCrc = val;
            return this;
        }

        public Builder withHashSize(int val) {
            hashSize = val;
            return this;
        }

        /**
         * Sets mDownloadUrl, which is separate from the appUrl set by withAppUrl. Both are written
         * to a Parcel on their own.
         */
        public Builder withMDownloadUrl(String val) {
            mDownloadUrl = val;
            return this;
        }

        public Builder withIsDefaultCh(int val) {
            isDefaultCh = val;
            return this;
        }

        public Builder withIsDownSuccess(boolean val) {
            isDownSuccess = val;
            return this;
        }


        /**
         * The one setter named without the "Is" prefix, even though its field is
         * isCoreProcessAutoResume. The value is kept in the built record but not in a Parcel.
         */
        public Builder withCoreProcessAutoResume(boolean isCoreProcessAutoResume) {
            this.isCoreProcessAutoResume = isCoreProcessAutoResume;
            return this;
        }


        public Builder withRecId(String recId) {
            this.recId = recId;
            return this;
        }


        /**
         * taskId has no initializer in the Builder, so an unset value becomes null in the record
         * instead of the "" that the no-arg constructor gives.
         */
        public Builder withTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder withFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder withHappenVersion(String happenVersion) {
            this.happenVersion = happenVersion;
            return this;
        }

        /**
         * Returns a new record on each call, and the Builder keeps its values. Calling build()
         * twice gives two separate records that are equal, since their gameId matches.
         */
        public DownloadRecord build() {
            return new DownloadRecord(this);
        }


        /**
         * Stored as given; only the value 1 matches PRIVATE_PATH, and nothing checks the range.
         */
        public Builder withInPrivatePath(int inPrivatePath) {
            this.inPrivatePath = inPrivatePath;
            return this;
        }

        /**
         * Stored as given. Its field comment describes 1 as using disk space and 0 as user policy,
         * but nothing here checks for other values.
         */
        public Builder withZipComment(int zipComment) {
            this.zipComment = zipComment;
            return this;
        }

        public Builder withPkgFrom(String pkgFrom) {
            this.pkgFrom = pkgFrom;
            return this;
        }

    }
}
