/*
 * Looks up MyMachineActivity's views by id, assigns them to its fields, and releases them again.
 * Each field of the activity is written directly, so those fields must be accessible from this
 * package. unbind may run only once, and it nulls every field the constructor set.
 */
package gps.sft.com.ui.activity.fragMore.machine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import gps.sft.com.gpsyjx.R;

public class MyMachineActivity_ViewBinding implements Unbinder {
  private MyMachineActivity target;

  public MyMachineActivity_ViewBinding(MyMachineActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyMachineActivity_ViewBinding(MyMachineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds each id under source and casts the view to the given class. The
    // quoted field name goes into the error raised when the view is missing or of another type.
    // refreshLayout is typed as the RefreshLayout interface.
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", LinearLayout.class);
    target.title_right_iv = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right_iv'", ImageView.class);
    target.btn_machinestatus_all = Utils.findRequiredViewAsType(source, R.id.btn_machinestatus_all, "field 'btn_machinestatus_all'", Button.class);
    target.btn_machinestatus_online = Utils.findRequiredViewAsType(source, R.id.btn_machinestatus_online, "field 'btn_machinestatus_online'", Button.class);
    target.btn_machinestatus_offline = Utils.findRequiredViewAsType(source, R.id.btn_machinestatus_offline, "field 'btn_machinestatus_offline'", Button.class);
    target.btn_machinestatus_unactive = Utils.findRequiredViewAsType(source, R.id.btn_machinestatus_unactive, "field 'btn_machinestatus_unactive'", Button.class);
    target.btnBindstatusAll = Utils.findRequiredViewAsType(source, R.id.btn_bindstatus_all, "field 'btnBindstatusAll'", Button.class);
    target.btnBindstatusHavabind = Utils.findRequiredViewAsType(source, R.id.btn_bindstatus_havabind, "field 'btnBindstatusHavabind'", Button.class);
    target.btnBindstatusUnbind = Utils.findRequiredViewAsType(source, R.id.btn_bindstatus_unbind, "field 'btnBindstatusUnbind'", Button.class);
    target.search_iv = Utils.findRequiredViewAsType(source, R.id.mymachine2_search, "field 'search_iv'", ImageView.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.mymachine2_et, "field 'search_et'", EditText.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_mymachine_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.deviceTypeLin = Utils.findRequiredViewAsType(source, R.id.deviceTypeLin, "field 'deviceTypeLin'", LinearLayout.class);
    target.device_type_tv = Utils.findRequiredViewAsType(source, R.id.device_type_tv, "field 'device_type_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMachineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes a second unbind throw IllegalStateException
    // instead of running again.
    this.target = null;

    // Every field set in the constructor is reset to null, so the activity keeps no references to
    // these views after unbinding.
    target.rootview = null;
    target.title_right_iv = null;
    target.btn_machinestatus_all = null;
    target.btn_machinestatus_online = null;
    target.btn_machinestatus_offline = null;
    target.btn_machinestatus_unactive = null;
    target.btnBindstatusAll = null;
    target.btnBindstatusHavabind = null;
    target.btnBindstatusUnbind = null;
    target.search_iv = null;
    target.search_et = null;
    target.empty_view = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.deviceTypeLin = null;
    target.device_type_tv = null;
  }
}
