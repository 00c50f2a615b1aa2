/*
 * Tests shared services of the common library. It covers how UriUtil picks the environment, and
 * how CommonMethodRouterUtil falls back when host method routes are missing or return the wrong
 * type. It also covers how SessionLifeCallback keeps or renews the session id around time in the
 * background, how AgentInfoVo survives a Parcel and Java serialization, and the header and
 * lenient-JSON helpers. Router registrations and UriUtil.sEnvType are static, so the tests clear
 * what they rely on. Background time is simulated by shifting the callback's recorded stop time
 * back through reflection instead of sleeping.
 */
package com.cydetec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Parcel;

import com.cydetec.common.base.MyLifecycleCallback;
import com.cydetec.common.base.model.AgentInfoVo;
import com.cydetec.common.base.model.MarkInfo;
import com.cydetec.common.base.model.PushSettingVo;
import com.cydetec.common.bus.CommonMethodRouterUtil;
import com.cydetec.common.bus.MethodRouterUri;
import com.cydetec.common.service.SessionLifeCallback;
import com.cydetec.router2.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonServicesTest {

    @Test
    public void envComesFromTheHostUnlessOneWasSaved() {
        // The host route reports QA. Setting sEnvType to -1 clears the value held in memory, so
        // the next check has to look the environment up again; QA counts as debug but not as dev
        // or release.
        Router.registerMethod(MethodRouterUri.Main.GET_ENV_TYPE, params -> UriUtil.ENV_QA);
        UriUtil.sEnvType = -1;
        assertTrue(UriUtil.isDebug());
        assertFalse(UriUtil.isDev());
        assertFalse(UriUtil.isRelease());

        // setEnvType saves RELEASE. Once the in-memory value is cleared again, the saved value
        // must win over the host route, which still answers QA.
        UriUtil.setEnvType(UriUtil.ENV_RELEASE);
        UriUtil.sEnvType = -1;
        assertTrue(UriUtil.isRelease());
        // Removes the route so that later tests see no host environment.
        Router.registerMethod(MethodRouterUri.Main.GET_ENV_TYPE, null);
    }

    @Test
    public void hostMethodRoutesFallBackToDefaults() {
        // With no login route and no env route, the util is expected to answer not logged in and
        // -1.
        Router.registerMethod(MethodRouterUri.Login.IS_LOGIN, null);
        Router.registerMethod(MethodRouterUri.Main.GET_ENV_TYPE, null);
        // The agent-info route returns JSON text, which is parsed into an AgentInfoVo.
        Router.registerMethod(MethodRouterUri.Login.GET_AGENT_INFO, params -> "{\"id\":\"1001\",\"cityName\":\"Qingdao\"}");
        assertFalse(CommonMethodRouterUtil.isLogin());
        assertEquals(-1, CommonMethodRouterUtil.getEnvType());
        assertEquals("Qingdao", CommonMethodRouterUtil.getAgentInfo().cityName);
        // A route that returns something other than JSON text is expected to give null rather than
        // throw.
        Router.registerMethod(MethodRouterUri.Login.GET_AGENT_INFO, params -> 42);
        assertNull(CommonMethodRouterUtil.getAgentInfo());
    }

    @Test
    public void sessionIdIsRenewedAfterMoreThanThirtySecondsInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(MyLifecycleCallback.getInstance());
        // setup brings the activity to resumed, which makes it the callback's top activity.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(controller.get(), MyLifecycleCallback.getInstance().getTopActivity());
        // The id is read here through NetHeaderDataUtil and later through SessionLifeCallback, so
        // both must give the same session id.
        String ssid = NetHeaderDataUtil.getSSID();

        // A stop followed at once by a restart is a short stay in the background, so the id must
        // stay the same.
        controller.pause().stop();
        controller.restart().resume();
        assertEquals(ssid, SessionLifeCallback.INSTANCE.getSSID());

        controller.pause().stop();
        // Ageing the stop by 32 s makes the background stay longer than the 30 s in the test name,
        // so the restart must issue a new id.
        ageLastStop(32);
        controller.restart();
        assertNotEquals(ssid, SessionLifeCallback.INSTANCE.getSSID());
        app.unregisterActivityLifecycleCallbacks(MyLifecycleCallback.getInstance());
    }

    @Test
    public void sessionIdStaysWhileTheUserMovesBetweenScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(MyLifecycleCallback.getInstance());
        // The second screen starts after the first pauses and before it stops, as when one
        // activity opens another.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class);
        String ssid = SessionLifeCallback.INSTANCE.getSSID();
        first.pause();
        second.setup();
        first.stop();
        // the user stays 32 s on the second screen, then opens a third
        ageLastStop(32);
        // The aged stop lies 32 s back, but a screen stayed in the foreground the whole time, so
        // opening a third screen must keep the id.
        second.pause();
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(ssid, SessionLifeCallback.INSTANCE.getSSID());
        app.unregisterActivityLifecycleCallbacks(MyLifecycleCallback.getInstance());
    }

    /** Moves the recorded stop, if any, seconds into the past (the callback reads System.nanoTime). */
    private static void ageLastStop(int seconds) throws Exception {
        // stopNt is private, so it is read and written by reflection. The value -1 means no stop
        // is recorded, and that value is left unchanged.
        Field stopNt = SessionLifeCallback.class.getDeclaredField("stopNt");
        stopNt.setAccessible(true);
        long stop = stopNt.getLong(SessionLifeCallback.INSTANCE);
        if (stop != -1) {
            // For example, a stop recorded at 100 s of nanoTime becomes 68 s, so the next start
            // sees 32 s elapsed.
            stopNt.setLong(SessionLifeCallback.INSTANCE, stop - TimeUnit.SECONDS.toNanos(seconds));
        }
    }

    @Test
    public void agentInfoSurvivesAParcelAndJavaSerialization() throws Exception {
        AgentInfoVo agent = new AgentInfoVo();
        agent.id = "1001";
        agent.cityCode = "370200";
        agent.cityName = "Qingdao";
        agent.isAccompany = true;
        // A negative isOnline and a nested PushSettingVo check that negative ints and nested
        // objects survive the parcel.
        agent.isOnline = -1;
        agent.setting = new PushSettingVo();
        agent.setting.replyContent = "busy";
        agent.battleTeamStatus = AgentInfoVo.BATTLE_TEAM_ALREADY_IN;
        agent.officeAddress = "Room 1";
        Parcel parcel = Parcel.obtain();
        agent.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the start.
        parcel.setDataPosition(0);
        AgentInfoVo copy = AgentInfoVo.CREATOR.createFromParcel(parcel);
        assertEquals("370200", copy.cityCode);
        assertEquals("Qingdao", copy.cityName);
        assertTrue(copy.isAccompany);
        assertEquals(-1, copy.isOnline);
        assertEquals("busy", copy.setting.replyContent);
        assertEquals(AgentInfoVo.BATTLE_TEAM_ALREADY_IN, copy.battleTeamStatus);
        assertEquals("Room 1", copy.officeAddress);

        // storeInfo, markInfo and houseSurvey are set after the parcel round trip, so only Java
        // serialization is checked for them. StoreInfo and HouseBean are inner classes and need an
        // enclosing agent to be created.
        agent.storeInfo = agent.new StoreInfo();
        agent.storeInfo.url = "https://store.test";
        agent.markInfo = new MarkInfo();
        agent.markInfo.name = "North";
        agent.houseSurvey = agent.new HouseBean();
        agent.houseSurvey.roomCnt = "3";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(agent);
        copy = (AgentInfoVo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("https://store.test", copy.storeInfo.url);
        assertEquals("North", copy.markInfo.name);
        assertEquals("3", copy.houseSurvey.roomCnt);
    }

    @Test
    public void headerValuesAndLenientJson() {
        // The user agent is expected to start with the same prefix the collector test checks.
        assertTrue(NetHeaderDataUtil.getUserAgent().startsWith("ALLIANCE/"));
        // Unquoted keys, single quotes and surrounding blanks are accepted. Broken JSON gives null
        // instead of an exception.
        assertEquals("Qingdao", GsonUtils.getData(" {cityName:'Qingdao'} ", AgentInfoVo.class).cityName);
        assertNull(GsonUtils.getData("{", AgentInfoVo.class));
    }
}
