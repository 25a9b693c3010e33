/*
 * Stand-in for the BokeCC video SDK (com.bokecc.sdk.mobile.exception.DRMException): the failure to
 * decrypt a protected (.pcm) video copy.
 */
package com.bokecc.sdk.mobile.exception;

public class DRMException extends Exception {
}
