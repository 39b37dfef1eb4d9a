/*
 * Marker interface with no methods; ServiceComponent implements it.
 */
package app.di.module;

public interface Component {
}
