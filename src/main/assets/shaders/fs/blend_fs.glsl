// Blends a colour (u_BlendType 1) or the texture u_Blend (0) over the premultiplied base, in the
// mode u_Mode: 0 normal, 1 darken, 2 multiply, 3 lighten, 4 screen, 5 overlay, 6 soft light,
// 7 hard light, 8 pin light. The blend layer's alpha is its opacity.
precision mediump float;
uniform sampler2D u_Blend;
uniform sampler2D u_Base;
uniform vec4 u_BlendColor;
uniform int u_BlendType;
uniform int u_Mode;
varying vec2 v_TexCoord;

vec3 blend(vec3 b, vec3 s) {
    vec3 screen = 1.0 - (1.0 - b) * (1.0 - s);
    if (u_Mode == 1) return min(b, s);
    if (u_Mode == 2) return b * s;
    if (u_Mode == 3) return max(b, s);
    if (u_Mode == 4) return screen;
    if (u_Mode == 5) return mix(2.0 * b * s, 1.0 - 2.0 * (1.0 - b) * (1.0 - s), step(0.5, b));
    if (u_Mode == 6) return (1.0 - 2.0 * s) * b * b + 2.0 * s * b;
    if (u_Mode == 7) return mix(2.0 * b * s, 1.0 - 2.0 * (1.0 - b) * (1.0 - s), step(0.5, s));
    if (u_Mode == 8) return mix(min(b, 2.0 * s), max(b, 2.0 * s - 1.0), step(0.5, s));
    return s;
}

void main() {
    vec4 base = texture2D(u_Base, v_TexCoord);
    vec3 b = base.a > 0.0 ? base.rgb / base.a : vec3(0.0);
    vec3 s;
    float opacity;
    if (u_BlendType == 1) {
        s = u_BlendColor.rgb;
        opacity = u_BlendColor.a;
    } else {
        vec4 layer = texture2D(u_Blend, v_TexCoord);
        s = layer.a > 0.0 ? layer.rgb / layer.a : vec3(0.0);
        opacity = layer.a;
    }
    vec3 result = mix(b, clamp(blend(b, s), 0.0, 1.0), opacity);
    gl_FragColor = vec4(result * base.a, base.a);
}
