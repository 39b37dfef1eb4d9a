package app.effect.command;

/**
 * Deferred endStroke. It holds only the target tool.
 */
public final class UnitCommand implements Runnable {
	private final EraserTool target;

	public UnitCommand(EraserTool target) {
		this.target = target;
	}

	@Override public final void run() {
		this.target.endStroke();
	}
}
