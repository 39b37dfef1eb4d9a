/*
 * One mask entry: its asset path, preview path, type and lock flag, which starts false and is set
 * by MaskManager.
 */
package app.mask;

public class MaskItem {

	public String maskPath;
	public String previewPath;
	public MaskType type;

	public boolean locked = false;

	public MaskItem(MaskType type, String maskPath, String previewPath) {
		this.type = type;
		this.maskPath = maskPath;
		this.previewPath = previewPath;
	}
}
