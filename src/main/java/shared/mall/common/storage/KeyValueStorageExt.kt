package shared.mall.common.storage

import com.alibaba.fastjson.JSON
import com.r2.diablo.arch.library.base.keyvaluestorage.IKeyValueStorage

/** Stores a value as its JSON text under the key; null removes the key. */
fun IKeyValueStorage.putObject(key: String, value: Any?) {
    if (value == null) {
        remove(key)
    } else {
        put(key, JSON.toJSONString(value))
    }
}
