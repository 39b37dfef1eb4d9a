/*
 * Describes each glitch family with three strings. For example, SECONDARY has folder vhs, group
 * label VHS, and item labels starting with V. The name field is separate from Enum.name(), which
 * returns SECONDARY.
 */
package app.glitch.effect;

/**
 * The glitch families, in list order. PRIMARY runs the glitch programs, SECONDARY the vhs
 * programs, DISTORT the distort programs. folder is the one under assets/glitchParams, name the
 * group's label and prefix the start of its items' labels.
 */
public enum GlitchType {
    PRIMARY("glitch", "Glitch", "G"),
    SECONDARY("vhs", "VHS", "V"),
    DISTORT("distort", "Distort", "D");

    public final String folder;
    public final String name;
    public final String prefix;

    GlitchType(String folder, String name, String prefix) {
        this.folder = folder;
        this.name = name;
        this.prefix = prefix;
    }
}
