/*
 * Assigns the container, cover image and title views of a VideoFileListAdapter row to its
 * ViewHolder fields, throwing if any id is missing or holds a different view class. unbind clears
 * the fields and throws IllegalStateException on a second call, since the first call sets target
 * to null.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class VideoFileListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoFileListAdapter.ViewHolder target;

  public VideoFileListAdapter$ViewHolder_ViewBinding(VideoFileListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout_container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_container'", LinearLayout.class);
    target.image_cover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'image_cover'", ImageView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoFileListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_container = null;
    target.image_cover = null;
    target.text_title = null;
  }
}
