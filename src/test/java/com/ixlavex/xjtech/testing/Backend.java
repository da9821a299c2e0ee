package com.ixlavex.xjtech.testing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easemob.chat.EMGroupManager;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.SpUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import backend.Server;
import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the parts' tests share: the back-end stand-in, a signed-in user, and waiting for replies.
 * <p>
 * {@link #reset()} (call it in {@code @Before}) starts the stand-in once per test JVM, on the port
 * of ApiUrls.SERVER (the build gives the tests a free one through xjtech.server), puts its
 * records back to the seed data and empties ApiUrls' run-time values. {@link #signIn(String)} stores a seeded user's session as the
 * sign-in screen does, for tests that start behind it. {@link #waitFor(Callable)} runs the main
 * looper until a condition holds, while requests are answered on their own threads.
 */
public final class Backend {

    private static Server server;

    private Backend() {
    }

    /**
     * Starts the stand-in if it is not running and restores its seed data; also empties the values
     * that screens leave in ApiUrls and the EaseMob stand-in's groups, which outlive a test in the
     * shared sandbox (the next chat request hands the seeded groups on again), and drops the
     * replies to an earlier test's requests, which would reach that test's screens.
     */
    public static Server reset() {
        try {
            ThreadPoolExecutor requests = (ThreadPoolExecutor) requestManager("executor");
            for (long end = System.currentTimeMillis() + 15000; requests.getActiveCount() > 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(5);
            }
            ((Handler) requestManager("mainHandler")).removeCallbacksAndMessages(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Server s = running();
        s.reset();
        EMGroupManager.getInstance().reset();
        for (Field f : ApiUrls.class.getFields()) {
            if (!Modifier.isFinal(f.getModifiers())) {
                try {
                    if (f.getType() == String.class) {
                        f.set(null, "");
                    } else {
                        f.set(null, new ArrayList<Object>());
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return s;
    }

    /** The stand-in's records, to seed a test's own rows or to check what a request stored. */
    public static Store store() {
        return running().store();
    }

    /**
     * Adds to the table a record whose field the stand-in cannot read, so that each request that
     * lists the table answers HTTP 500 until the record is removed.
     */
    public static Map<String, Object> addUnreadable(String table, String field) {
        Map<String, Object> broken = new LinkedHashMap<String, Object>();
        broken.put(field, new Object() {
            @Override
            public String toString() {
                throw new IllegalStateException("unreadable record");
            }
        });
        store().table(table).add(broken);
        return broken;
    }

    private static synchronized Server running() {
        if (server == null) {
            try {
                server = Server.start(new URL(ApiUrls.SERVER).getPort());
            } catch (Exception e) {
                throw new IllegalStateException("cannot start the back-end stand-in at " + ApiUrls.SERVER, e);
            }
        }
        return server;
    }

    /** Stores the seeded user's session (by user name, y14) as LoginDeadActivity does on sign-in. */
    public static Map<String, Object> signIn(String userName) {
        Store store = store();
        Map<String, Object> user = store.find("user", "y14", userName);
        if (user == null) {
            throw new IllegalArgumentException("no seeded user " + userName);
        }
        Context context = RuntimeEnvironment.getApplication();
        String[][] fields = {{"personCode", "d01"}, {"email", "email"}, {"name", "name"}, {"phone", "phone"},
                {"photo", "photo"}, {"sex", "sex"}, {"position", "position"}, {"wechat", "wechat"}, {"quanxian", "quanxian"}};
        for (String[] f : fields) {
            SpUtils.putString2(context, f[0], String.valueOf(user.get(f[1])));
        }
        Map<String, Object> department = store.find("department", "lid", user.get("departmentLid"));
        SpUtils.putString2(context, "department", department == null ? "" : String.valueOf(department.get("y02")));
        String project = "";
        for (Map<String, Object> p : store.table("project")) {
            if (("," + p.get("members") + ",").contains("," + user.get("d01") + ",")) {
                project = String.valueOf(p.get("lid"));
                break;
            }
        }
        SpUtils.putString2(context, "projectCode", project);
        SpUtils.putString2(context, "versionName", String.valueOf(store.table("app").get(0).get("version")));
        SpUtils.putString2(context, "supplyCode", "417704537839632384");
        SpUtils.putLong2(context, "localDelayTime", -1L);
        Map<String, String> login = new HashMap<String, String>();
        login.put("userName", userName);
        SpUtils.saveStrings(context, "loginInfo", login);
        SpUtils.putBoolean2(context, "Fir", true);
        return user;
    }

    /**
     * Runs the main looper until the condition holds once no request of the app is in flight and
     * no reply waits to be handed on, as a user waits for a screen to settle before the next step;
     * requests run side by side, so a reply may be overtaken by an older one. Fails after fifteen
     * seconds (a loaded machine answers slowly).
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        try {
            ThreadPoolExecutor requests = (ThreadPoolExecutor) requestManager("executor");
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                // a request handed to the pool counts only once its thread runs it: wait 50 ms of quiet
                quiet = requests.getActiveCount() == 0 && requests.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
                if (quiet >= 10 && condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within 15 s");
                }
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Object requestManager(String name) throws ReflectiveOperationException {
        Field field = RequestManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(RequestManager.getInstance());
    }

    /** Runs the main looper until the app's requests have settled. */
    public static void settle() {
        waitFor(() -> true);
    }
}
