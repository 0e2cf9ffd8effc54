// Stand-in for the Agora RTM/RTC SDK: an in-process call service; not the real SDK.
package io.agora.rtm;

/** A peer message. The in-process service sends none; the type exists for RtmClientListener. */
public abstract class RtmMessage {
}
