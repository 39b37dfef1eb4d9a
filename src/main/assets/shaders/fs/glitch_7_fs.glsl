// Channels split by a pulsing amount: red by u_RatioRed, blue by u_RatioBlue times u_Amount.
// u_Speed how fast it pulses.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform vec2 u_Resolution;
uniform float u_Time;
uniform sampler2D u_Texture;
varying vec2 v_TexCoord;
uniform float u_Amount;
uniform float u_Speed;
uniform float u_RatioRed;
uniform float u_RatioBlue;

float rand(vec2 co) {
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

void main() {
    vec2 uv = v_TexCoord;
    float pulse = 0.5 + 0.5 * sin(u_Time * u_Speed * 6.2831853);
    float amount = u_Amount * pulse + u_Amount * 0.25 * rand(vec2(floor(u_Time * 20.0), uv.y));
    vec4 c = texture2D(u_Texture, uv);
    c.r = texture2D(u_Texture, uv + vec2(amount * u_RatioRed, 0.0)).r;
    c.b = texture2D(u_Texture, uv - vec2(amount * u_RatioBlue, 0.0)).b;
    gl_FragColor = c;
}
