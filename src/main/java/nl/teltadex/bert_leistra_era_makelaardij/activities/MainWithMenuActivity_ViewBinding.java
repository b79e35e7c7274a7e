/*
 * Connects MainWithMenuActivity's view fields to its layout: the constructor looks up each view by
 * id in the given root and casts it, and unbind clears the fields again. findRequiredViewAsType
 * throws when a view is missing or has a different type, naming the field in its message.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class MainWithMenuActivity_ViewBinding implements Unbinder {
  private MainWithMenuActivity target;

  /**
   * source is the root view to search, and every bound id must be present in it.
   */
  public MainWithMenuActivity_ViewBinding(MainWithMenuActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawer_item_settings_name = Utils.findRequiredViewAsType(source, R.id.drawer_item_settings_name, "field 'drawer_item_settings_name'", TextView.class);
    target.drawer_item_settings_icon = Utils.findRequiredViewAsType(source, R.id.drawer_item_settings_icon, "field 'drawer_item_settings_icon'", ImageView.class);
    target.container_drawer_item_settings = Utils.findRequiredViewAsType(source, R.id.container_drawer_item_settings, "field 'container_drawer_item_settings'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainWithMenuActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.toolbar = null;
    target.container = null;
    target.drawer = null;
    target.navigationView = null;
    target.drawer_item_settings_name = null;
    target.drawer_item_settings_icon = null;
    target.container_drawer_item_settings = null;
  }
}
