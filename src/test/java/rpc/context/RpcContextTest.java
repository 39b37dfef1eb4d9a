package rpc.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
    public void contextKeysBuilderAndLookups() {
        Context2.Key<String> name = new Context2.Key<>("name");
        Context2.Key<String> other = new Context2.Key<>("name");
        Context2 base = Context2.newBuilder().withValue(name, "a").build();
        Context2 both = base.toBuilder().withValue(other, "b").build();
        assertEquals("a", both.get(name));
        assertEquals("b", both.get(other));
        assertNull(base.get(other));
        assertSame(base, base.toBuilder().build());
        assertEquals(base, Context2.newBuilder().withValue(name, "a").build());
        assertFalse(base.equals(Context2.newBuilder().withValue(name, "z").build()));
        assertEquals(base.hashCode(), Context2.newBuilder().withValue(name, "a").build().hashCode());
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
