// Fills the shape fully erased (red 1) in the mask.
precision mediump float;

void main() {
    gl_FragColor = vec4(1.0, 0.0, 0.0, 1.0);
}
