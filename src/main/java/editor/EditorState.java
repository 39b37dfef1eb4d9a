/*
 * Copies the document's brushState reference at construction, and a null document gives a null
 * selectedLayer. A later reassignment of document.brushState is not seen.
 */
package editor;

import app.billing.EditorDocument;
import app.core.brush.BrushState;

/** What the editor has selected when a tool opens. */
public class EditorState {
    public BrushState selectedLayer;

    public EditorState(EditorDocument document) {
        selectedLayer = document == null ? null : document.brushState;
    }
}
