/*
 * Holds verification codes in first-in, first-out order. enqueueWithDefault adds the given codes,
 * or the single "preset" code for a null or empty list. nextCode removes the head and remembers it
 * as current.
 */
package com.galtator.vasdk.session

import com.galtator.vasdk.VALog
import java.util.LinkedList

/**
 * 管理验号队列，传入的验号列表为空时使用预置 preset 验号
 */

internal class GameCodeQueue {

    private val queue: LinkedList<String> = LinkedList()

    private val defaultCode = "preset"

    private var currentCode: String? = null

    fun getCurrentCode(): String? {
        return currentCode ?: queue.peek()
    }

    fun enqueueCodes(gameCodes: List<String>) {
        synchronized(this) {
            for (code in gameCodes) {
                queue.offer(code)
            }
            VALog.d("当前验号队列" + queue.size + "个")
        }
    }

    fun nextCode(): String? {
        synchronized(this) {
            // Once the queue is empty, poll returns null. currentCode becomes null and
            // getCurrentCode falls back to peek.
            currentCode = queue.poll()
            return currentCode
        }
    }

    fun enqueueWithDefault(gameCodes: List<String>?) {
        val codes = if (gameCodes != null && gameCodes.isNotEmpty()) {
            gameCodes
        } else {
            listOf(defaultCode)
        }
        enqueueCodes(codes)
    }

}
