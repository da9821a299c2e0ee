// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by any registry: a public
// group as the group list names it.
package com.easemob.chat;

public class EMGroupInfo {
    private final String groupId;
    private final String groupName;

    public EMGroupInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
