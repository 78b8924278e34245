/*
 * Blurs a bitmap with a native library when that library loads. blur copies the input into a
 * mutable ARGB_8888 bitmap and submits the stage-1 tasks to the shared DownloadEvents executor. It
 * waits for all of them before it submits the stage-2 tasks. Each task is a BlurPass whose call
 * hands the bitmap to the native functionToBlur with a thread count of 1 and index 0. StackBlur
 * checks nativeAvailable before it constructs this class.
 */
package com.jalralin.stackblur;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import blur.BlurProcess;
import blur.DownloadEvents;

class NativeBlurProcess implements BlurProcess {
    static {
        // A load failure of any kind, including UnsatisfiedLinkError, leaves nativeAvailable false
        // instead of failing class initialization.
        boolean available = true;
        try {
            System.loadLibrary("blur");
        } catch (Throwable ex) {
            available = false;
        }
        nativeAvailable = available;
    }

    public static boolean nativeAvailable;

    public static void runBlur(Bitmap bitmap, int radius, int pass) {
        functionToBlur(bitmap, radius, 1, 0, pass);
    }

    private static native void functionToBlur(Bitmap bitmap, int radius, int threadCount, int threadIndex, int stage);

    public NativeBlurProcess() {
    }

    @Override
    public final Bitmap blur(Bitmap original, float radius) {
        int threadCount = 1;
        // The tasks return nothing and this copy is returned afterward, so the blur is written
        // into the mutable copy and the input bitmap is left untouched.
        Bitmap bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        List<Callable<Void>> horizontalTasks = new ArrayList<>(threadCount);
        List<Callable<Void>> verticalTasks = new ArrayList<>(threadCount);
        for (int threadIndex = 0; threadIndex < threadCount; threadIndex++) {
            horizontalTasks.add(new BlurPass(bitmap, (int) radius, 1));
            verticalTasks.add(new BlurPass(bitmap, (int) radius, 2));
        }
        try {
            // get rethrows a task's failure as ExecutionException, and waiting on every future
            // here keeps stage 2 from starting on a bitmap that stage 1 is still writing.
            for (Future<Void> future : DownloadEvents.executor.invokeAll(horizontalTasks)) {
                future.get();
            }
            for (Future<Void> future : DownloadEvents.executor.invokeAll(verticalTasks)) {
                future.get();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping, so code further up the stack can still
            // see it.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
        return bitmap;
    }

    public static final class BlurPass implements Callable<Void> {
        public final Bitmap bitmap;
        public final int radius;
        public final int pass;

        public BlurPass(Bitmap bitmap, int radius, int pass) {
            this.bitmap = bitmap;
            this.radius = radius;
            this.pass = pass;
        }

        @Override
        public final Void call() throws Exception {
            runBlur(this.bitmap, this.radius, this.pass);
            return null;
        }
    }
}
