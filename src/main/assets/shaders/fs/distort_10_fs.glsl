// A wave of big pixels runs down the picture: u_Size the pixel size, u_Speed how fast.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform float u_Size;
uniform float u_Speed;

void main() {
    vec2 uv = v_TexCoord;
    float wave = 0.5 + 0.5 * sin(uv.y * 6.2831853 * 2.0 - u_Time * u_Speed);
    vec2 cell = max(vec2(1.0), vec2(u_Size * wave)) / u_Resolution;
    uv = (floor(uv / cell) + 0.5) * cell;
    gl_FragColor = texture2D(u_Texture, uv);
}
