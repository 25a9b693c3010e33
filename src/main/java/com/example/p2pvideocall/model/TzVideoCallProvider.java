/*
 * Enumerates two video call providers, each carrying a fixed integer code: TzTRtc is 1 and TzAgora
 * is 4.
 */
package com.example.p2pvideocall.model;

public enum TzVideoCallProvider {
    TzTRtc(1),
    TzAgora(4);

    public int provider;

    TzVideoCallProvider(int p) {
        this.provider = p;
    }

    public int getSolreLinProviderType() {
        return provider;
    }
}
