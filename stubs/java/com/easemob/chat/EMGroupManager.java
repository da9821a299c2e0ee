// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by any registry. The chat
// service is a sign-in service that can't be had, so groups live in memory only, and a lookup of
// an unknown group fails with the service's "group not found" code, -1017.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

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
}
