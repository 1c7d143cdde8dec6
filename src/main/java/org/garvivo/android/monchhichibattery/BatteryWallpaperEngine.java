/*
 * Draws a live wallpaper from one of two drawable bitmaps, picked by an index kept in PrefStore.
 * Surface changes load the bitmap and compute offsets, offset changes set the horizontal parallax
 * ratio and redraw, and a double tap flips the index, saves it and reloads the bitmap. Visibility
 * changes pick up an index that was changed elsewhere. Touch events are turned off, so taps arrive
 * only as wallpaper commands through onCommand.
 */
package org.garvivo.android.monchhichibattery;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Date;

public class BatteryWallpaperEngine extends WallpaperService.Engine {

    /**
     * The owning service, used as the Context when resources are loaded.
     */
    final LiveWallpaperService service;
    private long mLastTapTime = 0;
    /**
     * mXOffset is how much wider the bitmap is than the surface. mYOffset centres the bitmap
     * vertically and is negative when the bitmap is taller than the surface.
     */
    private int mXOffset = 0;
    private int mYOffset = 0;
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private Bitmap mWallpaper = null;
    /**
     * Fraction of mXOffset by which the bitmap is shifted left; 0.5 shows its middle.
     */
    private float mParallaxRatio = 0.5f;
    private Rect mSurfaceRect = null;
    /**
     * Index of the bitmap that is currently loaded, compared with PrefStore to detect a change.
     */
    private int mWallpaperIndex = 0;

    public BatteryWallpaperEngine(LiveWallpaperService service) {
        service.super();
        this.service = service;
    }

    private Bitmap loadBitmap(final Context context, int index) {
        Bitmap bmp;

        // Index 0 loads the first drawable, and any other value loads the second.
        if (index == 0) {
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.livewall01);
        } else {
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.livewall02);
        }

        return bmp;
    }

    private void switchWallpaper(final Context context) {
        // Cycles 0 → 1 → 0, and any stored value above 0 wraps to 0.
        int target = PrefStore.getInstance().getWallpaper() + 1;
        if (target > 1) {
            target = 0;
        }
        PrefStore.getInstance().setWallpaper(target);
        // The old bitmap is recycled before it is replaced, while mXOffset and mYOffset keep the
        // values from the last surface change.
        mWallpaper.recycle();
        mWallpaper = loadBitmap(context, target);
    }

    private boolean isDoubleTap() {
        // Two taps less than 200 ms apart count as a double tap. Every call records its own time,
        // so a third quick tap is measured against the second.
        final long kTapSpan = 200;
        final long currentTime = new Date().getTime();
        boolean result = currentTime - mLastTapTime < kTapSpan;
        mLastTapTime = currentTime;

        return result;
    }

    private void drawFrame() {
        final SurfaceHolder holder = getSurfaceHolder();
        Canvas c = null;
        try {
            c = holder.lockCanvas();
            if (c != null) {
                Paint paint = new Paint();
                paint.setARGB(255, 0, 0, 0);
                // The whole surface is first filled with opaque black, so any area the bitmap does
                // not cover shows black instead of an old frame.
                c.drawRect(mSurfaceRect, paint);
                // In landscape the parallax ratio is ignored and the bitmap is shifted by half of
                // mXOffset. For example, a bitmap 1440 wide on a surface 1080 wide gives mXOffset
                // 360: ratio 0.5 draws at x = -180, and ratio 1 draws at x = -360, showing the
                // right edge.
                if (mSurfaceWidth > mSurfaceHeight) {
                    c.drawBitmap(mWallpaper, -mXOffset * 0.5f, mYOffset, null);
                } else {
                    c.drawBitmap(mWallpaper, -mXOffset * mParallaxRatio, mYOffset, null);
                }
            }
        } finally {
            // The canvas is posted only when a lock succeeded.
            if (c != null) {
                holder.unlockCanvasAndPost(c);
            }
        }
    }

    @Override
    public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
        // Only taps are handled. Because of &&, the double-tap check, which also updates the tap
        // time, runs only for taps.
        if (action.equals(WallpaperManager.COMMAND_TAP) && isDoubleTap()) {
            switchWallpaper(service);
            drawFrame();
        }

        return super.onCommand(action, x, y, z, extras, resultRequested);
    }

    @Override
    public void onCreate(final SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        setTouchEventsEnabled(false);
        // Only the index is read here; the bitmap is loaded in onSurfaceChanged once the surface
        // size is known.
        mWallpaperIndex = PrefStore.getInstance().getWallpaper();
    }

    @Override
    public void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {
        super.onDesiredSizeChanged(desiredWidth, desiredHeight);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWallpaper != null) {
            mWallpaper.recycle();
            mWallpaper = null;
        }
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPix, int yPix) {
        super.onOffsetsChanged(xOffset, yOffset, xStep, yStep, xPix, yPix);
        // In preview the ratio is fixed at the middle. On the home screen xOffset, which runs from
        // 0 to 1 across the pages, becomes the ratio.
        if (isPreview()) {
            mParallaxRatio = 0.5f;
        } else {
            mParallaxRatio = xOffset;
        }
        drawFrame();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mSurfaceRect = new Rect(0, 0, width, height);
        // The bitmap is loaded here only once, and later size changes only recompute the offsets.
        if (mWallpaper == null) {
            mWallpaper = loadBitmap(service, mWallpaperIndex);
        }
        // Example: a 1440×1920 bitmap on a 1080×1920 surface gives mXOffset 360 and mYOffset 0,
        // and on a 1080×2340 surface mYOffset is 210.
        mXOffset = mWallpaper.getWidth() - width;
        mYOffset = (height - mWallpaper.getHeight()) / 2;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            final int wallpaper = PrefStore.getInstance().getWallpaper();
            // Reloads only when the stored index differs from the loaded one. Only mYOffset is
            // recomputed, so mXOffset still reflects the previous bitmap's width.
            if (mWallpaperIndex != wallpaper) {
                mWallpaperIndex = wallpaper;
                mWallpaper.recycle();
                mWallpaper = loadBitmap(service, mWallpaperIndex);
                if (mWallpaper != null) {
                    mYOffset = (mSurfaceHeight - mWallpaper.getHeight()) / 2;
                }
            }
            drawFrame();
        }
    }
}
