/*
 * A single-finger signature pad. Touch events extend one Path that onDraw strokes with a
 * round-capped black paint. getSignatureBitmap() replays the same path and paint onto a white,
 * view-sized bitmap. clear() resets both the path and the signed flag.
 */
package com.pzj.widget.view.signatureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: draws the finger's path in black and hands the drawing out as a bitmap on a
 * white background.
 */
public class SignView extends View {

    /**
     * Holds every stroke since the last clear(); each ACTION_DOWN starts a new subpath inside it.
     */
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set only by move or up events, so a bare tap adds a moveTo but still counts as unsigned.
     */
    private boolean mSigned;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // A 4 dp stroke converted to pixels; at density 2.0 it is 8 px wide.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Masked actions such as a second finger's ACTION_POINTER_DOWN, or ACTION_CANCEL, fall to
        // default. They return false and leave the path unchanged.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keep a scrolling parent from taking the stroke.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                mSigned = true;
                break;
            default:
                return false;
        }
        // The path changed, so the view must redraw to show the new segment.
        invalidate();
        return true;
    }

    public void clear() {
        mPath.reset();
        mSigned = false;
        invalidate();
    }

    /**
     * @return the drawing on white, or null when nothing has been drawn
     */
    public Bitmap getSignatureBitmap() {
        // Bitmap.createBitmap throws on a zero width or height, so an unlaid-out view returns null
        // like an empty pad.
        if (!mSigned || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts fully transparent; filling it white first gives the
        // promised background.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        return bitmap;
    }
}
