package app;

import app.billing.EditorDocument;
import app.core.brush.BrushState;

/**
 * Makes the thumbnails of the session's layers.
 */
public interface ImageLoader {
	/**
	 * GL thread.
	 */
	void load(EditorDocument session, BrushState layer);
}
