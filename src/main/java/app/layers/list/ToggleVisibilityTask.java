/*
 * Holds only the presenter; the layer flipped is whichever menuPosition names when run executes,
 * which toggleVisibility sets just before enqueueing.
 */
package app.layers.list;

/**
 * GL task of the layer context menu: runs presenter.toggleLayerVisibility() for the menu's layer.
 */
public final class ToggleVisibilityTask implements Runnable {
  private final LayerListPresenter presenter;

  public ToggleVisibilityTask(LayerListPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    presenter.toggleLayerVisibility();
  }
}
