/*
 * Connects each view field of TheTeamFragment to the view with the matching id inside a given root
 * view. The constructor performs all lookups. unbind nulls those fields and throws if it is called
 * a second time.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class TheTeamFragment_ViewBinding implements Unbinder {
    private TheTeamFragment target;

    public TheTeamFragment_ViewBinding(TheTeamFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is not found under source or the view is of another
        // class, and the quoted text names the field in that error.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.img_arrow_to_left = Utils.findRequiredViewAsType(source, R.id.img_arrow_to_left, "field 'img_arrow_to_left'", ImageView.class);
        target.img_arrow_to_right = Utils.findRequiredViewAsType(source, R.id.img_arrow_to_right, "field 'img_arrow_to_right'", ImageView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
        target.error_container = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'error_container'", RelativeLayout.class);
        target.img_error = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'img_error'", ImageView.class);
        target.txt_error_message = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'txt_error_message'", TextView.class);
        target.normal_container = Utils.findRequiredViewAsType(source, R.id.normal_container, "field 'normal_container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TheTeamFragment target = this.target;
        // target is cleared by the first unbind, so a second call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first marks this binding as spent for the check above.
        this.target = null;

        // After these assignments the fragment's view fields are null, so later code in the
        // fragment that uses them must allow for that.
        target.viewpager = null;
        target.img_arrow_to_left = null;
        target.img_arrow_to_right = null;
        target.indicator = null;
        target.error_container = null;
        target.img_error = null;
        target.txt_error_message = null;
        target.normal_container = null;
    }
}
