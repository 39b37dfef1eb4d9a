// Shared vertex shader of every textured program: places the quad and hands on its texture
// coordinates.
attribute vec4 a_Position;
attribute vec2 a_TexCoord;
uniform mat4 u_ProjM;
uniform mat4 u_ModelM;
varying vec2 v_TexCoord;

void main() {
    v_TexCoord = a_TexCoord;
    gl_Position = u_ProjM * u_ModelM * a_Position;
}
