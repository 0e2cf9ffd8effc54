// Stand-in for the OPPO push SDK's SubscribeResult (outside code, not served): only the type the callbacks name.
package com.coloros.mcssdk.mode;

public class SubscribeResult {
}
