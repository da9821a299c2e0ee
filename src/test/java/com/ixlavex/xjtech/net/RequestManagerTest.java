/*
 * Sends requests through RequestManager.add from a bare BaseActivity screen and checks how replies
 * come back. Success and failure both reach the callback on the main thread, and the loading
 * dialog shows while a request is out and is gone after. The test server answers sign-in and the
 * project list from its seed rows. Reply records each callback and doubles as the condition that
 * Backend.waitFor polls.
 */
package com.ixlavex.xjtech.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.testing.Backend;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

/**
 * The HTTP layer the screens send through, against the back-end stand-in: replies reach onSucceed on
 * the main thread while the loading dialog shows, a refused connection reaches onFailed, and the
 * stand-in answers sign-in and the project list from its records.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    /** A screen as the app's screens are: BaseActivity, init() in onCreate. */
    public static class Screen extends BaseActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            init();
        }

        /**
         * Left empty, so the screen sends no requests of its own and each test sees only its own
         * reply.
         */
        @Override
        public void initData() {
        }

        @Override
        public void initEvents() {
        }
    }

    /** Keeps what the request manager hands back. */
    static class Reply implements HttpCallback<String>, Callable<Boolean> {
        /**
         * The id given to add, handed back by either callback.
         */
        int what;
        Response<String> succeeded;
        Response<String> failed;
        /**
         * Set last in each callback, so call() turns true only after the response is recorded.
         */
        Thread thread;

        @Override
        public void onSucceed(int what, Response<String> response) {
            this.what = what;
            succeeded = response;
            thread = Thread.currentThread();
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            this.what = what;
            failed = response;
            thread = Thread.currentThread();
        }

        @Override
        public Boolean call() {
            // Serves as Backend.waitFor's condition and is true once either callback has run.
            return thread != null;
        }

        JSONObject json() throws Exception {
            // Parses the success body, so it is only for replies that reached onSucceed.
            return new JSONObject(succeeded.get());
        }
    }

    private Screen screen;

    @Before
    public void setUp() {
        Backend.reset();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    private Reply send(Request<String> request) {
        Reply reply = new Reply();
        // 7 is the request id, which comes back as what. The request is tied to this screen, on
        // which the loading dialog shows.
        RequestManager.getInstance().add(screen, 7, request, reply, false, true);
        return reply;
    }

    private Request<String> login(String user, String password) {
        // as LoginDeadActivity sends it
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.LOGIN_PATH);
        // The user name and password are sent as search_y14 and search_d03, matching the y14 and
        // d03 fields of the user rows.
        request.add("search_y14", user);
        request.add("search_d03", password);
        return request;
    }

    @Test
    public void signInReplyReachesOnSucceedOnTheMainThreadWhileLoadingShows() throws Exception {
        Reply reply = send(login("zhangsan", "123456"));
        // The loading dialog is up right after add, before any reply arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Backend.waitFor(reply);
        // The reply is handed to the main thread, and the dialog is dismissed with it.
        assertSame(Looper.getMainLooper().getThread(), reply.thread);
        assertEquals(7, reply.what);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JSONObject json = reply.json();
        assertEquals("1", json.getString("status"));
        JSONObject person = json.getJSONArray("data").getJSONObject(0);
        assertEquals("P001", person.getString("d01"));
        assertEquals("张三", person.getString("name"));
        assertEquals("工程部", person.getString("department"));
        assertEquals("PRJ001", json.getString("project"));
        assertEquals("1.0", json.getString("version"));
        // The user row's d03 is left out of the reply.
        assertFalse(person.has("d03"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Reply reply = send(login("zhangsan", "12345"));
        Backend.waitFor(reply);
        // A wrong password still comes back as a successful HTTP reply, and the refusal is status
        // 0 in its body.
        assertEquals("0", reply.json().getString("status"));
    }

    @Test
    public void refusedConnectionReachesOnFailed() throws Exception {
        // Binding port 0 gets a free port from the system. Closing it at once leaves nothing
        // listening there, so the connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        Reply reply = send(NoHttp.createStringRequest("http://127.0.0.1:" + closedPort + "/" + ApiUrls.LOGIN_PATH));

        Backend.waitFor(reply);
        assertSame(Looper.getMainLooper().getThread(), reply.thread);
        // The failure keeps its exception in the response and closes the dialog, as success does.
        assertNotNull(reply.failed.getException());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void projectListHoldsTheUsersProjectsFilteredAndPaged() throws Exception {
        // as the project spinners send it: the signed-in person as y01, a page of pageSize rows
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_PATH);
        // With pageSize 1, pageNum 2 returns only the second of P001's projects.
        request.add("actionType", "listAllProject");
        request.add("y01", "P001");
        request.add("pageSize", "1");
        request.add("pageNum", "2");
        Reply page2 = send(request);
        Backend.waitFor(page2);
        JSONArray rows = page2.json().getJSONArray("data");
        assertEquals(1, rows.length());
        assertEquals("滨江花园住宅", rows.getJSONObject(0).getString("y02"));

        Request<String> one = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.PROJECT_URL);
        one.add("actionType", "listAllProject");
        one.add("y01", "P002");
        one.add("lid", "PRJ002");
        // Asking for PRJ002 as P002 returns an empty data array instead of the project.
        Reply none = send(one);
        Backend.waitFor(none);
        assertEquals(0, none.json().getJSONArray("data").length());
    }
}
