/*
 * With the local user center selected, calls each notch, pay and analytics method on the Unity
 * bridge once. It checks that each call reaches the local SDK, which logs under the
 * "Initialization" tag a line made of a method name and its arguments in brackets. The log is
 * cleared after launch, so only these calls are compared, in call order.
 */
package com.braletor.engine_common.SdkImpl;

import static org.junit.Assert.assertEquals;

import com.braletor.GameHost;
import com.braletor.unityCall.UnityCallImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalAnalyticsTest {

    @Test
    public void notchPayAndAnalyticsCallsReachTheLocalSdk() {
        GameHost.useLocalUserCenter();
        GameHost host = new GameHost().launch();
        UnityCallImpl unity = host.unity;
        // Drops the lines logged during launch, so the list below starts with this test's first
        // call.
        ShadowLog.clear();

        // The local SDK answers the notch query with an empty string.
        assertEquals("", unity.getPhoneNotchInfo());
        unity.showPay("p1", "r1", "Hero", 600, "USD", 2, "key", "ext", 10, 3, 1, "o1");
        // Some names differ on the SDK side: stepStart and stepEnd log as startStep and
        // finishStep, and taskStart, taskProcessing and taskFinish as startTask, processingTask
        // and finishTask.
        unity.stepStart(1, "intro", 5);
        unity.stepEnd(2, "intro", 6);
        unity.accountAuthToGameTime();
        unity.taskStart(3, "quest", 1, 0, 7);
        unity.taskProcessing(4, "quest", 1, 1, 8, 50);
        unity.taskFinish(5, "quest", 1, 2, 9);
        // roleLogin and roleRegister pass all twelve arguments through in order, with numbers
        // printed in plain decimal.
        unity.roleLogin(1, "r1", "Hero", 10, 3, 1, 0, 0, 100, 600, "ext", 0);
        unity.roleRegister(2, "r2", "Hero", 1, 0, 0, 0, 0, 200, 0, "ext", 1);
        // The four pay calls share one argument layout, and only the seventh value (60 to 63) and
        // the ninth (c1 to c4) differ, so each logged line can be told apart.
        unity.payRequest(1, "r1", 10, 3, 600, "p1", 60, "USD", "c1", "ext", 0);
        unity.paySuccess(1, "r1", 10, 3, 600, "p1", 61, "USD", "c2", "ext", 0);
        unity.payFail(1, "r1", 10, 3, 600, "p1", 62, "USD", "c3", "ext", 0);
        unity.payCancel(1, "r1", 10, 3, 600, "p1", 63, "USD", "c4", "ext", 0);
        unity.alterCurrency(1, "r1", "Hero", 10, "party", 3, 1, 0, 0, 600, "gold", 50, "ext");
        unity.postCrashLog("crash");
        unity.postErrorLog("error");
        unity.operateFinal(2, "final");
        // customizeEvent and adCustomizeEvent each have a one-argument and a two-argument form,
        // and the JSON text is logged unchanged.
        unity.customizeEvent(7);
        unity.customizeEvent(8, "{\"a\":1}");
        unity.adCustomizeEvent(9);
        unity.adCustomizeEvent(10, "{\"b\":2}");

        List<String> received = new ArrayList<>();
        // Only the message text is kept, in the order it was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Initialization")) {
            received.add(item.msg);
        }
        // One expected line per call above, 22 in all, so an extra, missing or reordered SDK call
        // fails the comparison.
        assertEquals(Arrays.asList(
                "Initialization--getPhoneNotchInfo []",
                "Initialization--showPay [p1, r1, Hero, 600, USD, 2, key, ext, 10, 3, 1, o1]",
                "Initialization--startStep [1, intro, 5]",
                "Initialization--finishStep [2, intro, 6]",
                "Initialization--accountAuthToGameTime []",
                "Initialization--startTask [3, quest, 1, 0, 7]",
                "Initialization--processingTask [4, quest, 1, 1, 8, 50]",
                "Initialization--finishTask [5, quest, 1, 2, 9]",
                "Initialization--roleLogin [1, r1, Hero, 10, 3, 1, 0, 0, 100, 600, ext, 0]",
                "Initialization--roleRegister [2, r2, Hero, 1, 0, 0, 0, 0, 200, 0, ext, 1]",
                "Initialization--payRequest [1, r1, 10, 3, 600, p1, 60, USD, c1, ext, 0]",
                "Initialization--paySuccess [1, r1, 10, 3, 600, p1, 61, USD, c2, ext, 0]",
                "Initialization--payFail [1, r1, 10, 3, 600, p1, 62, USD, c3, ext, 0]",
                "Initialization--payCancel [1, r1, 10, 3, 600, p1, 63, USD, c4, ext, 0]",
                "Initialization--alterCurrency [1, r1, Hero, 10, party, 3, 1, 0, 0, 600, gold, 50, ext]",
                "Initialization--postCrashLog [crash]",
                "Initialization--postErrorLog [error]",
                "Initialization--operateFinal [2, final]",
                "Initialization--customizeEvent [7]",
                "Initialization--customizeEvent [8, {\"a\":1}]",
                "Initialization--adCustomizeEvent [9]",
                "Initialization--adCustomizeEvent [10, {\"b\":2}]"), received);
        host.server.stop();
    }
}
