// Stand-in for TUICore's test signature helper: the IM stand-in accepts any non-empty signature,
// so the signature is the user id itself marked as a test signature.
package com.tencent.qcloud.tuicore.util;

public class GenerateUserSig {
    public static String genTestUserSig(String userId) {
        return "test-sig-" + userId;
    }
}
