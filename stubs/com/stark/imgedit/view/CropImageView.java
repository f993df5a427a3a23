// Stand-in for the image-edit library's crop overlay: a crop box in view coordinates.
package com.stark.imgedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CropImageView extends View {
    private final RectF mCropRect = new RectF();
    private final Paint mPaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.WHITE);
    }

    public void setCropRect(RectF rect) {
        mCropRect.set(rect);
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(mCropRect);
    }

    // Fits the largest box of the ratio (width / height) centred in bounds; -1 takes all of bounds.
    public void b(RectF bounds, float ratio) {
        if (ratio < 0) {
            setCropRect(bounds);
            return;
        }
        float w = bounds.width(), h = bounds.height();
        if (w / h > ratio) {
            w = h * ratio;
        } else {
            h = w / ratio;
        }
        float left = bounds.centerX() - w / 2, top = bounds.centerY() - h / 2;
        setCropRect(new RectF(left, top, left + w, top + h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(mCropRect, mPaint);
    }
}
