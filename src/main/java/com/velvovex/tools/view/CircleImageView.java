/*
 * ImageView that clips whatever its parent class draws to the largest circle centred in the view,
 * and can stroke a ring around it. The clipping uses an offscreen layer and a DST_IN mask, so it
 * works with any drawable the view holds.
 */
package com.velvovex.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像：把 ImageView 画出的内容裁成内切圆，可带一圈描边。
 * 布局里按全类名使用；Glide 直接 into(...)。
 */
public class CircleImageView extends AppCompatImageView {

    /*描边宽度（px），默认没有描边*/
    private int mBorderWidth = 0;
    private int mBorderColor = 0xFF000000;

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 描边颜色（颜色值）
     */
    public void setBorderColor(int borderColor) {
        // An unchanged colour skips the redraw.
        if (borderColor == mBorderColor) {
            return;
        }
        mBorderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        // For a 120 by 80 view, the circle has radius 40 and is centred at (60, 40).
        float radius = Math.min(w, h) / 2f;
        // 先把图片画进离屏层，再用圆形遮罩只保留圆内的部分
        int layer = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // DST_IN keeps only the layer pixels under the circle; because it is drawn inside the
        // layer, whatever lies behind the view stays untouched.
        canvas.drawCircle(cx, cy, radius, mMaskPaint);
        canvas.restoreToCount(layer);
        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // Pulling the radius in by half the stroke width keeps the whole ring inside the
            // clipped circle instead of half outside it.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
