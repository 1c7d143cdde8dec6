/*
 * Runs the background call on the object passed to the constructor, keeps its result in a, and
 * reports it back through dispatchOnLoadComplete or, with the stored a, through
 * dispatchOnCancelled. As a Runnable it clears b and calls executePendingTask.
 */
package android.support.v4.a;

import java.util.concurrent.CountDownLatch;

final class b extends r implements Runnable {
    Object a;
    boolean b;
    final a c;
    /**
     * Counted down inside finally in both the cancel and completion callbacks, so anything waiting
     * on it is released even if the dispatch throws.
     */
    CountDownLatch e = new CountDownLatch(1);

    b(a loader){
        this.c = loader;
    }

    @Override
    protected Object a(Object[] params) {
        return a((Void[]) params);
    }

    protected Object a(Void... params) {
        a = c.onLoadInBackground();
        return a;
    }

    @Override
    protected void a() {
        try {
            c.dispatchOnCancelled(this, a);
        }
        finally {
            e.countDown();
        }
    }

    @Override
    protected void a(Object o) {
        try {
            c.dispatchOnLoadComplete(this, o);
        }
        finally {
            e.countDown();
        }
    }

    @Override
    public void run() {
        b = false;
        c.executePendingTask();
    }
}
