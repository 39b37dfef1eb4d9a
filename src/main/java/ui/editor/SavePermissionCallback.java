/*
 * Relays each boolean the listener receives straight to the presenter's onSaveResult, keeping no
 * state of its own beyond the presenter given at construction.
 */
package ui.editor;

import app.photo.core.listener.ValueChangedListener;

/**
 * Receives the storage-permission result; saving starts only when the value is true.
 */
public final class SavePermissionCallback implements ValueChangedListener {
   private final EditPresenter presenter;

   public SavePermissionCallback(EditPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onValueChanged(boolean value) {
      this.presenter.onSaveResult(value);
   }
}
