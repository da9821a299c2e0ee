/*
 * Runs the chat screens of activity.huanxin under Robolectric against Backend's store and the
 * EaseMob chat service. Screens are reached through their intents or through toolbar menu items
 * with ids 1, 2 and 3, and next() builds each started screen from the intent it was given.
 * Expected rows are worked out from the store's chatGroup and chatUser tables rather than written
 * in, with ME as the chat name of the signed-in user. Some tests need a chat-service sign-in,
 * which they get from mainFromLauncher followed by restart(); a restart simulates a new process
 * and drops the earlier receivers. Calls are checked through VoiceCallActivity, either dialled
 * directly or opened by an incoming-call broadcast.
 */
package com.ixlavex.xjtech.activity.huanxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixlavex.xjtech.testing.Screens.mainFromLauncher;
import static com.ixlavex.xjtech.testing.Screens.pull;
import static com.ixlavex.xjtech.testing.Screens.rows;
import static com.ixlavex.xjtech.testing.Screens.text;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.BeforeLoginActivity;
import com.ixlavex.xjtech.activity.MainActivity;
import com.ixlavex.xjtech.activity.huanxin.chat.manager.ChatManager;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity.GroupSimpleDetailActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity.PublicGroupsActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity.PublicGroupsSeachActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity.VoiceCallActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity.XAllUserActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity.XCreateGroupActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity.XGroupsActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity.XGroupsDetailActivity;
import com.ixlavex.xjtech.testing.Backend;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chat groups and calls (activity.huanxin.chatuidemo) against the back-end stand-in and the EaseMob
 * stand-in: the Mine tab's 群聊 lists the user's groups, opens a group's details, creates a group of
 * chosen users, lists all chat users, searches the public groups by number and joins one from a
 * later start with the saved sign-in, which then lists; the voice call screen dials, and after such
 * a start the chat service's incoming-call broadcast opens it to answer, refuse and hang up.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The chat name of the user signed in by setUp; it is matched against the owner and members of
     * each group, and a group this user creates records it as owner.
     */
    private static final String ME = "13800000001";

    @Before
    public void setUp() {
        Backend.reset();
        // Only the app's sign-in; the chat-service sign-in is made only by the tests that call
        // mainFromLauncher.
        Backend.signIn("zhangsan");
    }

    @Test
    public void theMineTabListsMyGroupsAndANewGroupOfChosenUsersJoinsThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(3).performClick();
        Backend.waitFor(() -> main.findViewById(R.id.click_groups) != null);
        main.findViewById(R.id.click_groups).performClick();
        XGroupsActivity groups = next(main, XGroupsActivity.class);
        List<String> mine = myGroups();
        // The list shows the user's groups in store order, as "name(id)".
        assertEquals(mine, names(rows(groups, mine.size())));

        // a group's details: the first row
        rows(groups, mine.size()).getChildAt(0).performClick();
        XGroupsDetailActivity detail = next(groups, XGroupsDetailActivity.class);
        // The regex keeps what is inside the parentheses of "name(id)", so "安全组(42)" gives "42",
        // which is then looked up in the store.
        Map<String, Object> first = Backend.store().find("chatGroup", "groupid", mine.get(0).replaceAll(".*\\((.*)\\)", "$1"));
        Backend.waitFor(() -> text(detail, R.id.saleAge).startsWith("群名称：" + first.get("groupname")));
        // Members hold only the others, so the owner is added: "a,b" splits into 2, plus 1 gives
        // 3.
        int members = String.valueOf(first.get("members")).split(",").length + 1;
        assertEquals("群成员数：" + members, text(detail, R.id.saleTime));
        assertEquals("本群ID：" + first.get("groupid"), text(detail, R.id.saleCode));
        assertEquals("群主：" + first.get("owner"), text(detail, R.id.saleMarry));
        // On a group's detail screen the saleHeight field is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.saleHeight).getVisibility());

        // a new group: one user ticked on the first page, one on the page loaded after it
        XCreateGroupActivity create = next(groups, XCreateGroupActivity.class, 1);
        // The first page holds 10 users; row 1 is ticked there.
        RecyclerView users = rows(create, 10);
        String second = name(users.getChildAt(1), R.id.create_name);
        users.getChildAt(1).performClick();
        // Pulling up by 1400 pixels loads the next page, after which all the stored users are
        // listed and the last one is ticked.
        pull(create, -1400);
        int all = Backend.store().table("chatUser").size();
        users = rows(create, all);
        String last = name(users.getChildAt(all - 1), R.id.create_name);
        users.getChildAt(all - 1).performClick();
        ((EditText) create.findViewById(R.id.edit_group_name)).setText("安全组");
        ((EditText) create.findViewById(R.id.edit_group_introduction)).setText("安全检查");
        int before = Backend.store().table("chatGroup").size();
        click(create.findViewById(R.id.topTitleRight));
        Backend.waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new group is added after the existing ones, so it sits at index before.
        Map<String, Object> made = Backend.store().table("chatGroup").get(before);
        // Members are stored in the order they were ticked, joined by commas, and without the
        // owner.
        assertEquals(second + "," + last, made.get("members"));
        assertEquals(ME, made.get("owner"));
        assertEquals("安全检查", made.get("description"));
        XGroupsActivity again = Robolectric.buildActivity(XGroupsActivity.class).setup().get();
        // A newly built list screen shows the user's groups plus the new one.
        assertTrue(names(rows(again, mine.size() + 1)).contains("安全组(" + made.get("groupid") + ")"));

        // a group without a name is refused
        ((EditText) create.findViewById(R.id.edit_group_name)).setText("");
        click(create.findViewById(R.id.topTitleRight));
        Backend.waitFor(() -> "创建失败".equals(ShadowToast.getTextOfLatestToast()));
        // The table still holds only the group made above.
        assertEquals(before + 1, Backend.store().table("chatGroup").size());
    }

    @Test
    public void allUsersArePagedAndAnUnknownGroupHasNoDetails() {
        XGroupsActivity groups = Robolectric.buildActivity(XGroupsActivity.class).setup().get();
        // Menu item 2 opens the list of all chat users.
        XAllUserActivity users = next(groups, XAllUserActivity.class, 2);
        RecyclerView list = rows(users, 10);
        assertEquals(Backend.store().table("chatUser").get(0).get("username"), name(list.getChildAt(0), R.id.create_name));
        int all = Backend.store().table("chatUser").size();
        pull(users, -1400);
        rows(users, all);
        // past the last page the server sends no rows, and none are added
        pull(users, -1400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(all, rows(users, all).getAdapter().getItemCount());
        // a pull-down reloads the first page
        pull(users, 1400);
        assertEquals(Backend.store().table("chatUser").get(0).get("username"), name(rows(users, 10).getChildAt(0), R.id.create_name));

        // Reset so that the toast awaited next comes from the detail screen and not from earlier
        // in the test.
        ShadowToast.reset();
        Robolectric.buildActivity(XGroupsDetailActivity.class,
                new Intent().putExtra("lidNeed", "404")).setup();
        Backend.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPublicGroupFoundByNumberOpensItsDetailsAndCanBeJoined() {
        // Signs in through the launcher, which also signs in to the chat service; the restart then
        // starts the app again with that sign-in saved.
        mainFromLauncher("zhangsan", "123456");
        restart();
        XGroupsActivity groups = Robolectric.buildActivity(XGroupsActivity.class).setup().get();
        int mine = myGroups().size();
        rows(groups, mine);
        // The third stored group is used as one that the user is not in, so after joining the
        // user's list has one more row.
        Map<String, Object> other = Backend.store().table("chatGroup").get(2);
        // Menu item 3 opens the public groups.
        PublicGroupsActivity open = next(groups, PublicGroupsActivity.class, 3);
        ListView list = open.findViewById(R.id.list);
        Backend.waitFor(() -> list.getAdapter() != null);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.add(String.valueOf(list.getAdapter().getItem(i)));
        assertTrue(shown.toString(), shown.contains(other.get("groupname")));

        click(open.findViewById(R.id.topTitleRight));
        PublicGroupsSeachActivity search = next(open, PublicGroupsSeachActivity.class);
        View found = search.findViewById(R.id.rl_searched_group);
        // no number, no search
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(search.findViewById(R.id.topTitleRight));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ((EditText) search.findViewById(R.id.et_search_id)).setText("4040");
        click(search.findViewById(R.id.topTitleRight));
        Backend.waitFor(() -> "该群不存在".equals(ShadowToast.getTextOfLatestToast()));
        // For an unknown group the result row stays hidden.
        assertEquals(View.GONE, found.getVisibility());

        ((EditText) search.findViewById(R.id.et_search_id)).setText(String.valueOf(other.get("groupid")));
        click(search.findViewById(R.id.topTitleRight));
        Backend.waitFor(() -> found.getVisibility() == View.VISIBLE);
        assertEquals(other.get("groupname"), text(search, R.id.name));
        click(found);
        GroupSimpleDetailActivity simple = next(search, GroupSimpleDetailActivity.class);
        assertEquals(other.get("groupname"), text(simple, R.id.name));
        assertEquals(other.get("groupid"), text(simple, R.id.tv_group_id));
        // still signed in to the chat service from the sign-in of the earlier start: the joined group is in my list
        simple.findViewById(R.id.btn_add_to_group).performClick();
        Backend.waitFor(() -> "已加入群聊".equals(ShadowToast.getTextOfLatestToast()));
        XGroupsActivity again = Robolectric.buildActivity(XGroupsActivity.class).setup().get();
        // The joined group appears in a newly built list as "name(id)".
        assertTrue(names(rows(again, mine + 1)).contains(other.get("groupname") + "(" + other.get("groupid") + ")"));

        // signed out of the chat service, also for a later start: the join fails
        EMChatManager.getInstance().logout(null);
        restart();
        simple.findViewById(R.id.btn_add_to_group).performClick();
        Backend.waitFor(() -> "加入群聊失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aVoiceCallDialsAndAnIncomingCallIsAnsweredRefusedAndHungUp() {
        // not signed in to the chat service: the dial fails
        ActivityController<VoiceCallActivity> call = call(false);
        assertEquals("尚未连接到服务器", ShadowToast.getTextOfLatestToast());
        assertEquals("正在连接对方…", text(call.get(), R.id.tv_call_state));
        // ChatManager's inCall is set while the call screen lives and cleared when it is
        // destroyed.
        assertTrue(ChatManager.getInstance().inCall);
        call.destroy();
        assertFalse(ChatManager.getInstance().inCall);

        // signed in from the launcher, then a later start: nobody answers from a stand-in, so the peer is offline
        mainFromLauncher("zhangsan", "123456");
        restart();
        call = call(false);
        assertEquals("对方不在线", text(call.get(), R.id.tv_call_state));
        // The screen closes itself after a short delay; 300 ms lets it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(call.get().isFinishing());
        call.destroy();

        // the service's incoming-call broadcast opens the call screen, which rings; answered, then hung up
        Uri ring = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), ring),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        call = incoming("voice");
        VoiceCallActivity coming = call.get();
        assertEquals("13800000002", text(coming, R.id.tv_nick));
        // The call controls stay hidden until the call is answered.
        assertEquals(View.INVISIBLE, coming.findViewById(R.id.ll_voice_control).getVisibility());
        coming.findViewById(R.id.btn_answer_call).performClick();
        assertEquals("通话中…", text(coming, R.id.tv_call_state));
        assertEquals(View.VISIBLE, coming.findViewById(R.id.chronometer).getVisibility());
        assertEquals(View.VISIBLE, coming.findViewById(R.id.ll_voice_control).getVisibility());
        coming.findViewById(R.id.btn_hangup_call).performClick();
        assertEquals("正在挂断…", text(coming, R.id.tv_call_state));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(coming.isFinishing());
        call.destroy();

        // an incoming call refused
        call = incoming("voice");
        call.get().findViewById(R.id.btn_refuse_call).performClick();
        assertEquals("未接听", text(call.get(), R.id.tv_call_state));
        // After a refusal the refuse button is disabled, so it cannot be pressed again.
        assertFalse(call.get().findViewById(R.id.btn_refuse_call).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(call.get().isFinishing());
        call.destroy();

        // a video call opens no screen: the app has none for it
        assertNull(incoming("video"));
    }

    /**
     * A later start of the app with the saved sign-in: the receivers of the earlier process are
     * gone, the application starts again, and the splash opens the main screen without the login
     * screen.
     */
    private static void restart() {
        // Receivers from the earlier start are cleared before onCreate registers them again, so
        // each broadcast reaches only the new ones.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearRegisteredReceivers();
        app.onCreate();
        BeforeLoginActivity splash = Robolectric.buildActivity(BeforeLoginActivity.class).setup().get();
        // Two seconds of idle time lets the splash's delayed step run and start MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(splash, MainActivity.class);
    }

    /** The call screen for a call with 13800000002, outgoing or coming in. */
    private static ActivityController<VoiceCallActivity> call(boolean coming) {
        // The screen is built and set up at once, so an outgoing call dials during setup.
        return Robolectric.buildActivity(VoiceCallActivity.class, new Intent()
                .putExtra("username", "13800000002").putExtra("isComingCall", coming)).setup();
    }

    /**
     * The call screen that the chat service's incoming-call broadcast from 13800000002 opens, as
     * the service sends it, or null when it opens none.
     */
    private static ActivityController<VoiceCallActivity> incoming(String type) {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the activities started earlier, so the next one read is the one this broadcast
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens started before are not asked for here
        }
        // Sent with the action that the chat manager reports for incoming calls, with the extras
        // that the receiver reads.
        app.sendBroadcast(new Intent(EMChatManager.getInstance().getIncomingCallBroadcastAction())
                .putExtra("from", "13800000002").putExtra("type", type));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        assertTrue(started.getBooleanExtra("isComingCall", false));
        // The screen is built from the very intent that the receiver started.
        return Robolectric.buildActivity(VoiceCallActivity.class, started).setup();
    }

    /** The list rows "name(id)" of the stored groups that the signed-in user owns or is in. */
    private static List<String> myGroups() {
        List<String> out = new ArrayList<String>();
        for (Map<String, Object> g : Backend.store().table("chatGroup")) {
            // Both sides are wrapped in commas so that only a whole entry matches:
            // ",13800000010,13800000001," contains ",13800000001,", but a longer number that
            // merely contains ME would not match.
            if (ME.equals(g.get("owner")) || ("," + g.get("members") + ",").contains("," + ME + ",")) {
                out.add(g.get("groupname") + "(" + g.get("groupid") + ")");
            }
        }
        return out;
    }

    /** The screen that the given one started last, created from that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Each started intent is read only once, so calling this twice returns two different
        // screens.
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the toolbar menu's item opens. */
    private static <T extends Activity> T next(Activity from, Class<T> type, int menuItem) {
        // Robolectric's clickMenuItem takes the item's id, so 1, 2 and 3 are ids and not
        // positions.
        shadowOf(from).clickMenuItem(menuItem);
        return next(from, type);
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<String>();
        // Reads only the rows that are laid out as children.
        for (int i = 0; i < list.getChildCount(); i++) out.add(name(list.getChildAt(i), R.id.name));
        return out;
    }

    private static String name(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks a view bound by ButterKnife, whose debounce is lifted by a post to the main looper. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
