// Stand-in for the easemob chat SDK's EMGroupManager (not served): only the members this app calls.
// The groups are kept in memory, by group id.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final Map<String, EMGroup> mGroups = new LinkedHashMap<>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** The groups are in memory already. */
    public void loadAllGroups() {
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(mGroups.values());
    }

    public synchronized EMGroup getGroup(String groupId) {
        return mGroups.get(groupId);
    }

    public synchronized void createOrUpdateLocalGroup(EMGroup group) {
        mGroups.put(group.getUsername(), group);
    }

    public synchronized void deleteLocalGroup(String groupId) {
        mGroups.remove(groupId);
    }
}
