/*
 * End-to-end Robolectric tests of the app's screens against ApiStub, an HTTP server started once
 * in this process on a free local port. Before each test, HOST is pointed at it and the in-memory
 * login is cleared; tests then drive screens through clicks and typed text. Helpers idle the main
 * looper so that replies posted by CommonHttpUtil are delivered, and they take started activities
 * one at a time. Because the server runs in-process, tests read sign-in codes and stored feedback
 * straight from its static collections.
 */
package com.WelraVex.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.*;

import com.WelraVex.common.CommonAppConfig;
import com.WelraVex.common.activity.AWebViewActivity;
import com.WelraVex.common.event.LoginSuccessEvent;
import com.WelraVex.common.utils.SpUtil;
import com.WelraVex.main.activity.*;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.routes.*;
import com.sun.net.httpserver.HttpServer;
import com.tm.bixinywd.view.activity.home.AppLoading;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import stubs.ApiStub;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The ApiStub server shared by every test in the class.
     */
    private static HttpServer sStandIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 takes any free port; signOut reads the real one back.
        sStandIn = ApiStub.start(0);
    }

    @Before
    public void signOut() {
        // Reset before each test because one test points HOST at port 9. Clearing with save false
        // empties only memory, so values saved through SpUtil can still be read.
        CommonAppConfig.HOST = "http://127.0.0.1:" + sStandIn.getAddress().getPort();
        CommonAppConfig.getInstance().setLoginInfo(null, null, false);
    }

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper each round so Handler posts from
     * CommonHttpUtil run. It fails with "timed out" when the deadline passes.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void awaitToast(String text) throws InterruptedException {
        await(() -> ShadowToast.showedToast(text));
    }

    /**
     * Takes the next recorded started-activity intent and checks its target class. When nothing
     * was started the intent is null and getComponent fails.
     */
    private static Intent next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds the screen from that intent so that its extras, such as firstLogin or url, reach the
     * activity.
     */
    private static Activity open(Class<? extends Activity> expected) {
        return Robolectric.buildActivity(expected, next(expected)).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Full phone login: requests a code, waits until ApiStub has recorded one, types it in, logs
     * in, then waits for the sign screen to finish.
     */
    private static void signIn(String phone) throws InterruptedException {
        SignPhoneActivity sign = Robolectric.setupActivity(SignPhoneActivity.class);
        type(sign, R.id.et_phone, phone);
        click(sign, R.id.btn_get_code);
        await(() -> ApiStub.CODES.containsKey(phone));
        type(sign, R.id.et_code, ApiStub.CODES.get(phone));
        click(sign, R.id.btn_login);
        await(sign::isFinishing);
    }

    @Test
    public void newInstallOpensLoginScreen() {
        // With no login, AppLoading must start ALoginActivity; the screen's text is only printed.
        Robolectric.setupActivity(AppLoading.class);
        Activity screen = open(ALoginActivity.class);
        System.out.println(screen.getClass().getName() + ": " + ShadowView.innerText(screen.getWindow().getDecorView()));
    }

    @Test
    public void savedLoginOutlivesRestartAndOpensMainScreen() {
        // Saving and then clearing memory mimics a restart, so AppLoading must find the saved pair
        // and open the main screen.
        CommonAppConfig.getInstance().setLoginInfo("10001", "token", true);
        CommonAppConfig.getInstance().setLoginInfo(null, null, false);
        Robolectric.setupActivity(AppLoading.class);
        next(AMainActivity.class);
    }

    @Test
    public void routeTablesLeadToActivitiesOfTheApp() throws Exception {
        Map<String, RouteMeta> atlas = new HashMap<>();
        // Loads the two generated ARouter group tables into one map.
        new ARouter$$Group$$main().loadInto(atlas);
        new ARouter$$Group$$app().loadInto(atlas);
        // There must be exactly five routes. Each path must equal its key in lowercase, each key
        // must start with "/<group>/", and each destination must be a manifest-declared activity
        // (getActivityInfo throws otherwise) that can be created.
        assertEquals(5, atlas.size());
        for (Map.Entry<String, RouteMeta> route : atlas.entrySet()) {
            RouteMeta meta = route.getValue();
            assertEquals(route.getKey().toLowerCase(), meta.getPath());
            assertTrue(route.getKey().startsWith("/" + meta.getGroup() + "/"));
            Class<? extends Activity> target = meta.getDestination().asSubclass(Activity.class);
            RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), target), 0);
            Robolectric.buildActivity(target).setup();
        }
    }

    @Test
    public void loginScreenPansOpensItsPagesAndClosesOnLoginSuccess() throws Exception {
        // With the Choreographer paused, animations advance only as idleFor moves the clock; five
        // 100 ms steps must leave the background moved up, with a negative translationY.
        ShadowChoreographer.setPaused(true);
        ALoginActivity login = Robolectric.setupActivity(ALoginActivity.class);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(login.findViewById(R.id.bg).getTranslationY() < 0);
        click(login, R.id.ll_phoneBtn);
        next(SignPhoneActivity.class);
        // Each link must start AWebViewActivity with the matching file under android_asset loaded.
        // That asset must also exist, since open throws when it is missing.
        int[] links = {R.id.btn_tip, R.id.tv_btn};
        String[] assets = {"user_protocol.html", "比心隐私政策.html"};
        for (int i = 0; i < links.length; i++) {
            click(login, links[i]);
            Activity web = open(AWebViewActivity.class);
            assertEquals("file:///android_asset/" + assets[i], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
            login.getAssets().open(assets[i]).close();
        }
        // Posting the event by hand must finish the login screen, which is what SignPhoneActivity
        // triggers after a login.
        EventBus.getDefault().post(new LoginSuccessEvent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneSignInLandsOnProfileThenMainWhichOpensAboutAndHomeWithTheNickname() throws Exception {
        ALoginActivity login = Robolectric.setupActivity(ALoginActivity.class);
        // For a new number, the login screen must close and a non-empty "txImUserSign" value must
        // be saved.
        signIn("13800000001");
        assertTrue(login.isFinishing() && !SpUtil.getInstance().getStringValue("txImUserSign").isEmpty());
        // The first login of a new user leads to NewUserInfoEditActivity. Saving a name must then
        // open main with the welcome toast.
        Activity edit = open(NewUserInfoEditActivity.class);
        type(edit, R.id.et_name, "小明");
        click(edit, R.id.btn_save);
        await(edit::isFinishing);
        Activity main = open(AMainActivity.class);
        assertTrue(ShadowToast.showedToast("欢迎加入，祝你玩得开心"));
        click(main, R.id.btn_about);
        next(AAbout.class);

        // The same number again is an existing user, so the next start is the main screen with
        // firstLogin false.
        signIn("13800000001");
        assertFalse(next(AMainActivity.class).getBooleanExtra("firstLogin", true));
        click(main, R.id.btn_home);
        Activity home = open(UserHomeActivity.class);
        // The home page must show the saved nickname, and "ID:" plus the uid held after login.
        await(() -> text(home, R.id.tv_name).equals("小明"));
        assertEquals("ID:" + CommonAppConfig.getInstance().getUid(), text(home, R.id.tv_id));
    }

    @Test
    public void refusalsShowTheReplyMessageAndStay() throws Exception {
        SignPhoneActivity sign = Robolectric.setupActivity(SignPhoneActivity.class);
        type(sign, R.id.et_phone, "13800000003");
        // Logging in before requesting a code: ApiStub has no code for the number, so it refuses
        // with its message and the screen stays open.
        click(sign, R.id.btn_login);
        awaitToast("验证码错误");
        assertFalse(sign.isFinishing());

        signIn("13800000003");
        Activity edit = Robolectric.setupActivity(NewUserInfoEditActivity.class);
        // Saving an empty name must show the server's refusal and keep the form open.
        click(edit, R.id.btn_save);
        awaitToast("请输入昵称");
        assertFalse(edit.isFinishing());

        // Nothing is expected to answer on port 9 of the local host, so the request fails and
        // CommonHttpUtil shows its failure toast.
        CommonAppConfig.HOST = "http://127.0.0.1:9";
        Robolectric.setupActivity(UserHomeActivity.class);
        awaitToast("网络请求失败");
    }

    @Test
    public void aboutShowsVersionOpensItsPagesAndSendsFeedback() throws Exception {
        AAbout about = Robolectric.setupActivity(AAbout.class);
        // Both version views are checked, each with its own prefix.
        assertEquals("V1.0.0", text(about, R.id.tv_version));
        assertEquals("版本1.0.0", text(about, R.id.version));
        // Check-update must show the version_latest string as a toast.
        click(about, R.id.btn_check_update);
        assertEquals(about.getString(R.string.version_latest), ShadowToast.getTextOfLatestToast());
        click(about, R.id.btn_user);
        click(about, R.id.btn_yinsi);
        // The exact asset URLs show that no uid or token was appended to these local pages.
        assertEquals("file:///android_asset/比心隐私政策.html", next(AWebViewActivity.class).getStringExtra("url"));
        assertEquals("file:///android_asset/user_protocol.html", next(AWebViewActivity.class).getStringExtra("url"));

        // Feedback needs a login, so the test signs in first. Empty text must be refused; real
        // text must be accepted, stored by ApiStub, and the screen closed.
        signIn("13800000004");
        click(about, R.id.btn_fankui);
        Activity feedback = open(AFeedBackAct.class);
        click(feedback, R.id.btn_submit);
        awaitToast("请输入反馈内容");
        type(feedback, R.id.et_content, "希望增加夜间模式");
        click(feedback, R.id.btn_submit);
        await(feedback::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功") && ApiStub.FEEDBACK.contains("希望增加夜间模式"));
    }
}
