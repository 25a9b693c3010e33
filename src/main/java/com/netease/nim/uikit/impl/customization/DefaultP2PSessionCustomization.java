package com.netease.nim.uikit.impl.customization;

import java.io.Serializable;

/**
 * How a one-to-one chat looks and what its input offers: the kit's defaults, handed to the chat
 * fragment in its arguments.
 */
public class DefaultP2PSessionCustomization implements Serializable {

    /**
     * The input offers emoji.
     */
    public boolean withEmoji = true;
}
