/*
 * Orders objects by the priority that the given accessor reports, lowest first, and breaks ties by
 * class name.
 */
package rpc.context;

import io.grpc.InternalServiceProviders;

import java.util.Comparator;

public class ByPriorityComparator implements Comparator {
    public final InternalServiceProviders.PriorityAccessor priorityAccessor;

    public ByPriorityComparator(InternalServiceProviders.PriorityAccessor priorityAccessor) {
        this.priorityAccessor = priorityAccessor;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Ties on priority fall back to the class name, so objects of different classes with equal priorities
        // are not treated as equal.
        int priorityDiff = priorityAccessor.getPriority(o1) -priorityAccessor.getPriority(o2);
        if (priorityDiff != 0) {
            return priorityDiff;
        }
        // Two objects of the same class with equal priority compare as 0, so a sorted set would
        // keep only one of them.
        return o1.getClass().getName().compareTo(o2.getClass().getName());
    }
}
