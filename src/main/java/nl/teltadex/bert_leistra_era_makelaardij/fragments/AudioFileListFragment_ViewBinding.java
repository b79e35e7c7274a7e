/*
 * Binds AudioFileListFragment's recyclerview field to the required RecyclerView with ID
 * recyclerview, and unbind nulls it again. Since target is cleared first, a second unbind throws
 * IllegalStateException.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class AudioFileListFragment_ViewBinding implements Unbinder {
  private AudioFileListFragment target;

  public AudioFileListFragment_ViewBinding(AudioFileListFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AudioFileListFragment fragment = target;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
 
    fragment.recyclerview = null;
  }
}
