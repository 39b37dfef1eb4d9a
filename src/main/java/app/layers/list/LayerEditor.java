/*
 * Batches Runnables until commit hands them to the editor's GL thread in enqueue order, followed
 * by one render request for the whole batch.
 */
package app.layers.list;

import java.util.ArrayList;
import java.util.List;

import app.billing.EditorPresenter;

/**
 * Collects layer tasks; commit runs them in order on the GL thread and asks for a frame.
 */
public class LayerEditor {

    public final EditorPresenter editor;
    public final List<Runnable> tasks = new ArrayList<>();

    public LayerEditor(EditorPresenter editor) {
        this.editor = editor;
    }

    public void enqueue(Runnable task) {
        tasks.add(task);
    }

    public void commit() {
        // Copy then clear, so anything enqueued during the loop waits for the next commit.
        List<Runnable> pending = new ArrayList<>(tasks);
        tasks.clear();
        for (Runnable task : pending) {
            editor.runOnGlThread(task);
        }
        editor.requestRender();
    }
}
