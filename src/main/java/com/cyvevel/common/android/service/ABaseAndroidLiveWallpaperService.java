/*
 * Runs a live wallpaper whose engine can, in its alternative scroll mode, ignore the
 * system-supplied horizontal offset and derive its own from finger drags. Touch moves update a
 * shared offset kept between 0 and 1 and redraw at once. Lifting the finger after a long enough
 * drag starts a timed fling, and a one-thread scheduler reruns the draw step every 33 ms until the
 * time runs out. Each draw step reports the offset through onOffsetsChanged, which substitutes the
 * engine's own value.
 */
package com.cyvevel.common.android.service;

import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class ABaseAndroidLiveWallpaperService extends AndroidLiveWallpaperService {
    public class BaseWallpaperEngine extends AndroidWallpaperEngine {
        /**
         * drawWallpaper runs on the touch thread and on this scheduler thread, so the two
         * animation flags are volatile and each thread sees the other's resets.
         */
        private final ScheduledExecutorService THREAD_POOL = Executors.newScheduledThreadPool(1);
        private float mOffsetX = 0.5f;
        /**
         * With direction -1, a drag across the full surface width moves the offset by 0.25 in the
         * opposite direction.
         */
        private float mScrollXFactor = 0.25f;
        private float mMinimumScrollingWidthFactor = 1.0f;
        private float mScrollingDirection = -1.0f;
        private float mDecelerationTime = 0.5f;
        private float mMovingDistance = 0;
        private float mLastMovingSpeed = 0;
        private float mDecelerationSpeed = 0;

        private float mScrollBackTime = 0.5f;
        /**
         * A fling starts only if the net drag exceeds this fraction of the width, for example
         * about 36 px on a 1080 px surface.
         */
        private float mMinimumMovingDistanceFactorForDecelerationEffect = 0.0333f;
        private float mMinimumMovingDistanceForScrollBackEffect = 0.05f;

        private volatile boolean mDecelerate = false;
        private volatile boolean mScrollingBack = false;
        private long mTimeLeft = 0;
        private long mTime = 0;
        private long mStartTime;
        /**
         * This is read once while the engine is constructed, so an override must not depend on
         * subclass fields, which are set later.
         */
        private boolean mEndlessScroll = isEndlessScroll();
        private boolean mElasticScrollBack = false;
        private int mWidth = 0;
        private int mTouchX = -1;
        private int mScrollBackX0;
        private int mScrollBackX1;
        private boolean mAlternativeScrollMethod = false;

        protected boolean isEndlessScroll() {
            return false;
        }

        protected boolean isAlternativeScrollMethod() {
            return mAlternativeScrollMethod;
        }

        protected void setAlternativeScrollMethod(boolean mAlternativeScrollMethod) {
            this.mAlternativeScrollMethod = mAlternativeScrollMethod;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The width is kept for the drag arithmetic and stays 0 until the first surface
            // change.
            mWidth = width;

            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onTouchEvent(MotionEvent motionevent) {
            // Touches are handled here only in the alternative mode, but the event still reaches
            // the superclass in every case.
            if (isAlternativeScrollMethod()) {
                switch (motionevent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(mMovingDistance) > mMinimumMovingDistanceFactorForDecelerationEffect * mWidth) {
                            startDeceleration();
                        }
                        break;

                    // A new touch stops any running fling. It also clears the last position, so
                    // the first move is not measured from the previous gesture.
                    case MotionEvent.ACTION_DOWN:
                        mTouchX = -1;
                        mDecelerate = false;
                        mMovingDistance = 0;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int x = (int) motionevent.getX();

                        if (mTouchX != -1) {
                            // Example: on a width of 1000, a finger moving 100 px right changes
                            // the offset by -1 * 0.25 * 0.1 = -0.025. The same 100 px also becomes
                            // the starting fling speed.
                            mOffsetX += mScrollingDirection * mScrollXFactor * ((float) (x - mTouchX) / mWidth);
                            mMovingDistance += (x - mTouchX);
                            mLastMovingSpeed = (x - mTouchX);

                            limitOffset();

                            mTouchX = x;

                            drawWallpaper();
                        } else {
                            mTouchX = x;
                        }
                        break;
                }
            }

            super.onTouchEvent(motionevent);
        }

        private final void drawWallpaper() {
            onOffsetsChanged(mOffsetX, 0, 0, 0, 0, 0);

            if (mDecelerate) {
                // Each tick subtracts the real time since the previous tick, so late scheduling
                // shortens the animation instead of stretching it.
                long currentTime = SystemClock.elapsedRealtime();

                mTimeLeft -= currentTime - mStartTime;

                mStartTime = currentTime;

                if (mTimeLeft > 0) {
                    if (mTime > 0) {
                        // The speed falls linearly from the last move delta to 0. For example, a
                        // 20 px delta with 250 of 500 ms gone gives 10 px, which moves the offset
                        // by -0.0025 on a 1000 px width.
                        mDecelerationSpeed = mLastMovingSpeed * (1.0f - (float) (mTime - mTimeLeft) / mTime);

                        mOffsetX += mScrollingDirection * mScrollXFactor * (mDecelerationSpeed / mWidth);

                        limitOffset();

                        // Each tick schedules the next, so the chain stops at the first tick that
                        // finds no time left or the flag cleared.
                        triggerRepaint();
                    } else {
                        mDecelerate = false;
                    }
                } else {
                    mDecelerate = false;
                }
            } else if (mScrollingBack) {
                long currentTime = SystemClock.elapsedRealtime();

                mTimeLeft -= currentTime - mStartTime;

                mStartTime = currentTime;

                if (mTimeLeft > 0) {
                    if (mTime > 0) {
                        // Eases along a quarter sine wave: going from 0 to 1, half time gives
                        // sin(pi/4) ≈ 0.707; going from 1 to 0 it gives 1 - sin(3pi/4) ≈ 0.293.
                        float factor = (float) (mTime - mTimeLeft) / mTime;

                        factor = mScrollBackX1 * factor + (1.0f - factor) * mScrollBackX0;

                        if (mScrollBackX0 > mScrollBackX1) {
                            mOffsetX = 1.0f - (float) Math.sin(0.5f * (float) Math.PI + (float) Math.PI * (0.5 * factor));
                        } else {
                            mOffsetX = (float) Math.sin((float) Math.PI * (0.5 * factor));
                        }

                        mOffsetX = Math.min(1.0f, Math.max(0.0f, mOffsetX));

                        triggerRepaint();
                    } else {
                        mScrollingBack = false;
                    }
                } else {
                    mScrollingBack = false;
                }
            }
        }

        private final void triggerRepaint() {
            THREAD_POOL.schedule(new Runnable() {
                @Override
                public void run() {
                    drawWallpaper();
                }
            }, 33, TimeUnit.MILLISECONDS);
        }

        /**
         * Without endless scroll the offset is clamped to 0..1. With endless scroll and no elastic
         * scroll back it wraps, so passing 0 jumps to 1 and passing 1 jumps to 0.
         */
        private final void limitOffset() {
            if (mOffsetX < 0) {
                if (mEndlessScroll) {
                    if (mElasticScrollBack) {
                        if (allowScrollBack()) {
                            startScrollingBack(0, 1);
                        } else {
                            mOffsetX = 0;
                        }
                    } else {
                        mOffsetX = 1;
                    }
                } else {
                    mOffsetX = 0;
                }
            } else if (mOffsetX > 1) {
                if (mEndlessScroll) {
                    if (mElasticScrollBack) {
                        if (allowScrollBack()) {
                            startScrollingBack(1, 0);
                        } else {
                            mOffsetX = 1;
                        }
                    } else {
                        mOffsetX = 0;
                    }
                } else {
                    mOffsetX = 1;
                }
            }
        }

        /**
         * Replaces any fling with the scroll back, which lasts mScrollBackTime seconds (500 ms by
         * default).
         */
        private final void startScrollingBack(int x0, int x1) {
            mScrollingBack = true;
            mDecelerate = false;
            mScrollBackX0 = x0;
            mScrollBackX1 = x1;

            mTimeLeft = (long) (1000.0f * mScrollBackTime);
            mStartTime = SystemClock.elapsedRealtime();
            mTime = mTimeLeft;

            triggerRepaint();
        }

        private final boolean allowScrollBack() {
            return Math.abs(mMovingDistance) > mMinimumMovingDistanceForScrollBackEffect;
        }

        private final void startDeceleration() {
            // A fling never starts during a scroll back, and a zero or negative duration disables
            // flings.
            if (!mScrollingBack && mDecelerationTime > 0) {
                mDecelerate = true;
                mTimeLeft = (long) (1000.0f * mDecelerationTime);
                mStartTime = SystemClock.elapsedRealtime();
                mTime = mTimeLeft;

                triggerRepaint();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset) {

            // In the alternative mode, every offset the system reports is replaced by the engine's
            // own, so the wallpaper moves only with the engine's drags and flings.
            super.onOffsetsChanged(isAlternativeScrollMethod() ? mOffsetX : xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset,
                    yPixelOffset);
        }
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new BaseWallpaperEngine();
    }
}
