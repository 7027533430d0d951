/*
 * One download record that Room stores as a row of download_entity_info, and that fastjson can
 * build through the no-argument constructor before it sets the fields.
 */
package com.r2.diablo.live.livestream.room.download

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONCreator

@Keep
@Entity(tableName = "download_entity_info")
class DownloadEntity @JSONCreator constructor() {

    /**
     * Primary key, so each downloadId maps to at most one row.
     */
    @PrimaryKey
    var downloadId: String = ""

    /**
     * 下载对应的业务 id
     */
    var subId: Long = 0

    /**
     * 对应的业务类型
     */
    var subType: Int = 0

    /**
     * 后缀类型
     */
    var extensionType: String? = null

    /**
     * 下载的地址
     */
    var url: String? = null

    /**
     * 版本
     */
    var version: Int = 0

    /**
     * MD5校验
     */
    var md5: String? = null

    /**
     * 本地下载地址
     */
    var localPath: String? = null

    /**
     * 当前下载状态
     */
    var downloadState: Int = 0

    /**
     * 优先级
     */
    var downloadPriority: Int = 0

    /**
     * 扩展字段
     */
    var k1: String? = null
    var k2: String? = null
    var k3: String? = null

    /**
     * Prints every stored field, which helps when logging a record.
     */
    override fun toString(): String {

        return "DownloadEntity(downloadId='$downloadId', subId=$subId, subType=$subType, extensionType=$extensionType, url=$url, version=$version, md5=$md5, localPath=$localPath, downloadState=$downloadState, downloadPriority=$downloadPriority, k1=$k1, k2=$k2, k3=$k3)"
    }

    /**
     * Codes stored in downloadState; a new entity starts at 0, the same value as STATE_INIT.
     */
    companion object {
        const val STATE_INIT = 0
        const val STATE_DOWNLOADING = 1
        const val STATE_COMPLETE = 3
        const val STATE_ERROR = 4
    }
}
