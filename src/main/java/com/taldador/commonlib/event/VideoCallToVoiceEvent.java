/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.taldador.commonlib.event;

public class VideoCallToVoiceEvent {
}
