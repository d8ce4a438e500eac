/*
 * Looks up the list activity's views from its layout and assigns them to the activity's
 * package-visible fields, then clears them again on unbind. The one-argument constructor uses the
 * window's decor view as the lookup root, so it must run after the content view is set.
 */
package gps.sft.com.ui.activity.fragMore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import gps.sft.com.gpsyjx.R;

public class DeviceMsgTimeListActivity_ViewBinding implements Unbinder {
  private DeviceMsgTimeListActivity target;

  public DeviceMsgTimeListActivity_ViewBinding(DeviceMsgTimeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceMsgTimeListActivity_ViewBinding(DeviceMsgTimeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is missing or the
    // view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_devicemsglist_rlv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.act_devicemsglist_search_et, "field 'search_et'", EditText.class);
    target.search_commit_tv = Utils.findRequiredViewAsType(source, R.id.act_devicemsglist_search_commit, "field 'search_commit_tv'", TextView.class);
    target.search_reset_tv = Utils.findRequiredViewAsType(source, R.id.act_devicemsglist_search_reset, "field 'search_reset_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceMsgTimeListActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.search_et = null;
    target.search_commit_tv = null;
    target.search_reset_tv = null;
  }
}
