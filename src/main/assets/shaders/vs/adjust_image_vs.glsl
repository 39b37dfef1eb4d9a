#version 300 es
// Vertex shader of the adjust program: places the quad and hands on its texture coordinates.
in vec4 a_Position;
in vec2 a_TexCoord;
uniform mat4 u_ProjM;
uniform mat4 u_ModelM;
out vec2 v_TexCoord;

void main() {
    v_TexCoord = a_TexCoord;
    gl_Position = u_ProjM * u_ModelM * a_Position;
}
