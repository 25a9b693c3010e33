/*
 * Predicate true only for LoadMoreMessage items; its test is identical to AddAfterDataFilter's.
 */
package com.selmetia.imlib.viewmodel

import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.LoadMoreMessage

internal object RemoveLoadListFilter : (ITzMessage) -> Boolean {

    override fun invoke(p1: ITzMessage): Boolean {
        return p1 is LoadMoreMessage
    }
}
