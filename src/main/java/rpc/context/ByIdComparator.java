package rpc.context;

import rpc.context.c1;

import java.util.Comparator;

public class ByIdComparator implements Comparator {
    public final c1 idExtractor;

    public ByIdComparator(c1 idExtractor) {
        this.idExtractor = idExtractor;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Ties on id fall back to the class name, so objects of different classes with equal ids
        // are not treated as equal.
        int idCompare = idExtractor.a(o1) -idExtractor.a(o2);
        if (idCompare != 0) {
            return idCompare;
        }
        return o1.getClass().getName().compareTo(o2.getClass().getName());
    }
}
