/*
 * Stand-in for the Tencent TRTC SDK (com.tencent.trtc): the statistics type of
 * TRTCCloudListener.onStatistics. The stand-in measures nothing, so it never reports statistics.
 */
package com.tencent.trtc;

/**
 * This class has no fields in this stub, unlike the SDK's class, which carries CPU, delay and loss
 * figures.
 */
public class TRTCStatistics {
}
