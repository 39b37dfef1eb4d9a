// Shows the eraser mask (red channel, 1 = erased) as a tint of u_Color. The stroke in progress,
// u_InterMask, is merged in first: it adds to the mask, or takes away from it when u_Restore is set.
precision mediump float;
uniform sampler2D u_Mask;
uniform sampler2D u_InterMask;
uniform int u_ApplyInterMask;
uniform int u_Restore;
uniform float u_InterMaskAlpha;
uniform vec4 u_Color;
varying vec2 v_TexCoord;

void main() {
    float mask = texture2D(u_Mask, v_TexCoord).r;
    if (u_ApplyInterMask == 1) {
        float inter = texture2D(u_InterMask, v_TexCoord).r * u_InterMaskAlpha;
        mask = (u_Restore == 1) ? mask * (1.0 - inter) : mask + inter * (1.0 - mask);
    }
    gl_FragColor = u_Color * mask;
}
