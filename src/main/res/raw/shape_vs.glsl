// Vertex shader of untextured shapes; fragment shaders read gl_FragCoord where they need a place.
attribute vec4 a_Position;
uniform mat4 u_ProjM;
uniform mat4 u_ModelM;

void main() {
    gl_Position = u_ProjM * u_ModelM * a_Position;
}
