package rpc.context;

import io.grpc.InternalServiceProviders;

import java.util.Comparator;

public class ByIdComparator implements Comparator {
    public final InternalServiceProviders.PriorityAccessor idExtractor;

    public ByIdComparator(InternalServiceProviders.PriorityAccessor idExtractor) {
        this.idExtractor = idExtractor;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Ties on id fall back to the class name, so objects of different classes with equal ids
        // are not treated as equal.
        int idCompare = idExtractor.getPriority(o1) -idExtractor.getPriority(o2);
        if (idCompare != 0) {
            return idCompare;
        }
        return o1.getClass().getName().compareTo(o2.getClass().getName());
    }
}
