/*
 * Binds the single RecyclerView of the video list layout to the fragment and clears it on unbind.
 * The lookup fails if the id is missing or is not a RecyclerView, and a second unbind throws
 * because the stored target is already null.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class VideoFileListFragment_ViewBinding implements Unbinder {
  private VideoFileListFragment target;

  public VideoFileListFragment_ViewBinding(VideoFileListFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoFileListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
