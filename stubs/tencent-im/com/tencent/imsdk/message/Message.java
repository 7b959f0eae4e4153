// Stand-in for Tencent IM's message record constants (see com.tencent.imsdk.v2.V2TIMManager): the
// "type" column of the message table, 1 for a one-to-one chat and 2 for a group.
package com.tencent.imsdk.message;

public class Message {
    public static final int MESSAGE_TYPE_C2C = 1;
    public static final int MESSAGE_TYPE_GROUP = 2;
}
