// Draws a (premultiplied) texture with an overall opacity.
precision mediump float;
uniform sampler2D u_Texture;
uniform float u_Opacity;
varying vec2 v_TexCoord;

void main() {
    gl_FragColor = texture2D(u_Texture, v_TexCoord) * u_Opacity;
}
