/*
 * Compiles GLSL shaders from raw resources or asset folders into a map from shader name to GL
 * shader id, then links named programs from pairs of those ids. loadAll() compiles the vertex and
 * fragment shaders listed in two raw list resources, then builds a fixed set of programs.
 * addProgram() looks shaders up by name, so every shader a program names must be compiled first.
 * Both maps are public and shared with callers, and a later shader or program with the same name
 * replaces the earlier one.
 */
package app.gl;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.Log;

import com.norvero.glitchy.R;
import app.shader.ShaderCompiler;
import b.d.a.b.a0.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ShaderLibrary {
    /**
     * Programs keyed by the name given to addProgram(), such as "overlay".
     */
    public HashMap<String, ShaderProgram> programs = new HashMap<>();
    public HashMap<String, Integer> shaderIds = new HashMap<>();

    public void loadAll(Context context) {
        loadRawShader(context, GLES20.GL_VERTEX_SHADER, R.raw.vertex_shaders_core);
        loadRawShader(context, GLES20.GL_FRAGMENT_SHADER, R.raw.fragment_shaders_core);

        // Attribute and uniform names must match the shader sources; names that are not found
        // still get a location of -1 in ShaderProgram.
        addProgram("shapeTexturing", "textured_shape_vs", "textured_shape_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Texture", "u_Opacity"});
        addProgram("fastBlur", "shape_vs", "fast_blur_fs", new String[]{"a_Position"}, new String[]{"u_ProjM", "u_ModelM", "u_Texture", "u_Resolution", "u_Direction", "u_Type"});
        addProgram("overlay", "textured_shape_vs", "overlay_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Mask", "u_InterMask", "u_ApplyInterMask", "u_Restore", "u_InterMaskAlpha", "u_Color"});
        addProgram("eraserMaskApply", "textured_shape_vs", "eraser_mask_apply_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Image", "u_Mask", "u_InterMask", "u_ApplyInterMask", "u_Restore", "u_InterMaskAlpha"});
        addProgram("red", "textured_shape_vs", "red_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_Texture", "u_Alpha", "u_Pow"});
        addProgram("solidEraserBrush", "shape_vs", "solid_eraser_brush_fs", new String[]{"a_Position"}, new String[]{"u_ProjM", "u_ModelM"});
        addProgram("transparentBG", "shape_vs", "transparent_bg_fs", new String[]{"a_Position"}, new String[]{"u_ProjM", "u_ModelM", "u_Resolution", "u_Scale"});
        addProgram("maskMerge", "textured_shape_vs", "mask_merge_fs", new String[]{"a_Position", "a_TexCoord"}, new String[]{"u_ProjM", "u_ModelM", "u_SrcMask", "u_DstMask"});
    }

    // Each line of the list resource is the name of a raw shader resource to compile.
    public void loadRawShader(Context context, int type, int sourceList) {
        Resources resources = context.getResources();
        InputStream inputStream = resources.openRawResource(sourceList);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        String name;
        try {
            while ((name = reader.readLine()) != null) {
                // Resolves the listed name to a raw resource id in this app's package; Android
                // returns 0 when no such resource exists.
                int id = resources.getIdentifier(name, "raw", context.getPackageName());
                String src = Utils.readRawText(context, id);
                int shaderId = ShaderCompiler.compileShader(type, src);
                Log.d("e", name);

                // The key is the line exactly as read, so addProgram() names such as
                // "textured_shape_vs" must match the list entries.
                shaderIds.put(name, shaderId);
            }
        } catch (IOException e) {
            // An IOException stops the loop, so lines after the failure are never compiled; the
            // finally block still closes the reader.
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadAssetShaders(Context context, int type, String folder) {
        try {
            // Sub-folders are searched through the catch below, and every file goes into one flat
            // map, so equal names in different folders overwrite each other.
            String[] files = context.getAssets().list(folder);
            InputStream inputStream;
            int shaderId;
            for (int i = 0; i < files.length; i++) {
                String name = files[i];

                Log.d("e", name);
                try {
                    inputStream = context.getAssets().open(folder + "/" + name);
                    byte[] buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    inputStream.close();
                    String src = new String(buffer);
                    shaderId = ShaderCompiler.compileShader(type, src);
                    // The key drops every ".glsl" in the name; for example,
                    // "blur/fast_blur_fs.glsl" is stored as "fast_blur_fs".
                    shaderIds.put(name.replace(".glsl", ""), shaderId);
                } catch (IOException e) {
                    // Entries that cannot be opened as files are treated as sub-folders.
                    loadAssetShaders(context, type, folder + "/" + name);
                }

            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    public void addProgram(String name, String vertexShader, String fragmentShader, String[] attribs, String[] uniforms) {
        // shaderIds.get returns an Integer that is unboxed here, so a name that was never loaded
        // throws NullPointerException.
        ShaderProgram program = new ShaderProgram(shaderIds.get(vertexShader), shaderIds.get(fragmentShader), attribs, uniforms);
        programs.put(name, program);
    }
}
