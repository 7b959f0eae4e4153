/*
 * Shows a group's members, passed in through the launching Intent, in a list with pull-to-refresh
 * turned off. In edit mode each row shows a check box, and the current user is taken out of the
 * list. Tapping a row flips that member's isSelect flag and redraws the list. Tapping an avatar
 * opens a chat with that member when a chat type was supplied. Saving gathers the selected ids and
 * returns them under EXTRA.DATA with RESULT_OK, but only if at least one member is selected and at
 * least one stays unselected.
 */
package com.dorlevik.mobilefieldwork.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.module.im.utils.IMHelper;
import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgGroupMemberBean;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import app.util2.ImageLoader;
import com.dorlevik.mobilefieldwork.view.UserHeaderImageView;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;

import log.AppLogger;
import app.util2.ViewFinder;

/**
 * 功能：群成员查看界面
 */
public class MsgGroupMembersActivity extends BaseListActivity<MsgGroupMemberBean> {
	/**
	 * Read from the "chatType" extra. When it is null, avatars get no click listener, so they open
	 * no chat.
	 */
	private IMHelper.ChatType	chatType;				// 会话单、群聊
	private ImageLoader			avatarLoader	= null;
	/**
	 * Not used for any decision here; it is only passed on to IMHelper.startChatPage.
	 */
	private boolean				isGroupMaster	= false;		// 是否群主
	/**
	 * Read from "extra_boolean". It controls check box visibility, the removal of the current user
	 * and whether the save menu appears.
	 */
	private boolean				isEditMode		= false;		// 是否编辑模式

	@Override
	protected View createItemView(final LayoutInflater inflater, final int index, final MsgGroupMemberBean bean) {
		return inflater.inflate(R.layout.msg_group_members_item_layout, null);
	}

	@Override
	protected void bindItemView(final View convertView, final int position, final MsgGroupMemberBean bean) {
		CheckBox cb = ViewFinder.find(convertView, R.id.msg_group_members_select_cb);
		UserHeaderImageView avatarImg = ViewFinder.find(convertView, R.id.msg_group_members_group_img);
		TextView nameText = ViewFinder.find(convertView, R.id.msg_group_members_name_tv);

		// Both values are set on every bind, so the row always matches its member's isSelect,
		// whatever state the view held before.
		cb.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
		cb.setChecked(bean.isSelect);

		nameText.setText(bean.userName);
		avatarLoader.displayHeader(avatarImg, bean.userPhoto, bean.userName);

		// 点击头像发起会话
		if (chatType != null) {
			// The listener captures this bind's bean, so a row always opens a chat with the member
			// it currently shows.
			avatarImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IMHelper.startChatPage(MsgGroupMembersActivity.this, bean.userId, chatType, isGroupMaster);
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		chatType = (IMHelper.ChatType) getIntent().getSerializableExtra("chatType");
		isGroupMaster = getIntent().getBooleanExtra("isGroupMaster", false);
		isEditMode = getIntent().getBooleanExtra("extra_boolean", false);

		ArrayList<MsgGroupMemberBean> members = (ArrayList<MsgGroupMemberBean>) getIntent().getSerializableExtra("extra_data1");

		AppLogger.debug("mChatType = " + chatType + ", isEdit = " + isEditMode);

		avatarLoader = ImageLoader.getInstance(this);

		// 可选择
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 切换选中状态
				// -1减，listView的position是从1开始计算的，和adapter内的position不是一回事
				position -= 1;
				AppLogger.debug("position = " + position);

				MsgGroupMemberBean bean = dataAdapter.getItem(position);
				// Only the bean changes here. notifyDataSetChanged makes bindItemView redraw the
				// check box from isSelect.
				bean.isSelect = !bean.isSelect;

				dataAdapter.notifyDataSetChanged();
			}
		});

		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		// 编辑模式，去除自己
		if (isEditMode) {
			// Removes only the first entry whose userId matches the logged-in user. The break
			// right after remove ends the for-each loop before its iterator can notice the change
			// and throw ConcurrentModificationException.
			for (MsgGroupMemberBean mbs : members) {
				if (AppConfigClient.getInstanceLazy().getUser().getUserId().equals(mbs.userId)) {
					members.remove(mbs);
					break;
				}
			}
		}

		setListData(members);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The save item exists only in edit mode, so the save branch below is reached only then.
		if (isEditMode) {
			getToolbarMenuInflater().inflate(R.menu.actionbar_save, menu);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == R.id.menu_id_save) {
			// An empty list saves nothing and consumes the click without a message.
			if (getDataAdapter().getCount() == 0) {
				return true;
			}

			// Selected members are the ones to remove, so their ids are collected. Unselected
			// members are kept and only counted.
			ArrayList<MsgGroupMemberBean> noSelectBeanList = new ArrayList<MsgGroupMemberBean>();
			ArrayList<String> idList = new ArrayList<String>();

			for (MsgGroupMemberBean dataBean : getDataAdapter().getDataList()) {
				if (dataBean.isSelect) {
					idList.add(dataBean.userId);
				} else {
					noSelectBeanList.add(dataBean);
				}
			}

			if (idList.size() == 0) {
				showToast(R.string.msg_select_user_null_users);
				return true;
			}

			// 群成员最少保留一人，除去操作人，群成员只剩一人时无法移除
			if (noSelectBeanList.size() < 1) {
				showToast(R.string.im_chat_room_members_limit_txt);
				return true;
			}

			Intent data = new Intent();
			data.putStringArrayListExtra(EXTRA.DATA, idList);

			setResult(RESULT_OK, data);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.base_pull2refresh_listview;
	}

	@Override
	protected PullToRefreshListView getListView() {
		return ViewFinder.findInActivity(this, R.id.base_list_view);
	}
}
