/*
 * Keeps a process-wide registry, INSTANCE, of gRPC InternalInstrumented objects in maps keyed by
 * their log id: channels in a sorted map, servers and sockets in hash maps. Every map is
 * concurrent, so threads can register and remove entries without outside locking. The static
 * register and unregister helpers take the target map and derive the key from the object itself.
 * SecurityInfo reads the cipher suite and certificates of a TLS session and logs at FINE when peer
 * certificates cannot be had.
 */
package rpc.context;

import io.grpc.InternalInstrumented;

import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class Channelz {
    public static final Logger LOGGER = Logger.getLogger(Channelz.class.getName());
    public static final Channelz INSTANCE = new Channelz();
    /**
     * A ConcurrentSkipListMap keeps channels in ascending id order for iteration.
     */
    public final ConcurrentNavigableMap<Long, InternalInstrumented<Object>> sortedChannels;
    public final ConcurrentMap<Long, InternalInstrumented<Object>> servers;
    public final ConcurrentMap<Long, InternalInstrumented<Object>> sockets;

    public static final class SecurityInfo {

        /**
         * getPeerCertificates throws SSLPeerUnverifiedException when the peer was not
         * authenticated; that is caught and logged, so construction still completes.
         */
        public SecurityInfo(SSLSession sSLSession) {
            String cipherSuite = sSLSession.getCipherSuite();
            Certificate[] localCertificates = sSLSession.getLocalCertificates();
            if (localCertificates != null) {
                Certificate certificate = localCertificates[0];
            }
            try {
                Certificate[] peerCertificates = sSLSession.getPeerCertificates();
                if (peerCertificates != null) {
                    Certificate certificate2 = peerCertificates[0];
                }
            } catch (SSLPeerUnverifiedException e) {
                // FINE level, so this shows only when the logger is enabled for fine-grained
                // output.
                Channelz.LOGGER.log(Level.FINE, String.format("Peer cert not available for peerHost=%s", new Object[]{sSLSession.getPeerHost()}), e);
            }
        }
    }

    public static final class SecurityHolder {

        public SecurityHolder(SecurityInfo securityInfo) {
            // A null SecurityInfo is rejected: throw null raises a NullPointerException.
            if (securityInfo == null) {
                throw  null;
            }
        }
    }

    public Channelz() {
        new ConcurrentSkipListMap<>();
        this.sortedChannels = new ConcurrentSkipListMap<>();
        this.servers = new ConcurrentHashMap<>();
        this.sockets = new ConcurrentHashMap<>();
        new ConcurrentHashMap();
    }


    /**
     * The key is the long from t.getLogId().getId(), and an existing entry with the same key is replaced.
     */
    public static <T extends InternalInstrumented<?>> void register(Map<Long, T> map, T t) {
        InternalInstrumented instrumented = (InternalInstrumented) map.put(Long.valueOf(t.getLogId().getId()), t);
    }

    /**
     * Removes by the same key as register, so t.getLogId().getId() must give the same value it gave then.
     */
    public static <T extends InternalInstrumented<?>> void unregister(Map<Long, T> map, T t) {
        InternalInstrumented instrumented = (InternalInstrumented<?>) map.remove(Long.valueOf(t.getLogId().getId()));
    }
}
