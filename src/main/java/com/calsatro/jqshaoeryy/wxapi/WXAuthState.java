package com.calsatro.jqshaoeryy.wxapi;

/**
 * The state sent with the last WeChat sign-in request (SendAuth.Req.state). WXEntryActivity
 * accepts a sign-in reply only when its state equals this; while no request was sent it is null,
 * so every reply is refused.
 */
public class WXAuthState {
    public static String requestState;
}
