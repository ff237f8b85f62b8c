/*
 * Robolectric tests that drive JoinMeetingActivity from its launcher intent through input checks,
 * joining, crash recovery, server selection and update checks. A local HttpServer, started once,
 * answers every request with reply, and held lets a test keep a request pending. Before each test,
 * the ServerManager and ConfDataContainer singletons are cleared by reflection, so state written
 * by keep or saveRoomNumAndNickname is reread when start builds the activity. Background work is
 * waited for with await, which polls, and idle, which runs queued main-looper tasks.
 */
package com.drabefen.fastmeetingcloud.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.login.*;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class JoinMeetingActivityTest {
    /**
     * Seventy characters, longer than both nickname limits checked below (20 and 63).
     */
    static final String LONG_NAME = new String(new char[70]).replace('\0', 'x');
    static volatile String reply; // of the local config center and update server; 404 when empty
    static volatile boolean held; // the replies, until released
    ActivityController<JoinMeetingActivity> controller;
    JoinMeetingActivity a;

    @BeforeClass
    public static void serve() throws Exception {
        // Port 8089 matches the default URL that EntranceConfigModel requests; a backlog of 0 asks
        // for the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        // Context "/" matches every path, so entrance and update requests get the same reply.
        server.createContext("/", x -> {
            while (held) Thread.yield();
            byte[] body = reply.getBytes();
            // A response length of 0 selects chunked encoding; a 404 makes URL.openStream throw,
            // so the client sees a failed request.
            x.sendResponseHeaders(body.length == 0 ? 404 : 200, 0);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
    }

    @Before
    public void reset() throws Exception {
        held = false;
        reply = "";
        // Relies on both classes naming their lazily built field "instance"; nulling it makes the
        // next getInstance reload from preferences.
        for (Class<?> singleton : new Class<?>[]{ServerManager.class, ConfDataContainer.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Also asserts that the launcher opens JoinMeetingActivity. setup runs create, start and
     * resume, and each call builds a new activity.
     */
    void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.drabefen.fastmeetingcloud");
        assertEquals(JoinMeetingActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(JoinMeetingActivity.class, launch).setup();
        a = controller.get();
    }

    TextView view(int id) {
        return a.findViewById(id);
    }

    /**
     * Returns the fields after input filters and watchers have run. type("", LONG_NAME) gives ","
     * plus the kept nickname, so the length minus 1 is the nickname's length.
     */
    String type(String room, String nickname) {
        view(R.id.meeting_room_number_edittext).setText(room);
        view(R.id.nick_name_edittext).setText(nickname);
        return fields();
    }

    String fields() {
        return view(R.id.meeting_room_number_edittext).getText() + "," + view(R.id.nick_name_edittext).getText();
    }

    Menu menu() {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    Intent started(Class<?> activity, String action) { // past the permission request
        Intent intent = shadowOf(a).getNextStartedActivity();
        if (intent != null && intent.getComponent() == null) {
            return started(activity, action);
        }
        // One string compares class and action together; started(null, null) expects "nullnull",
        // meaning nothing else was started.
        assertEquals(activity + action, intent == null ? "nullnull" : activity + intent.getAction());
        return intent;
    }

    /**
     * Finds a message logged under a tag, such as the events that reach the log under UmsAgent.
     */
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    /**
     * Runs queued main-looper tasks such as posted callbacks, and returns true so it can lead a
     * condition inside await.
     */
    static boolean idle() {
        shadowOf(getMainLooper()).idle();
        return true;
    }

    /**
     * Polls every 10 ms and fails after 500 tries, about 5 seconds.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 500);
            Thread.sleep(10);
        }
    }

    static void keep(int userLoginType, boolean setServerAddr) { // with the automatic server setting on
        LoginParam param = new LoginParam();
        // Marks the last session as not ended normally. With login type 1 or 2, the next start
        // then resumes that login, as recoversFromCrashByLastLoginType shows.
        param.exitNormalOnMeetingRoom = false;
        param.userLoginType = userLoginType;
        param.setServerAddr = setServerAddr;
        ConfConfig.getInstance().writeLoginParam(param);
        ServerManager.getInstance().setIsUserDefaultSetServer(true);
    }

    @Test
    public void opensFromLauncherAndLeadsToTheOtherScreens() {
        start();
        assertFalse(menu().findItem(R.id.tryout).isVisible() || view(R.id.btn_join_meeting).isEnabled());
        assertEquals(",", fields());
        // Requested permissions are joined in order, so CAMERA must come directly before
        // RECORD_AUDIO.
        assertTrue(String.join(",", shadowOf(a).getLastRequestedPermission().requestedPermissions)
                .contains("CAMERA,android.permission.RECORD_AUDIO"));
        assertTrue(logged("UmsAgent", "home_load"));
        view(R.id.btn_account_login).performClick();
        started(AccountLoginActivity.class, null);
        menu().performIdentifierAction(R.id.setting, 0);
        started(SettingActivity.class, null);
        menu().performIdentifierAction(R.id.tryout, 0);
        started(LoadingActivity.class, "INTENT_ACTION_TRYOUT_MEETING");
        assertTrue(logged("UmsAgent", "home_login") && logged("UmsAgent", "home_demo"));
    }

    @Test
    public void checksInput() {
        start();
        // One digit keeps join disabled; two digits with a nickname enable it.
        type("1", "Al");
        assertFalse(view(R.id.btn_join_meeting).isEnabled());
        // A nickname made of a space and an ideographic space counts as blank.
        type("12", " \u3000");
        assertFalse(view(R.id.btn_join_meeting).isEnabled());
        // The surrogate pair is removed, leaving "Al".
        assertEquals("12,Al", type("12", "A\uD83D\uDE00l"));
        assertTrue(view(R.id.btn_join_meeting).isEnabled());
        // With the built-in server, the nickname is cut to 20 characters.
        assertEquals(20, type("", LONG_NAME).length() - 1);
    }

    @Test
    public void joinsOnceOnlineAndShowsNetError() {
        keep(0, true);
        start();
        type("12345", "Alice");
        view(R.id.btn_join_meeting).performClick();
        // A second click right after the first is swallowed, so only one activity starts.
        view(R.id.btn_join_meeting).performClick();
        Intent intent = started(LoadingActivity.class, "INTENT_ACTION_JOIN_MEETING");
        started(null, null);
        // roomId is a long extra: 12345 and "Alice" concatenate to "12345Alice".
        assertEquals("12345Alice", intent.getLongExtra("roomId", 0) + intent.getStringExtra("nickname"));
        assertArrayEquals(new String[]{"12345", "Alice"}, LoginHelper.getRoomNumAndNickname());
        assertTrue(ConfConfig.getInstance().readLoginParam().exitNormalOnMeetingRoom && logged("UmsAgent", "home_join"));
        // Result code 1 shows no toast; 2001 shows netError.
        shadowOf(a).receiveResult(intent, 1, null);
        shadowOf(a).receiveResult(intent, 2001, null);
        assertEquals(a.getString(R.string.netError), ShadowToast.getTextOfLatestToast());
        // Advances the clock 2 seconds so the next click counts as a new one.
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // While offline, the click starts nothing and shows a second toast.
        view(R.id.btn_join_meeting).performClick();
        started(null, null);
        assertEquals(2, ShadowToast.shownToastCount()); // none for result 1
    }

    @Test
    public void refillsFieldsAndSetsNicknameLimitForTheServerKind() {
        ServerManager.getInstance().setIsUserSetServer(true);
        LoginHelper.saveRoomNumAndNickname("777", "Bob");
        ServerManager.getInstance().setIsUserSetServer(false);
        start();
        // The values were saved under the user-set kind, so the built-in kind finds nothing.
        assertEquals(",", fields());
        ServerManager.getInstance().setIsUserSetServer(true);
        // Switching kind and resuming refills the fields from the user_ keys.
        controller.pause().resume();
        assertEquals("777,Bob", fields());
        // With a user-set server, the nickname limit is 63.
        assertEquals(63, type("", LONG_NAME).length() - 1);
    }

    @Test
    public void recoversFromCrashByLastLoginType() {
        keep(1, true);
        start();
        // Login type 1 resumes through AccountLoginActivity.
        started(AccountLoginActivity.class, null);
        keep(2, true);
        LoginHelper.saveRoomNumAndNickname("12345", "Alice");
        start();
        // Login type 2 rejoins the saved room directly.
        assertEquals(12345, started(LoadingActivity.class, "INTENT_ACTION_JOIN_MEETING").getLongExtra("roomId", 0));
    }

    @Test
    public void setsDefaultServerOnResume() throws Exception {
        keep(0, true);
        start();
        assertTrue(ServerManager.getInstance().isCurFMServer() && ServerManager.getInstance().isUserDefaultServerSetting());
        for (String entrance : new String[]{"{server:'private'}", "", "{server:'public'}"}) { // "" fails
            reset();
            keep(0, false);
            reply = entrance;
            // Holds the reply until start returns, so the result comes back through the handler
            // afterwards.
            held = true;
            start();
            held = false;
            // Waits for the entrance result message (what 1); idle then lets the handler process
            // it.
            await(() -> a.handler.hasMessages(1));
            idle();
            assertEquals(entrance.contains("public") ? "[203.0.113.28:1089]" : "null", String.valueOf(
                    a.getSharedPreferences("server_config", 0).getStringSet("public_cloud_servers", null)));
            // Every outcome, failure included, ends with a user-set server and the automatic
            // setting off.
            assertFalse(ServerManager.getInstance().isCurFMServer() || ServerManager.getInstance().isUserDefaultServerSetting());
        }
    }

    @Test
    public void checksForUpdate() throws Exception {
        // A versionCode of 1 is not newer than the installed build under test.
        reply = "{versionCode:1,versionName:'1.1',description:'Faster',downloadUrl:'a'}";
        start();
        await(() -> idle() && logged("JoinMeetingActivity", "onCheckFail() errorCode=NO_NEW_VERSION"));
        // Version 2 is newer; holding the reply lets the test stop the activity first.
        reply = reply.replace(":1,", ":2,");
        held = true;
        start();
        // Stopping while the request is pending leads to checkCanceled and no dialog.
        controller.pause().stop();
        held = false;
        await(() -> idle() && logged("JoinMeetingActivity", "checkCanceled()"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        start();
        // A fresh start with the reply released shows the update dialog.
        await(() -> idle() && ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("1.1,Faster", dialog.getTitle() + "," + dialog.getMessage());
    }
}
