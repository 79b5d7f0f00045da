/*
 * Ring-shaped progress indicator that draws a full stroked circle as the track and a stroked arc
 * over it. The arc starts at the top and sweeps clockwise through progress / max of the circle.
 * The constructor reads stroke widths, colours, progress and max from styled attributes, falling
 * back to dimension and colour resources. Setters redraw only on changed values, and onSizeChanged
 * computes the centre, radius and arc bounds that onDraw uses.
 */
package io.renririo.junk.removal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CircularProgressBar extends View {

    /**
     * Both widths are read once in the constructor and cannot change afterwards.
     */
    private final float backgroundWidth;
    private final float progressWidth;

    private int backgroundStrokeColor;

    /**
     * max is the divisor for the sweep angle in onDraw.
     */
    private float max;
    private float progress;

    private float centerX;
    private float centerY;
    private float radius;

    private final Paint backgroundPaint;
    private final Paint progressPaint;

    /**
     * Bounding square of the ring, used by drawArc; it is recomputed whenever the size changes.
     */
    private final RectF rect;

    private int progressColor;

    public CircularProgressBar(Context context) {
        // Mask 6 makes attrs null and attr 0.
        this(context, null, 0, 6, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and makes attr 0.
        this(context, attrs, 0, 4, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int attr) {
        super(context, attrs, attr);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setAntiAlias(true);

        this.progressPaint = new Paint();
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setAntiAlias(true);

        // Because max already holds 100, setMax with the attribute default of 100 leaves it
        // unchanged and does not invalidate.
        this.max = 100.0F;
        this.rect = new RectF();

        // attr is passed as the default style attribute, and no default style resource is used.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, attr, 0);
        this.backgroundWidth = array.getDimension(R.styleable.CircularProgressBar_backgroundWidth,
                this.getResources().getDimension(R.dimen.cpb_circular_background_width));
        this.progressWidth = array.getDimension(R.styleable.CircularProgressBar_progressWidth,
                this.getResources().getDimension(R.dimen.cpb_circular_progress_width));
        // The colour fields start at 0, so these setters skip an attribute colour of 0
        // (transparent); the direct paint assignments below cover that case.
        this.setBackgroundStrokeColor(array.getColor(R.styleable.CircularProgressBar_backgroundColor,
                ContextCompat.getColor(context, R.color.cpb_background_stoke_color)));
        this.setProgressColor(array.getColor(R.styleable.CircularProgressBar_progressColor,
                ContextCompat.getColor(context, R.color.cpb_progress_color)));
        this.setProgress(array.getFloat(R.styleable.CircularProgressBar_progress, 0.0F));
        this.setMax(array.getFloat(R.styleable.CircularProgressBar_max, 100.0F));
        // Stroke widths are set only here, because the width fields are final and have no setters.
        this.backgroundPaint.setStrokeWidth(this.backgroundWidth);
        this.backgroundPaint.setColor(this.backgroundStrokeColor);
        this.progressPaint.setStrokeWidth(this.progressWidth);
        this.progressPaint.setColor(this.progressColor);
        // The TypedArray goes back to the pool once every attribute has been read.
        array.recycle();
    }

    // Default-arguments constructor: bit 2 drops attrs, bit 4 drops attr.
    public CircularProgressBar(Context context, AttributeSet attrs, int attr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : attr);
    }

    public final int getBackgroundStrokeColor() {
        return this.backgroundStrokeColor;
    }

    public final void setBackgroundStrokeColor(int value) {
        if (value != this.backgroundStrokeColor) {
            this.backgroundStrokeColor = value;
            this.backgroundPaint.setColor(this.backgroundStrokeColor);
            invalidate();
        }

    }

    public final int getProgressColor() {
        return this.progressColor;
    }

    public final void setProgressColor(int value) {
        if (value != this.progressColor) {
            this.progressColor = value;
            this.progressPaint.setColor(this.progressColor);
            invalidate();
        }

    }

    public final float getMax() {
        return this.max;
    }

    public final void setMax(float value) {
        if (value != this.max) {
            this.max = value;
            invalidate();
        }

    }

    public final float getProgress() {
        return this.progress;
    }

    public final void setProgress(float value) {
        if (value != this.progress) {
            this.progress = value;
            invalidate();
        }

    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.backgroundPaint);
        // Android measures angles clockwise from 3 o'clock, so 270 is 12 o'clock. Example:
        // progress 25 with max 100 gives a 90-degree sweep that ends at 3 o'clock.
        canvas.drawArc(this.rect, 270.0F, this.progress / this.max * 360.0F, false, this.progressPaint);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.centerX = (float) w / 2.0F;
        this.centerY = (float) h / 2.0F;
        // Only the width sets the radius. Example: w = 200, progressWidth 10 and no padding give a
        // radius of 90, and half of the 10 stroke reaches 95, inside the 100 half-width. Both
        // paddings reduce the radius, not just one.
        this.radius = this.centerX - this.progressWidth - (float) this.getPaddingStart() - (float) this.getPaddingEnd();
        this.rect.set(this.centerX - this.radius,
                this.centerY - this.radius,
                this.centerX + this.radius,
                this.centerY + this.radius);
        // super runs after the fields are set, so nothing drawn before this point uses stale
        // geometry.
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
