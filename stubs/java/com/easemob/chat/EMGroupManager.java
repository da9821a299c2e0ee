// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by any registry. The chat
// service is a sign-in service that can't be had, so groups live in memory only, and a lookup of
// an unknown group fails with the service's "group not found" code, -1017. The company server
// creates the groups (the back-end stand-in hands its groups on through createPublicGroup) and
// reads back who joined them (getJoinedUsers).
package com.easemob.chat;

import com.easemob.exceptions.EMServiceNotReadyException;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final Map<String, List<String>> joined = new HashMap<String, List<String>>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Groups are only ever kept in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new EaseMobException(-1017, "group " + groupId + " does not exist");
        }
        return group;
    }

    /** Keeps the public group under its number (a group already kept is renamed). */
    public synchronized void createPublicGroup(String groupId, String groupName) {
        // Unlike the SDK's createPublicGroup, which takes a name, description and members and gets
        // the group's id from the server, this stores the group under the id the caller gives.
        groups.put(groupId, new EMGroup(groupId, groupName));
    }

    /** Every group kept here is a public one. */
    public synchronized List<EMGroupInfo> getAllPublicGroupsFromServer() throws EaseMobException {
        List<EMGroupInfo> infos = new ArrayList<EMGroupInfo>();
        for (EMGroup group : groups.values()) {
            infos.add(new EMGroupInfo(group.getGroupName()));
        }
        return infos;
    }

    /** A public group is open to all: joining adds the signed-in user to its members. */
    public synchronized void joinGroup(String groupId) throws EaseMobException {
        getGroupFromServer(groupId);
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user == null) {
            throw new EMServiceNotReadyException("not signed in to the chat service");
        }
        List<String> users = joined.get(groupId);
        if (users == null) {
            users = new ArrayList<String>();
            joined.put(groupId, users);
        }
        if (!users.contains(user)) {
            users.add(user);
        }
    }

    /** The users who joined the group here, in the order they joined. */
    public synchronized List<String> getJoinedUsers(String groupId) {
        List<String> users = joined.get(groupId);
        return users == null ? new ArrayList<String>() : new ArrayList<String>(users);
    }

    /** Forgets every group and who joined it, as a chat service started afresh. */
    public synchronized void reset() {
        groups.clear();
        joined.clear();
    }
}
