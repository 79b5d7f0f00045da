/*
 * Filled shape drawn in one colour: a band of height rectHeight across the top, with a quadratic
 * curve below it that bulges toward the bottom of the view. The setters for arcHeight, rectHeight
 * and colour redraw only when the value changes. onDraw uses the width and centre that
 * onSizeChanged caches, so it depends on a size pass having run first.
 */
package io.renririo.junk.removal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ArcBottomEdgeView extends View {

    private final RectF rect = new RectF();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    private final Paint paint = new Paint(1);
    private final Path path = new Path();

    private int centerX;
    private int width;
    private int height;
    /**
     * -1 as an ARGB int is opaque white; the constructor copies it into the paint.
     */
    private int color = -1;

    private float arcHeight;
    private float rectHeight;

    public final float getArcHeight() {
        return this.arcHeight;
    }

    public final void setArcHeight(float arcHeight) {
        if (this.arcHeight != arcHeight) {
            this.arcHeight = arcHeight;
            invalidate();
        }
    }

    public final float getRectHeight() {
        return this.rectHeight;
    }

    public final void setRectHeight(float rectHeight) {
        if (rectHeight != this.rectHeight) {
            this.rectHeight = rectHeight;
            invalidate();
        }
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int value) {
        if (value != this.color) {
            this.color = value;
            this.paint.setColor(value);
            invalidate();
        }
    }

    public ArcBottomEdgeView(Context context) {
        // Mask 6 sets bits 2 and 4, so the three-argument constructor gets null attrs and
        // defStyleAttr 0.
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public ArcBottomEdgeView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and sets defStyleAttr to 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public ArcBottomEdgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint.setColor(this.color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    // Default-arguments constructor: bit 2 drops attrs, bit 4 drops defStyleAttr.
    public ArcBottomEdgeView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The arc never reaches below the bottom of the view.
        float maxArcHeight = (float) this.getHeight() - this.rectHeight < this.arcHeight ?
                (float) this.getHeight() - this.rectHeight : this.arcHeight;
        // Example: with a height of 100, rectHeight 40 and arcHeight 80, 100 - 40 = 60 < 80, so
        // the curve's control point is 60 below the band.
        this.path.reset();
        this.path.moveTo(0.0F, this.rectHeight);
        Path arcPath = this.path;
        float centerX = (float) this.centerX;
        float rectHeight = this.rectHeight;
        // The curve runs from (0, rectHeight) to (width, rectHeight) with its control point below
        // the centre; its lowest point is rectHeight + maxArcHeight / 2, since a quadratic curve
        // reaches half its control offset.
        arcPath.quadTo(centerX, rectHeight + maxArcHeight, (float) this.width, rectHeight);
        // The band is added as its own contour; when filled, the open curve contour is closed
        // along y = rectHeight.
        this.path.addRect(0.0F, 0.0F, (float) this.width, this.rectHeight, Path.Direction.CCW);
        this.path.close();
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // width and centerX feed onDraw; until this first runs they are 0 and the shape has no
        // width.
        this.width = w;
        this.height = h;
        this.centerX = this.width / 2;
        this.rect.set(0.0F, 0.0F, (float) this.width, (float) this.height);
    }

}
