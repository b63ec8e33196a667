// Stand-in for the easemob chat SDK's EMGroup (not served): only the members this app calls.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** A chat group: its id (the user name it is addressed by), its name and members. */
public class EMGroup {
    private final String mGroupId;
    private String mGroupName;
    private int mMaxUsers;
    private String mDescription;
    private final List<String> mMembers = new ArrayList<>();

    public EMGroup(String groupId) {
        mGroupId = groupId;
    }

    public String getUsername() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String name) {
        mGroupName = name;
    }

    public void setMaxUsers(int maxUsers) {
        mMaxUsers = maxUsers;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void addMember(String username) {
        if (!mMembers.contains(username)) mMembers.add(username);
    }
}
