package app.billing;

import app.core.brush.BrushState;
import app.core.brush.ImageCanvas;
import app.gl.Texture;
import app.gl.task.GlTask;
import app.core.image.BrushPoint;

/**
 * Captures everything drawFrame needs at the time it is queued, so later changes to the
 * presenter's fields don't affect this frame.
 */
public final class DrawFrameTask implements GlTask {
    private final EditorDocument session;
    private final ImageCanvas shaderGroup;
    private final Texture maskTexture;
    private final BrushState effect;
    private final BrushPoint layer;
    private final Texture brushTexture;

    public DrawFrameTask(EditorDocument editorDocument, ImageCanvas shaderGroup, Texture maskTexture, BrushState brushState, BrushPoint brushPoint, Texture texture) {
        this.session = editorDocument;
        this.shaderGroup = shaderGroup;
        this.maskTexture = maskTexture;
        this.effect = brushState;
        this.layer = brushPoint;
        this.brushTexture = texture;
    }

    @Override
    public final void execute() {
        // Passes references, not copies, so changes made to those objects before this runs still
        // show.
        this.session.drawFrame(this.shaderGroup, this.maskTexture, this.effect, this.layer, this.brushTexture);
    }
}
