// Each row shifts sideways by a wave of u_SFT.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform float u_SFT;

void main() {
    vec2 uv = v_TexCoord;
    uv.x += sin(uv.y * 25.0 + u_Time * 4.0) * u_SFT * (0.5 + 0.5 * sin(uv.y * 3.0 - u_Time));
    gl_FragColor = texture2D(u_Texture, uv);
}
