package com.dorlevik.mobilefieldwork.module.im.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorlevik.mobilefieldwork.module.im.utils.IMHelper;
import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.speconsultation.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chats of the signed-in user; a tap opens the group's chat.
 */
public class ChatGroupTypeListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_group_type_list_activity);
        final List<ConversationInfo> groups = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (TUILogin.isUserLogined()) {
            for (ConversationInfo c : V2TIMManager.conversations(TUILogin.getLoginUser())) {
                if (c.isGroup()) {
                    groups.add(c);
                    names.add(c.getTitle());
                }
            }
        }
        ListView list = findViewById(R.id.im_chat_group_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                IMHelper.startChatByIdentify(this, groups.get(position).getId(), groups.get(position).getTitle()));
    }
}
