package rpc.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.Attributes;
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
    public void attributeKeysBuilderAndLookups() {
        Attributes.Key<String> name = Attributes.Key.create("name");
        Attributes.Key<String> other = Attributes.Key.create("name");
        Attributes base = Attributes.newBuilder().set(name, "a").build();
        Attributes both = base.toBuilder().set(other, "b").build();
        assertEquals("a", both.get(name));
        assertEquals("b", both.get(other));
        assertNull(base.get(other));
        assertSame(base, base.toBuilder().build());
        assertEquals(base, Attributes.newBuilder().set(name, "a").build());
        assertFalse(base.equals(Attributes.newBuilder().set(name, "z").build()));
        assertEquals(base.hashCode(), Attributes.newBuilder().set(name, "a").build().hashCode());
    }

    @Test
    public void channelzRegistersByLogId() {
        Instrumented channel = new Instrumented();
        Channelz.register(Channelz.INSTANCE.sortedChannels, channel);
        long id = channel.getLogId().getId();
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
                return o.toString().length();
            }
        };
        List<Object> items = new ArrayList<>(Arrays.asList("ccc", new StringBuilder("bb"), "aa", "d"));
        Collections.sort(items, new ByPriorityComparator(byLength));
        assertEquals("d", items.get(0));
        assertEquals("aa", items.get(1));
        assertTrue(items.get(2) instanceof StringBuilder);
        assertEquals("ccc", items.get(3));
    }

    static final class Instrumented implements InternalInstrumented<Object> {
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
