// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by any registry: a public
// group as the group list names it.
package com.easemob.chat;

public class EMGroupInfo {
    private final String groupName;

    public EMGroupInfo(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
