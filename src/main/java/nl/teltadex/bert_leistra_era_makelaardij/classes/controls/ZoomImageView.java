package nl.teltadex.bert_leistra_era_makelaardij.classes.controls;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageView that is zoomed by pinching and moved by dragging. The image starts fitted and
 * centred in the view; zoom and position live in the image matrix, so getImageMatrix() tells
 * where the image is shown. Another image of the same size keeps the current zoom and position.
 */
public class ZoomImageView extends AppCompatImageView {
    /**
     * How far the image can be zoomed in, as a multiple of its fitted size.
     */
    private static final float MAX_ZOOM = 4f;

    private Matrix matrix = new Matrix();
    private float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private PointF last = new PointF();

    /**
     * The scale at which the image fits the view, and the image and view sizes it was fitted for.
     */
    private float fitScale = 1f;
    private int fittedImageWidth = -1, fittedImageHeight = -1;
    private int fittedViewWidth = -1, fittedViewHeight = -1;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                float target = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, scale * detector.getScaleFactor()));
                float factor = target / scale;
                // The matrix works in the view's content area, inside the padding.
                matrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(), detector.getFocusY() - getPaddingTop());
                keepInView();
                return true;
            }
        });
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Fits and centres the image when the image or the view has another size than last time.
     */
    private void fitImage() {
        // The super constructor can set an image before this class's fields exist.
        if (matrix == null) return;

        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        if (imageWidth == fittedImageWidth && imageHeight == fittedImageHeight
                && viewWidth == fittedViewWidth && viewHeight == fittedViewHeight) {
            return;
        }
        fittedImageWidth = imageWidth;
        fittedImageHeight = imageHeight;
        fittedViewWidth = viewWidth;
        fittedViewHeight = viewHeight;

        fitScale = Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((viewWidth - imageWidth * fitScale) / 2f, (viewHeight - imageHeight * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    private float getCurrentScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the image over the view: a side smaller than the view is centred, a larger side may not
     * leave a gap at either edge. Then shows the matrix.
     */
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable != null && fittedViewWidth > 0) {
            matrix.getValues(values);
            float scale = values[Matrix.MSCALE_X];
            float dx = correction(values[Matrix.MTRANS_X], drawable.getIntrinsicWidth() * scale, fittedViewWidth);
            float dy = correction(values[Matrix.MTRANS_Y], drawable.getIntrinsicHeight() * scale, fittedViewHeight);
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    private static float correction(float translation, float imageSize, float viewSize) {
        if (imageSize <= viewSize) {
            return (viewSize - imageSize) / 2f - translation;
        }
        if (translation > 0) {
            return -translation;
        }
        if (translation + imageSize < viewSize) {
            return viewSize - (translation + imageSize);
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);

        // The centre of the fingers that stay down; it moves the image while dragging or pinching.
        int action = event.getActionMasked();
        int leaving = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == leaving) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        if (count == 0) return true;
        float x = sumX / count;
        float y = sumY / count;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                last.set(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - last.x, y - last.y);
                keepInView();
                last.set(x, y);
                break;
            default:
                break;
        }

        // A zoomed image keeps the gesture from scrolling containers around it.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getCurrentScale() > fitScale || event.getPointerCount() > 1);
        }
        return true;
    }
}
