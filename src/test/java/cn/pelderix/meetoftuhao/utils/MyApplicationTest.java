/*
 * Checks that the app's runner brings up MyApplication's main-process setup. It also checks
 * MyApplication's activity stack: a created LoadingActivity must be finished by
 * finishOtherActivities.
 */
package cn.pelderix.meetoftuhao.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.module.base.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The application comes up as the launcher starts it, and the screens it creates join its
 * activity stack.
 */
@RunWith(AppTestRunner.class)
public class MyApplicationTest {

    @Test
    public void appStartsAndLoadingScreenJoinsTheStack() {
        // The main-process setup ran: instance and screen info are set.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertNotNull(MyApplication.screenInfo);

        // create() alone is enough for the screen to join the stack; it is neither started nor
        // resumed.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).create().get();

        // LoadingActivity is not one of the kept tab screens, so it is finished.
        MyApplication.finishOtherActivities();
        assertTrue(loading.isFinishing());
    }
}
