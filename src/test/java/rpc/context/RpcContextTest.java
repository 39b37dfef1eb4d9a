/*
 * Plain JUnit tests, without Robolectric, for two gRPC helpers in this package. The first covers
 * Channelz registration, keyed by an object's InternalLogId number. The second covers
 * ByPriorityComparator, which sorts providers by priority. Instrumented is a minimal
 * InternalInstrumented that only carries a freshly allocated log id.
 */
package rpc.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.InternalInstrumented;
import io.grpc.InternalLogId;
import io.grpc.InternalServiceProviders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RpcContextTest {

    @Test
    public void channelzRegistersByLogId() {
        Instrumented channel = new Instrumented();
        // Registers into the shared INSTANCE map; the unregister at the end removes the entry so
        // that the singleton is left as it was.
        Channelz.register(Channelz.INSTANCE.sortedChannels, channel);
        long id = channel.getLogId().getId();
        // The map key is the numeric log id.
        assertSame(channel, Channelz.INSTANCE.sortedChannels.get(id));
        Channelz.unregister(Channelz.INSTANCE.sortedChannels, channel);
        assertFalse(Channelz.INSTANCE.sortedChannels.containsKey(id));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void comparatorOrdersByPriorityThenClassName() {
        InternalServiceProviders.PriorityAccessor<Object> byLength = new InternalServiceProviders.PriorityAccessor<Object>() {
            @Override
            public boolean isAvailable(Object o) {
                return true;
            }

            @Override
            public int getPriority(Object o) {
                // Priority is the text length: ccc is 3, bb 2, aa 2 and d 1.
                return o.toString().length();
            }
        };
        List<Object> items = new ArrayList<>(Arrays.asList("ccc", new StringBuilder("bb"), "aa", "d"));
        // Lower priority sorts first, so d (1) comes first and ccc (3) last. aa and bb tie at 2,
        // and java.lang.String sorts before java.lang.StringBuilder, so the string goes ahead of
        // the builder whatever their text.
        Collections.sort(items, new ByPriorityComparator(byLength));
        assertEquals("d", items.get(0));
        assertEquals("aa", items.get(1));
        assertTrue(items.get(2) instanceof StringBuilder);
        assertEquals("ccc", items.get(3));
    }

    static final class Instrumented implements InternalInstrumented<Object> {
        /**
         * Allocated with null details; each allocation gets a new id, so every Instrumented has
         * its own key.
         */
        final InternalLogId id = InternalLogId.allocate(Instrumented.class, null);

        @Override
        public InternalLogId getLogId() {
            return id;
        }

        @Override
        public ListenableFuture<Object> getStats() {
            return null;
        }
    }
}
