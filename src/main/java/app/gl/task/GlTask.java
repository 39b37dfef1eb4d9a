/*
 * Declares a single no-argument unit of GL work; QuadMesh implements it by drawing itself.
 */
package app.gl.task;

/**
 * A piece of GL work run on the GL thread, e.g. inside Framebuffer.renderWith.
 */
public interface GlTask {
    void execute();
}
