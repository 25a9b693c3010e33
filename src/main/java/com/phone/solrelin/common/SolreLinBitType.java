/*
 * Four constants with no fields; their ordinals follow declaration order, with SolreLinAuto at 0.
 */
package com.phone.solrelin.common;

/**
 * The bit rate a live stream plays at: automatic, HD (高清), fluent (流畅), super (超清).
 */
public enum SolreLinBitType {
    SolreLinAuto,
    SolreLinHD,
    SolreLinFlu,
    SolreLinSuper
}
