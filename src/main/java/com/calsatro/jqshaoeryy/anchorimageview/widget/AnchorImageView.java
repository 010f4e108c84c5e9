/*
 * Keeps the page's sentence boxes in a sorted map and turns each stored box into view pixels
 * through rectOf, so the drawn outline and the tappable area are always the same rectangle.
 * Setters only store a value and call postInvalidate, which Android allows from any thread, and
 * onDraw then repaints from the stored state. The current-anchor field is volatile so a write from
 * another thread is seen by the next draw. Call setParentWidthHeight before the boxes matter;
 * until then the scale is 1.
 */
package com.calsatro.jqshaoeryy.anchorimageview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Map;
import java.util.TreeMap;

import audio.player.ParagraphInfo;

/**
 * The point-reading page image. It holds the page's sentence areas (anchors), draws them over the
 * image once they are to be shown, marks the current one, and reports a tap inside an area.
 * An anchor's box is in pixels of the size given to setParentWidthHeight, read from the
 * ParagraphInfo as the page builds it: left = endMs, right = index, top = order, bottom = offsetX.
 */
public class AnchorImageView extends ImageView {

    public interface OnAnchorClickListener {
        /**
         * key is the anchor's map key; x and y are the touch point in view pixels, not in the
         * reference size the boxes were stored in.
         */
        void onAnchorClick(ParagraphInfo anchor, int key, float x, float y);
    }

    public interface OnDrawAnchorListener {
        /**
         * rectF is already scaled to the view; the call comes after the built-in fill and outline,
         * so anything drawn here lies on top of them.
         */
        void onDrawAnchor(ParagraphInfo anchor, RectF rectF, Canvas canvas);
    }

    /**
     * Corner radius in pixels, 4dp after init; it is public, and a new value shows from the next
     * draw.
     */
    public float drawRoundRectRadius;
    /**
     * Walked in ascending key order, so where boxes overlap the lowest key is drawn first
     * (underneath) and wins a tap; the map is kept by reference.
     */
    private TreeMap<Integer, ParagraphInfo> anchors;
    private volatile ParagraphInfo currentClickAnchor;
    /**
     * False by default, so no boxes are drawn until it is set; taps are matched whatever its
     * value.
     */
    private boolean showClickableAnchor;
    /**
     * Zero until setParentWidthHeight, which makes rectOf keep the stored numbers unscaled.
     */
    private int parentWidth;
    private int parentHeight;
    private OnAnchorClickListener onAnchorClickListener;
    private OnDrawAnchorListener onDrawAnchorListener;
    private final Paint anchorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnchorImageView(Context context) {
        super(context);
        init();
    }

    public AnchorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnchorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors so the paints are set up however the view is created.
     */
    private void init() {
        drawRoundRectRadius = dpToPx(4);
        anchorPaint.setStyle(Paint.Style.STROKE);
        anchorPaint.setStrokeWidth(dpToPx(1));
        anchorPaint.setColor(Color.parseColor("#802196F3"));
        currentPaint.setStyle(Paint.Style.FILL);
        currentPaint.setColor(Color.parseColor("#50FF9800"));
    }

    public int dpToPx(int dp) {
        // The cast truncates: at density 2.75, 1dp gives 2.75 and becomes 2 pixels, while 4dp
        // gives 11.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setOnAnchorClickListener(OnAnchorClickListener listener) {
        onAnchorClickListener = listener;
    }

    public void setOnDrawAnchorListener(OnDrawAnchorListener listener) {
        onDrawAnchorListener = listener;
    }

    /** The size the anchor boxes were computed for; the boxes are scaled to the view's own size. */
    public void setParentWidthHeight(int width, int height) {
        parentWidth = width;
        parentHeight = height;
    }

    /**
     * No copy is made; later changes to the same map show only at the next redraw.
     */
    public void setAnchors(TreeMap<Integer, ParagraphInfo> anchors) {
        this.anchors = anchors;
        postInvalidate();
    }

    public void setIShowClickableAnchor(boolean show) {
        showClickableAnchor = show;
        postInvalidate();
    }

    /** Marks the sentence being played (null clears the mark); callable from any thread. */
    public void setCurrentClickAnchor(ParagraphInfo anchor) {
        currentClickAnchor = anchor;
        postInvalidate();
    }

    private RectF rectOf(ParagraphInfo anchor) {
        // Example: reference width 750 and view width 1080 give sx 1.44, so a stored x of 100
        // becomes 144. Before layout getWidth() is 0 and the scale falls back to 1.
        float sx = parentWidth > 0 && getWidth() > 0 ? getWidth() / (float) parentWidth : 1f;
        float sy = parentHeight > 0 && getHeight() > 0 ? getHeight() / (float) parentHeight : 1f;
        // RectF takes left, top, right, bottom in that order, so x values get sx and y values get
        // sy.
        return new RectF(anchor.endMs * sx, anchor.order * sy, anchor.index * sx, anchor.offsetX * sy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing beyond the image is drawn without anchors or while showing is off.
        if (anchors == null || !showClickableAnchor) {
            return;
        }
        for (ParagraphInfo anchor : anchors.values()) {
            RectF rectF = rectOf(anchor);
            if (anchor.equals(currentClickAnchor)) {
                // The fill goes down before the outline so the outline stays visible over it.
                canvas.drawRoundRect(rectF, drawRoundRectRadius, drawRoundRectRadius, currentPaint);
            }
            canvas.drawRoundRect(rectF, drawRoundRectRadius, drawRoundRectRadius, anchorPaint);
            if (onDrawAnchorListener != null) {
                onDrawAnchorListener.onDrawAnchor(anchor, rectF, canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no boxes or no listener, the view behaves like a plain ImageView.
        if (anchors == null || anchors.isEmpty() || onAnchorClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Only the release is tested, at its own position, so a press that starts outside and
        // lifts inside a box still counts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (Map.Entry<Integer, ParagraphInfo> entry : anchors.entrySet()) {
                if (rectOf(entry.getValue()).contains(event.getX(), event.getY())) {
                    onAnchorClickListener.onAnchorClick(entry.getValue(), entry.getKey(), event.getX(), event.getY());
                    // Only the first matching box in key order is reported.
                    break;
                }
            }
        }
        // Returning true claims the ACTION_DOWN, without which the ACTION_UP would never arrive;
        // it also means taps outside every box go no further.
        return true;
    }
}
