package com.tz.file_picker

import kotlin.LazyThreadSafetyMode

// Request code derived from a hash, kept within the lower 16 bits
private val REQUEST_CODE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    // Infix "and" binds looser than "+", so the sum is masked, giving 0..65535.
    Any::javaClass.hashCode() + 43 and 0xffff
}

fun getRequestCode(): Int = REQUEST_CODE
