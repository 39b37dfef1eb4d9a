/*
 * Single-method contract for obtaining a Context; ContextComponent implements it.
 */
package app.di.module;

import android.content.Context;

public interface ContextSupplier {

    Context getContext();
}
