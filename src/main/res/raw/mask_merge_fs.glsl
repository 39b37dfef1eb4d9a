// Merges two eraser masks (red channel, 1 = erased): a place is erased when either mask erases it.
precision mediump float;
uniform sampler2D u_SrcMask;
uniform sampler2D u_DstMask;
varying vec2 v_TexCoord;

void main() {
    float src = texture2D(u_SrcMask, v_TexCoord).r;
    float dst = texture2D(u_DstMask, v_TexCoord).r;
    float merged = src + dst * (1.0 - src);
    gl_FragColor = vec4(merged, 0.0, 0.0, 1.0);
}
