/*
 * Lists the user's chat groups and opens a group chat when one is tapped. The list first shows the
 * groups stored locally by the EMGroupManager chat library, then one server request returns the
 * groups the user should have. The success callback compares the two sets by group name, adds or
 * updates local copies of groups only the server has, and deletes local groups the server no
 * longer lists. The adapter is rebuilt from local storage only when that sync changed something.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.GradeGroupAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.MyGroup;
import net.obbelor.boedutea.entity.ResultGroupEntity;
import net.obbelor.boedutea.function.easemob.activity.ChatActivity;

public class GradeGroupControl extends BaseControl implements
        AdapterView.OnItemClickListener {
	private GradeGroupAdapter adapter;
	private ListView list;
	/**
	 * Set on the request, but none of the callbacks compare it, so every result reaching them is
	 * handled as the group list.
	 */
	private int flag_get_group = 0x11;

	@Override
	protected void onUserInit(View v) {
		initList();
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	protected void onUserRecycle() {

	}

	@Override
	public void onEventMainThread(Object event) {

	}

	private void initList() {
		list = (ListView) mRootView.findViewById(R.id.single_list);
		list.setOnItemClickListener(this);

		// Local groups appear at once, before the server reply arrives.
		List<EMGroup> grouplist = EMGroupManager.getInstance().getAllGroups();
		adapter = new GradeGroupAdapter(mBaseActivity, 1, grouplist);
		list.setAdapter(adapter);
		requestGroup();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The chat screen gets the group's username as its first parameter and the fixed value 6
		// as its second.
		EMGroup group = adapter.getItem(position);
		Intent intent = new Intent(mBaseActivity, ChatActivity.class);
		intent.putExtra("activity_params", group.getUsername());
		intent.putExtra("activity_params1", 6);
		mBaseActivity.startActivity(intent);
	}

	private void requestGroup() {
	
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultGroupEntity.class);
		entity.setBussinessCode("00010080");
		entity.setProtocolCode("0001");
		entity.setFlag(flag_get_group);
		postServer(entity);
	}

	private void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {

			}

			@Override
			public void onServerSuc(Object result, int flag) {
				// For example, local groups {A, B} and server groups {B, C} give newgroup [C] and
				// delgroup [A], so C is created locally and A is deleted.
				ResultGroupEntity t = (ResultGroupEntity) result;
				List<MyGroup> gl = t.getData();
				List<EMGroup> groupsFromServer = new ArrayList<EMGroup>();
				//获取本地群组
				List<EMGroup> grouplist = EMGroupManager.getInstance()
						.getAllGroups();
				
				Map<String, EMGroup> groupsWithServerMap = new HashMap<String, EMGroup>();
				Map<String, EMGroup> groupsLocalMap = new HashMap<String, EMGroup>();
                //将本地群组信息放到hashmap中
				for(int i=0;i<grouplist.size();i++){
				  EMGroup group = grouplist.get(i);
					
					// Keyed by group name, so two local groups with the same name collapse into
					// the last one.
					groupsLocalMap.put(group.getGroupName(), group);
				}
                //将服务器返回的群组信息放在list中
				for (int j = 0; j < gl.size(); j++) {
					// The server entry's username becomes the new group's id, and its group name
					// becomes the key for matching.
					EMGroup group = new EMGroup(gl.get(j).getUsername());
					group.setGroupName(gl.get(j).getGroupName());
					groupsFromServer.add(group);
					groupsWithServerMap.put(group.getGroupName(), group);
				}
				
                //将服务器返回的群组信息删除与本地群组一致的数据 
				for (int j = 0; j < grouplist.size(); j++) {
					
					
					// After this loop the server map holds only names with no local group of the
					// same name.
					if (groupsWithServerMap
									.containsKey(grouplist.get(j).getGroupName())) {
						groupsWithServerMap.remove(grouplist.get(j)
								.getGroupName());
					}
				}
                //将服务器返回的群组信息与本地群组信息比较，将没有的群组删除
				for(int k=0;k<groupsFromServer.size();k++){
					// After this loop the local map holds only names the server did not return;
					// these are the groups to delete.
					if (groupsLocalMap
									.containsKey(groupsFromServer.get(k).getGroupName())) {						
						groupsLocalMap.remove(groupsFromServer.get(k)
								.getGroupName());
					}
				}
				
				List<EMGroup> newgroup = new ArrayList<EMGroup>(groupsWithServerMap
						.values());
				List<EMGroup> delgroup = new ArrayList<EMGroup>(groupsLocalMap
						.values());
				boolean newlist = false;
				for (int k = 0; k < newgroup.size(); k++) {
					EMGroupManager.getInstance().createOrUpdateLocalGroup(
							newgroup.get(k));
					newlist = true;
				}
				for (int m = 0; m < delgroup.size(); m++) {
					// Deletion uses the group's username, although the match that chose it was
					// made by name.
					EMGroupManager.getInstance().deleteLocalGroup(
							delgroup.get(m).getUsername());
					newlist = true;
				}
				// The adapter and list are replaced only after at least one create or delete,
				// reloading all groups from local storage.
				if (newlist) {
					List<EMGroup> newgrouplist = EMGroupManager.getInstance()
							.getAllGroups();
					adapter = new GradeGroupAdapter(mBaseActivity, 1, newgrouplist);
					list.setAdapter(adapter);
				}

			}

			@Override
			public void onServerComplete(int flag) {

			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int flag) {

			}

		});
	}

}
