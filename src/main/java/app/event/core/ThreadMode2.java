package app.event.core;

/**
 * NONE is the default for every Event whose thread is not set.
 */
public enum ThreadMode2 {
	NONE,
	MAIN,
	GL
}
