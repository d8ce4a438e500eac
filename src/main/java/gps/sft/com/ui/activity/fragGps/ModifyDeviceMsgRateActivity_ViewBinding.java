/*
 * Connects each view field of ModifyDeviceMsgRateActivity to its view by resource id, and
 * disconnects them again. The one-argument constructor searches the activity's decor view. unbind
 * clears the stored target and sets every field back to null.
 */
package gps.sft.com.ui.activity.fragGps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import gps.sft.com.gpsyjx.R;

public class ModifyDeviceMsgRateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbinding; a null target marks the bindings as already
   * cleared.
   */
  private ModifyDeviceMsgRateActivity target;

  @UiThread
  public ModifyDeviceMsgRateActivity_ViewBinding(ModifyDeviceMsgRateActivity target) {
    // Uses the whole window's decor view as the search root, so each id may sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyDeviceMsgRateActivity_ViewBinding(ModifyDeviceMsgRateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it to the given class; the
    // quoted text names the field in its failure message. Each lookup writes a different field, so
    // their order does not matter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.act_modify_device_msg_rlv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.licenseTv = Utils.findRequiredViewAsType(source, R.id.act_modify_device_msg_license_tv, "field 'licenseTv'", TextView.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.act_modify_device_msg_cb1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.act_modify_device_msg_cb2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.act_modify_device_msg_cb3, "field 'cb3'", CheckBox.class);
    target.commitBut = Utils.findRequiredViewAsType(source, R.id.act_modify_device_msg_commit, "field 'commitBut'", Button.class);
    target.huichuanmin = Utils.findRequiredViewAsType(source, R.id.act_modify_device_msg_et, "field 'huichuanmin'", EditText.class);
    target.huichuanzdy = Utils.findRequiredViewAsType(source, R.id.act_modify_device_msg_zdy, "field 'huichuanzdy'", EditText.class);
    target.act_modify_device_msg_time = Utils.findRequiredViewAsType(source, R.id.act_modify_device_msg_time, "field 'act_modify_device_msg_time'", TextView.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.act_modify_device_msg_rootview, "field 'rootview'", RelativeLayout.class);
    target.onlyonedevicename = Utils.findRequiredViewAsType(source, R.id.onlyonedevicename, "field 'onlyonedevicename'", TextView.class);
    target.list_rootview = Utils.findRequiredViewAsType(source, R.id.list_rootview, "field 'list_rootview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyDeviceMsgRateActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its view references after unbinding.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.licenseTv = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.commitBut = null;
    target.huichuanmin = null;
    target.huichuanzdy = null;
    target.act_modify_device_msg_time = null;
    target.rootview = null;
    target.onlyonedevicename = null;
    target.list_rootview = null;
  }
}
