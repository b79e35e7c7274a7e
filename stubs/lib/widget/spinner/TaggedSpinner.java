/*
 * Stand-in for lib.widget.spinner.TaggedSpinner (not served): a Spinner that the forms make in code
 * and tag with the field it answers; the callers use only Spinner's own members.
 */
package lib.widget.spinner;

import android.content.Context;
import android.widget.Spinner;

public class TaggedSpinner extends Spinner {
    public TaggedSpinner(Context context) {
        super(context);
    }
}
