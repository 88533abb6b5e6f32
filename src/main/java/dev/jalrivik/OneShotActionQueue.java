package dev.jalrivik;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A list of actions that runs each queued consumer exactly once. On iteration
 * the contents are snapshotted and the queue is cleared, so any action added
 * while iterating lands in the now-empty queue and runs on the next iteration
 * instead of in the current one.
 */
public final class OneShotActionQueue<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;

    @Override
    public void forEach(Consumer<? super E> action) {
        if (isEmpty())
            return;
        // Copy before clearing, because the loop below must not see the list emptied under it.
        List<E> snapshot = new ArrayList<>(this);
        // Clearing before any action runs sends actions queued during this pass to the next pass.
        // Only forEach drains; a for loop or iterator leaves the contents in place.
        clear();
        for (E element : snapshot)
            action.accept(element);
    }
}
