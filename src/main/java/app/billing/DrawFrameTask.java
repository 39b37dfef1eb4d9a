/*
 * Captures the arguments of one frame draw so the draw can run later as a GlTask. execute hands
 * the canvas, mask texture, brush state, brush point and brush texture unchanged to the document's
 * drawFrame. All fields are final, so the draw uses exactly the values given at construction.
 */
package app.billing;

import app.core.brush.BrushState;
import app.core.brush.ImageCanvas;
import app.gl.Texture;
import app.gl.task.GlTask;
import app.core.image.BrushPoint;

public final class DrawFrameTask implements GlTask {
    private final EditorDocument session;
    private final ImageCanvas target;
    private final Texture maskTexture;
    private final BrushState state;
    private final BrushPoint position;
    private final Texture brushTexture;

    public DrawFrameTask(EditorDocument session, ImageCanvas target, Texture maskTexture, BrushState state, BrushPoint position, Texture brushTexture) {
        this.session = session;
        this.target = target;
        this.maskTexture = maskTexture;
        this.state = state;
        this.position = position;
        this.brushTexture = brushTexture;
    }

    @Override
    public final void execute() {
        this.session.drawFrame(this.target, this.maskTexture, this.state, this.position, this.brushTexture);
    }
}
