/*
 * Five constants with no fields; ITzMessage maps the SDK attach status onto them through
 * convertAttachStatus.
 */
package com.selmetia.imlib.model.message

/**
 * 附件传输状态
 */
enum class AttachStatus {
    DEF,
    TRANSFERRING,
    TRANSFERRED,
    FAIL,
    CANCEL
}
