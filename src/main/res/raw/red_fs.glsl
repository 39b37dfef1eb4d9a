// Writes a brush stamp into the red channel of a mask: the stamp's coverage raised to u_Pow
// (softer edges for larger values) times u_Alpha.
precision mediump float;
uniform sampler2D u_Texture;
uniform float u_Alpha;
uniform float u_Pow;
varying vec2 v_TexCoord;

void main() {
    float value = pow(texture2D(u_Texture, v_TexCoord).a, u_Pow) * u_Alpha;
    gl_FragColor = vec4(value, 0.0, 0.0, value);
}
