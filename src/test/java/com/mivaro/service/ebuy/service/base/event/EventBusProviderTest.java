package com.mivaro.service.ebuy.service.base.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.service.ebuy.service.base.SuningEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The event bus facade delivers posted events to the subscribers' onSuningEvent methods. */
@RunWith(RobolectricTestRunner.class)
public class EventBusProviderTest {
    public static class Page implements EventBusSubscriber {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onSuningEvent(UserEvent event) {
            seen.add("user" + event.getEventType());
        }

        @Override
        public void onSuningEvent(ExitAppEvent event) {
            seen.add("exit");
        }

        public void onSuningEvent(MessageEvent event) {
            seen.add("message" + event.numText);
        }
    }

    @Test
    public void postedEventsReachTheMatchingMethodsUntilUnregistered() {
        Page page = new Page();
        EventBusProvider.register(page);
        EventBusProvider.register(page);
        assertTrue(EventBusProvider.isRegistered(page));
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN));
        EventBusProvider.postEvent(new MessageEvent(2, "9+"));
        EventBusProvider.postEvent(new SuningEvent(7));
        EventBusProvider.postEvent(new ExitAppEvent());
        EventBusProvider.unregister(page);
        assertFalse(EventBusProvider.isRegistered(page));
        EventBusProvider.postEvent(new ExitAppEvent());
        assertEquals("[user0, message9+, exit]", page.seen.toString());
    }

    @Test
    public void stickyEventReachesALaterSubscriber() {
        EventBusProvider.postSticky(new MessageEvent(1, ""));
        Page page = new Page();
        EventBusProvider.registerSticky(page);
        EventBusProvider.unregister(page);
        EventBusProvider.removeAllStickyEvents();
        assertEquals("[message]", page.seen.toString());
    }
}
