package nl.teltadex.bert_leistra_era_makelaardij.classes.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad to sign on with the finger. The strokes are drawn in black into {@link #bitmap}, which
 * stays null until the first stroke, so a null bitmap means nothing was signed. {@link #clear()}
 * wipes the pad and sets the bitmap back to null.
 */
public class SignatureView extends View {

    private static final float STROKE_WIDTH = 6f;

    /**
     * The signature as drawn so far, the size of the view on a transparent background; null while
     * nothing is drawn.
     */
    public Bitmap bitmap;

    private Canvas bitmapCanvas;
    private final Path path = new Path();
    private final Paint paint = new Paint();
    private float lastX;
    private float lastY;

    public SignatureView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    /**
     * Wipes the pad; the bitmap is null again until the next stroke.
     */
    public void clear() {
        path.reset();
        bitmap = null;
        bitmapCanvas = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        // The stroke being drawn, not yet committed to the bitmap.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keep the surrounding scroll view from taking over the stroke.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                path.reset();
                path.moveTo(x, y);
                // A tap alone leaves a dot.
                path.lineTo(x + 0.1f, y + 0.1f);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                lineTo(x, y);
                commitStroke();
                break;
            case MotionEvent.ACTION_CANCEL:
                commitStroke();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void lineTo(float x, float y) {
        // Smooth the stroke through the midpoints of the touch points.
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
    }

    /**
     * Draws the finished stroke into the bitmap, which is made at the view's size on the first
     * stroke.
     */
    private void commitStroke() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            path.reset();
            return;
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
        bitmapCanvas.drawPath(path, paint);
        path.reset();
    }
}
