/*
 * Collects every .glsl file under the two shader folders, runs glslangValidator on each one as its
 * own process, and fails once with the output of every shader that did not compile. The stage
 * comes from the name only: a name ending in _vs is checked as a vertex shader, and any other name
 * is checked as a fragment shader.
 */
package app.gl;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Every shader source (res/raw and assets/shaders) compiles as GLSL ES under glslangValidator,
 * as a vertex shader when its name ends in _vs and as a fragment shader when it ends in _fs.
 */
public class ShaderCompileTest {

    @Test
    public void everyShaderCompiles() throws Exception {
        List<File> shaders = new ArrayList<>();
        collect(new File("src/main/res/raw"), shaders);
        collect(new File("src/main/assets/shaders"), shaders);
        // A missing folder adds nothing, so this count guard stops a wrong working directory from
        // passing with no shaders checked.
        assertTrue("no shaders found", shaders.size() > 40);

        StringBuilder failures = new StringBuilder();
        for (File shader : shaders) {
            String name = shader.getName().replace(".glsl", "");
            String stage = name.endsWith("_vs") ? "vert" : "frag";
            Process p = new ProcessBuilder("glslangValidator", "-S", stage, shader.getPath())
                    .redirectErrorStream(true).start();
            // All output is read before waitFor, so the child cannot block on a full pipe.
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                failures.append(shader.getPath()).append(":\n").append(out).append('\n');
            }
        }
        assertTrue(failures.toString(), failures.length() == 0);
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing folder or for a plain file.
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) collect(f, out);
            else if (f.getName().endsWith(".glsl")) out.add(f);
        }
    }
}
