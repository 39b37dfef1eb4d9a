/*
 * Thread choices for an Event: none, main or GL.
 */
package app.event.core;

/**
 * NONE is the default for every Event whose thread is not set.
 */
public enum ThreadMode {
	NONE,
	MAIN,
	GL
}
