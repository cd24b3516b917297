/*
 * Draws a circular progress ring. A full background circle comes first, then an arc starting at
 * the top whose sweep is m_distance percent of a full turn. The Paint is static, so every instance
 * shares one object and restyles it on each draw. The stroke width can come from the XML
 * attribute.
 */
package com.belvira.esynchrony.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvira.esynchrony.R;

public class UICircleProgress extends View {

    protected static Paint m_paint = null;

    protected RectF m_rectF = null;
    /**
     * The stroke width is in pixels and is used for the ring's thickness and for the inset of the
     * bounds.
     */
    protected int m_strokeWidth = 12;
    /**
     * Progress as a percentage, meant to be 0 to 100. The default of 50 draws half a ring.
     */
    protected int m_distance = 50;

    public UICircleProgress(Context context) {
        super(context);
    }

    public UICircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Get stroke width attribute
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UICircleProgress, 0, 0);
        // This reads the first attribute in the UICircleProgress styleable as a dimension in
        // pixels. The value is truncated to an int, and 12 is used if the attribute is absent.
        m_strokeWidth = (int) a.getDimension(0, 12);
    }


    public void setDistance(int distance) {
        // Only the field changes here. The arc reflects the new value the next time onDraw runs.
        m_distance = distance;


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        if (m_rectF == null) {
            // The rectangle is built on the first draw from the size at that moment, then reused
            // for later draws.
            m_rectF = buildRectF(getWidth(), getHeight(), m_strokeWidth);
        }
        if (m_paint == null) {
            m_paint = new Paint();
        }
        // The shared Paint is fully restyled on every draw, because the previous draw left it in
        // the progress color.
        initBack_lineStyle(m_paint, m_strokeWidth);

        // A sweep of 360 draws the full background ring, so the start angle doesn't change what is
        // drawn.
        canvas.drawArc(m_rectF, -270, 360, false, m_paint);

        // Only the color changes here. The progress arc keeps the width, round cap and stroke
        // style set just above.
        initProgress_lineStyle(m_paint);

        // -90 is the top of the circle. Integer math truncates the sweep: 50 gives 180 degrees,
        // and 33 gives 11880 / 100 = 118.
        canvas.drawArc(m_rectF, -90, 360 * m_distance / 100, false, m_paint);
    }


    private RectF buildRectF(int width, int height, int strokeWidth) {
        RectF rect = new RectF();

        // The stroke is centered on the oval's edge, so insetting by half the width keeps it
        // inside the view. For example, a width of 12 in a 200 by 200 view gives bounds from 6 to
        // 194.
        int halfOfStrokeWidth = strokeWidth / 2;
        rect.top = halfOfStrokeWidth;
        rect.left = halfOfStrokeWidth;
        rect.right = width - halfOfStrokeWidth;
        rect.bottom = height - halfOfStrokeWidth;

        return rect;
    }

    private void initBack_lineStyle(Paint paint, int strokeWidth) {
        paint.setAntiAlias(true);    //抗锯齿
        paint.setStrokeCap(Paint.Cap.ROUND);    //圆角,帽型样式(圆形) SQUARE方形
        paint.setColor(Color.parseColor("#707ece"));        //背景弧形颜色
        paint.setStrokeWidth(strokeWidth);    //宽度
        paint.setStyle(Paint.Style.STROKE);        //空心效果
    }


    private void initProgress_lineStyle(Paint paint) {
        paint.setColor(Color.parseColor("#A0D6F2"));        //进度弧形颜色
    }

}
