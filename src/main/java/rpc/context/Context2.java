package rpc.context;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Values are never changed in place. Adding values always goes through Builder, which builds a new
 * map.
 */
public final class Context2 {

    public static final Context2 EMPTY = new Context2(Collections.emptyMap());
    public final Map<Key<?>, Object> values;

    /**
     * equals is not overridden, so keys match by identity. Two keys with the same name are
     * different keys. The name is used only by toString.
     */
    public static final class Key<T> {

        public final String name;

        public Key(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    public static final class Builder {

        public Context2 context;
        public Map<Key<?>, Object> newValues;

        public Builder(Context2 context) {
            this.context = context;
        }

        public <T> Builder withValue(Key<T> key, T t) {
            if (this.newValues == null) {
                this.newValues = new IdentityHashMap(1);
            }
            this.newValues.put(key, t);
            return this;
        }

        /**
         * Values given to withValue replace earlier ones for the same key, and the existing
         * context's map is left as is. With no withValue calls, the same instance comes back.
         */
        public Context2 build() {
            Map<Key<?>, Object> map = this.newValues;
            if (map != null) {
                for (Map.Entry<Key<?>, Object> entry : this.context.values.entrySet()) {
                    if (!map.containsKey(entry.getKey())) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                }
                this.context = new Context2(map);
                this.newValues = null;
            }
            return this.context;
        }
    }

    public Context2(Map<Key<?>, Object> map) {
        this.values = map;
    }

    public static Builder newBuilder() {
        return new Builder(EMPTY);
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Returns null for a key that is absent. The unchecked cast relies on withValue having stored
     * a T.
     */
    public <T> T get(Key<T> key) {
        return (T) this.values.get(key);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Context2.class != obj.getClass()) {
            return false;
        }
        Context2 other = (Context2) obj;
        if (this.values.size() != other.values.size()) {
            return false;
        }
        for (Map.Entry<Key<?>, Object> entry : this.values.entrySet()) {
            if (!other.values.containsKey(entry.getKey())) {
                return false;
            }
            if (!b.d.a.b.a0.Utils.equal(entry.getValue(), other.values.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The per-entry hashes are summed, so the result does not depend on iteration order, which
        // matches the order-free equals.
        int hash = 0;
        for (Map.Entry<Key<?>, Object> entry : this.values.entrySet()) {
            hash += Arrays.hashCode(new Object[]{entry.getKey(), entry.getValue()});
        }
        return hash;
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
