package app.dispatch;

import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function0;

/**
 * {@link Function0} that passes a stored {@link Task} to the static helper
 * selected by an index.
 */
public final class TaskSupplier implements Function0 {

    /** Selects which helper {@link #invoke()} calls. */
    public final int index;

    /** The task passed to the helper. */
    public final Task task;

    /**
     * @param task  the task passed to the helper
     * @param index selects the helper that is called
     */
    public TaskSupplier(Task task, int index) {
        this.index = index;
        this.task = task;
    }

    /**
     * Calls the selected helper with the stored task.
     *
     * @return the helper's result
     */
    @Override
    public Object invoke() {
        // Only index 0 selects the first helper; every other value, including negatives, takes the
        // default. The task is passed as stored, even if null.
        switch (index) {
            case 0:
                return com.dortalor.sdk.ik_sdk.f0.h1_2.a(task);
            default:
                return com.dortalor.sdk.ik_sdk.h.b_2.a(task);
        }
    }
}
