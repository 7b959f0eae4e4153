// Stand-in for Tencent IM's TUICore sign-in listener (see TUILogin).
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUILoginListener {
    /** The account signed in on another device; this one is signed out. */
    public void onKickedOffline() {
    }
}
