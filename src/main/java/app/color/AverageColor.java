package app.color;

/**
 * Mean colour of a sample, each channel in 0..1.
 */
public class AverageColor {
	public float red;
	public float green;
	public float blue;
}
