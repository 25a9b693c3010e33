/*
 * Stand-in for the BokeCC common library (com.bokecc.common.application.BusinessType): the kind of
 * app using the SDK (live, video on demand, classroom), which picks its root directory.
 */
package com.bokecc.common.application;

public enum BusinessType {
    LIVE,
    VOD,
    CLASS
}
