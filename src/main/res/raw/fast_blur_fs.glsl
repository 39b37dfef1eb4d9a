// One pass of a separable blur along u_Direction (in pixels). u_Type 0 takes nine taps, any other
// value five.
precision mediump float;
uniform sampler2D u_Texture;
uniform vec2 u_Resolution;
uniform vec2 u_Direction;
uniform int u_Type;

void main() {
    vec2 uv = gl_FragCoord.xy / u_Resolution;
    vec2 step = u_Direction / u_Resolution;
    vec4 color;
    if (u_Type == 0) {
        color = texture2D(u_Texture, uv) * 0.2270270270;
        color += texture2D(u_Texture, uv + step * 1.3846153846) * 0.3162162162;
        color += texture2D(u_Texture, uv - step * 1.3846153846) * 0.3162162162;
        color += texture2D(u_Texture, uv + step * 3.2307692308) * 0.0702702703;
        color += texture2D(u_Texture, uv - step * 3.2307692308) * 0.0702702703;
    } else {
        color = texture2D(u_Texture, uv) * 0.29411764705;
        color += texture2D(u_Texture, uv + step * 1.33333333) * 0.35294117647;
        color += texture2D(u_Texture, uv - step * 1.33333333) * 0.35294117647;
    }
    gl_FragColor = color;
}
