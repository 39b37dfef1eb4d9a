#version 300 es
// The adjust effect on a premultiplied image. Neutral values: contrast, saturation, shadows and
// highlights 1; brightness, warmth, exposure, fade 0; sharpen 0.11. The curves image is one row:
// red, green and blue curves in r, g, b and the luminance curve in a, applied when u_ApplyCurves
// is 1.
precision highp float;
uniform sampler2D u_Texture;
uniform float u_InputWidth;
uniform float u_InputHeight;
uniform float u_Contrast;
uniform float u_Brightness;
uniform float u_Saturation;
uniform float u_Shadows;
uniform float u_Highlights;
uniform float u_ShadowsTintIntensity;
uniform vec3 u_ShadowsTintColor;
uniform float u_FadeAmount;
uniform float u_Warmth;
uniform float u_Exposure;
uniform float u_Sharpen;
uniform int u_ApplyCurves;
uniform sampler2D u_CurvesImage;
in vec2 v_TexCoord;
out vec4 fragColor;

const vec3 LUMA = vec3(0.299, 0.587, 0.114);

vec3 straight(vec4 c) {
    return c.a > 0.0 ? c.rgb / c.a : vec3(0.0);
}

void main() {
    vec4 src = texture(u_Texture, v_TexCoord);
    vec3 color = straight(src);

    // Sharpen: the centre against its four neighbours.
    vec2 texel = vec2(1.0 / max(u_InputWidth, 1.0), 1.0 / max(u_InputHeight, 1.0));
    vec3 around = straight(texture(u_Texture, v_TexCoord + vec2(texel.x, 0.0)))
            + straight(texture(u_Texture, v_TexCoord - vec2(texel.x, 0.0)))
            + straight(texture(u_Texture, v_TexCoord + vec2(0.0, texel.y)))
            + straight(texture(u_Texture, v_TexCoord - vec2(0.0, texel.y)));
    color += (color * 4.0 - around) * (u_Sharpen - 0.11);

    color *= exp2(u_Exposure);
    color += u_Brightness * 0.25;
    color = (color - 0.5) * u_Contrast + 0.5;

    float luma = dot(clamp(color, 0.0, 1.0), LUMA);
    float shadowMask = 1.0 - smoothstep(0.0, 0.5, luma);
    float highlightMask = smoothstep(0.5, 1.0, luma);
    color += (u_Shadows - 1.0) * shadowMask * 0.5;
    color += (u_Highlights - 1.0) * highlightMask * 0.5;
    color = mix(color, u_ShadowsTintColor, u_ShadowsTintIntensity * shadowMask);

    color += vec3(u_Warmth, 0.0, -u_Warmth) * 0.1;
    color = mix(vec3(dot(color, LUMA)), color, u_Saturation);
    color = mix(color, vec3(0.5), u_FadeAmount * 0.35);
    color = clamp(color, 0.0, 1.0);

    if (u_ApplyCurves == 1) {
        color = vec3(texture(u_CurvesImage, vec2(color.r, 0.5)).r,
                     texture(u_CurvesImage, vec2(color.g, 0.5)).g,
                     texture(u_CurvesImage, vec2(color.b, 0.5)).b);
        color = vec3(texture(u_CurvesImage, vec2(color.r, 0.5)).a,
                     texture(u_CurvesImage, vec2(color.g, 0.5)).a,
                     texture(u_CurvesImage, vec2(color.b, 0.5)).a);
    }
    fragColor = vec4(color * src.a, src.a);
}
