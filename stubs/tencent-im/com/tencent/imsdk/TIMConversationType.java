// Stand-in for the IM SDK's conversation kind (see com.tencent.imsdk.v2.V2TIMManager).
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
