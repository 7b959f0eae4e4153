package com.dorlevik.mobilefieldwork.module.im.view;

/**
 * The screen asking for an IM sign-in: names the IM account and gets the new token ("" when the
 * sign-in failed).
 */
public interface ImLoginView {
    String getImUserId();

    void onImLoginResult(String token);
}
