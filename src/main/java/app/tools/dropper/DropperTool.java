/*
 * Swaps itself in as the editor's touch handler and ignores everything until a finger lifts. On
 * lift it restores the previous handler and the screen, maps the tap to a canvas point, reads that
 * pixel on the GL thread and posts the colour to the request's callback on the main thread.
 * Constructing the tool is what starts it, so one instance serves one request.
 */
package app.tools.dropper;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import app.billing.EditorPresenter;
import app.core.TouchHandler;
import app.core.image.BrushPoint;
import app.gl.Framebuffer;
import app.gl.ReadPixelsTask;
import app.gl.math.PointF;

/**
 * Answers a DropperRequestEvent: while it is pending the screen over the picture is hidden and
 * the picture's touches come here. The tap is read as a canvas point, the canvas colour there is
 * read on the GL thread and the request's callback gets it on the main thread; the screen and
 * the picture's touch handling are then back as they were.
 */
public class DropperTool implements TouchHandler {
    private final EditorPresenter editor;
    private final DropperRequestEvent request;
    private final TouchHandler previous;
    private final View screen;

    /**
     * The steps must stay in this order: save the current handler, hide the screen, then install
     * this tool.
     */
    public DropperTool(EditorPresenter editor, DropperRequestEvent request) {
        this.editor = editor;
        this.request = request;
        // Read before setHandler(this) below; reading it afterwards would make previous this tool,
        // and the editor could never get its old handler back.
        previous = editor.touchDispatcher.handler;
        screen = editor.navigator.screenFragment.getView();
        screen.setVisibility(View.INVISIBLE);
        editor.touchDispatcher.setHandler(this);
    }

    /**
     * Down, move and pointer events do nothing, so only the finger's lift picks a colour.
     */
    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public void onMove(MotionEvent event) {
    }

    @Override
    public void onPointerDown(MotionEvent event) {
    }

    @Override
    public void onPointerUp(MotionEvent event) {
    }

    @Override
    public void onUp(MotionEvent event) {
        // Restored before the GL read is posted, so the next touch goes to the previous handler
        // whenever the colour arrives.
        editor.touchDispatcher.setHandler(previous);
        screen.setVisibility(View.VISIBLE);
        // The screen point to the canvas point, as the eraser maps it (without its brush offset).
        PointF point = new PointF(event.getX(), event.getY());
        BrushPoint view = editor.getBrush();
        point.offset(view.x, view.y);
        point.scale(view.scale);
        editor.runOnGlThread(() -> {
            // The canvas's rows run top down, as the saved picture's do.
            Framebuffer canvas = editor.session.canvas.framebuffer;
            Bitmap[] pixel = new Bitmap[1];
            // The float point is cast to int, which truncates toward zero (12.7 becomes 12), and a
            // 1x1 block at that point is read into pixel[0].
            canvas.drawWithoutClear(new ReadPixelsTask(canvas, pixel, (int) point.x, (int) point.y, 1, 1));
            int color = pixel[0].getPixel(0, 0);
            // Hops back to the main thread, so the callback never runs on the GL thread.
            editor.runOnMainThread(() -> request.callback.onColorPicked(color));
        });
    }
}
