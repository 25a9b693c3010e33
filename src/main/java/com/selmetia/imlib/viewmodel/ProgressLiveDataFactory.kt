/*
 * Factory function object: each call builds a fresh, empty MutableLiveData for AttachmentProgress
 * rather than reusing one.
 */
package com.selmetia.imlib.viewmodel

import androidx.lifecycle.MutableLiveData
import com.selmetia.imlib.model.other.AttachmentProgress

internal object ProgressLiveDataFactory : () -> MutableLiveData<AttachmentProgress> {

    override fun invoke(): MutableLiveData<AttachmentProgress> {
        return MutableLiveData()
    }
}
