// Lines waver sideways, driven by the noise texture. u_Speed how fast, u_Amplitude how far.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform sampler2D u_NoiseTexture;
uniform float u_Speed;
uniform float u_Amplitude;

void main() {
    vec2 uv = v_TexCoord;
    float n = texture2D(u_NoiseTexture, vec2(u_Time * u_Speed * 0.1, uv.y)).r - 0.5;
    vec2 p = vec2(uv.x + n * u_Amplitude, uv.y);
    vec4 c = texture2D(u_Texture, p);
    c.r = texture2D(u_Texture, p + vec2(n * u_Amplitude * 0.5, 0.0)).r;
    gl_FragColor = c;
}
