/*
 * Predicate object that is true only when the given ITzMessage is a LoadMoreMessage; every other
 * type gives false.
 */
package com.selmetia.imlib.viewmodel

import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.LoadMoreMessage

internal object AddAfterDataFilter : (ITzMessage) -> Boolean {

    override fun invoke(p1: ITzMessage): Boolean {
        return p1 is LoadMoreMessage
    }
}
