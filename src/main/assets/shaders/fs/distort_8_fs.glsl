// Ripples from the centre: u_Amount strength, u_Speed how fast they run, u_Coeff1 ring count.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform float u_Speed;
uniform float u_Amount;
uniform float u_Coeff1;

void main() {
    vec2 d = v_TexCoord - 0.5;
    float len = length(d * u_Resolution) / max(u_Resolution.x, u_Resolution.y);
    float wave = sin(len * max(u_Coeff1, 1.0) * 6.2831853 - u_Time * u_Speed);
    vec2 uv = v_TexCoord + (len > 0.0 ? normalize(d) : vec2(0.0)) * wave * u_Amount;
    gl_FragColor = texture2D(u_Texture, uv);
}
