/*
 * Mask categories with a display title and a short code; TEXT has an empty code and no GroupSpec
 * in MaskManager.
 */
package app.mask;

public enum MaskType {

	SHAPES("Shapes", "S"),
	GRADIENTS("Gradients", "G"),
	SPLASH("Splash", "SP"),
	BRUSH("Brush", "B"),
	TEXT("Text", "");

	MaskType(String title, String code) {
		this.title = title;
		this.code = code;
	}

	public String title;
	public String code;
}
