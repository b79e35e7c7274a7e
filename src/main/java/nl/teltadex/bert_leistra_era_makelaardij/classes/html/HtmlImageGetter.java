package nl.teltadex.bert_leistra_era_makelaardij.classes.html;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the images of an HTML text for Html.fromHtml. Each image starts as an empty placeholder;
 * when Glide has loaded it, the placeholder takes the bitmap, scaled down to the width of the
 * TextView when wider, and the TextView lays its text out again.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private Activity activity;
    private TextView textView;

    public HtmlImageGetter(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final PlaceholderDrawable placeholder = new PlaceholderDrawable();

        // Addresses without a scheme ("//host/image.png") are loaded over http.
        String url = source != null && source.startsWith("//") ? "http:" + source : source;

        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }

                placeholder.drawable = new BitmapDrawable(activity.getResources(), resource);
                placeholder.drawable.setBounds(0, 0, width, height);
                placeholder.setBounds(0, 0, width, height);

                // Setting the same text again makes the TextView measure the images anew.
                textView.setText(textView.getText());
            }
        });

        return placeholder;
    }

    /**
     * Draws the loaded image once there is one, and nothing before.
     */
    private static class PlaceholderDrawable extends Drawable {
        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
