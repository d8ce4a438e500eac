/*
 * Shows vehicles as expandable groups, with each vehicle's devices as the children, and turns a
 * tap on a group row into a select or deselect that is reported to AllcarFragment.ElvListener.
 * group_choose_list holds the positions of the selected groups and sets the plus or minus icon on
 * every bind, so the icon matches the listener's last report. A vehicle whose hide flag is 1 is
 * locked: a tap opens the password popup from showPop until its id string is in
 * haveInputPwLicense. The popup's confirm button calls getCustomerList, and only a reply with code
 * 123 adds the id. Passing the check does not select the group itself, so the user taps the row
 * again.
 */
package gps.sft.com.ui.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.bumptech.glide.Glide;

import gps.sft.com.GPSApplication;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.http.POSTRequest;
import gps.sft.com.pojo.car.WebCarListInfo;
import gps.sft.com.pojo.car.gpsFragDrawer.GpsChildInfo;
import gps.sft.com.ui.fragment.gpsleftfragment.AllcarFragment;
import gps.sft.com.util.ResponseConvertUtil;
import gps.sft.com.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MyExpandlListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The constructor stores the caller's list itself, not a copy, so the group and child counts
     * follow any change the caller makes to it.
     */
    private List<WebCarListInfo> datas = new ArrayList<>();
    private AllcarFragment.ElvListener listener;
    static boolean isExpandedFlag;
    /**
     * Vehicle id strings whose hidden-vehicle password the server has accepted during this
     * adapter's life; entries are only added, never removed.
     */
    private List<String> haveInputPwLicense;
    /**
     * Selected groups, stored as the decimal string of the group position (group 3 is "3"), so
     * add, contains and remove all match by value; entries follow positions, not vehicles, so each
     * one refers to whatever vehicle sits at that index.
     */
    public List<String> group_choose_list = new ArrayList<>();
    /**
     * One popup serves every locked vehicle; it is created on the first showPop call and reused
     * after that.
     */
    private PopupWindow popupWindow;

    public MyExpandlListViewAdapter(Context context, List<WebCarListInfo> datas, AllcarFragment.ElvListener listener) {
        this.listener = listener;
        this.datas = datas;
        this.context = context;
        haveInputPwLicense = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each vehicle's child list must be non-null; its size is the number of device rows under
        // that group.
        return datas.get(groupPosition).getChildInfoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getChildInfoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child ids repeat across groups; hasStableIds returns false,
        // which tells the list not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        final GroupViewHolder groupViewHolder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
            groupViewHolder.license_tv = (TextView) convertView.findViewById(R.id.item_group_license);
            groupViewHolder.owner_tv = (TextView) convertView.findViewById(R.id.item_group_ownername);
            groupViewHolder.add_or_reduce_iv = (ImageView) convertView.findViewById(R.id.item_group_add);
            groupViewHolder.group_rootview = (LinearLayout) convertView.findViewById(R.id.group_rootview);
            groupViewHolder.point_iv = (ImageView) convertView.findViewById(R.id.license_point_iv);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final WebCarListInfo webCarListInfo = datas.get(groupPosition);
        ResponseConvertUtil.glideWithLincenseType(context, groupViewHolder.license_tv, webCarListInfo.getLicenseColor() + "", webCarListInfo.getLicensePlate());
        groupViewHolder.owner_tv.setText(webCarListInfo.getOwnerName());
        // The online dot uses the same status helper as the child rows, keyed on the vehicle's
        // isOnline code.
        ResponseConvertUtil.setCirleByStatu(datas.get(groupPosition).getIsOnline(), groupViewHolder.point_iv, context);

        // The icon is redrawn from group_choose_list on every bind, because a recycled row may
        // still show another group's icon.
        String order = groupPosition + "";
        if (group_choose_list.contains(order)) {
            Glide.with(context).load(R.mipmap.gps_reduce).into(groupViewHolder.add_or_reduce_iv);
        } else {
            Glide.with(context).load(R.mipmap.gps_add).into(groupViewHolder.add_or_reduce_iv);
        }
        // Without a listener the row gets no click handler, so groups can be neither toggled nor
        // unlocked.
        if (listener != null) {
            // A fresh handler is attached on each bind, so it captures this bind's position and
            // vehicle rather than those of the row's previous occupant.
            groupViewHolder.group_rootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断该群组的状态是否（被隐藏），是的话，看他毕业里面有没有密码，没有则输入，有就直接查看位置
                    //1 被隐藏
                    if (webCarListInfo.getHide() == 1) {
                        //判断是否有了密码
                        if (!haveInputPwLicense.contains(webCarListInfo.getVehicleId())) {
                            // A tap on a locked vehicle only asks for the password; the selection
                            // and the listener are left unchanged.
                            showPop(webCarListInfo.getVehicleId() + "");
                        } else {
                            //已输入过密码，直接看位置
                            String order = groupPosition + "";
                            GroupViewHolder viewHolder = (GroupViewHolder) v.getTag();
                            // Toggle: a selected group is removed, shown with the plus icon and
                            // reported as false; an unselected group is added, shown with the
                            // minus icon and reported as true. The branch for unlocked vehicles
                            // below repeats the same steps.
                            if (group_choose_list.contains(order)) {
                                group_choose_list.remove(order);
                                Glide.with(context).load(R.mipmap.gps_add).into(viewHolder.add_or_reduce_iv);
                                listener.elvFatherButOnClick(groupPosition, webCarListInfo, false);
                            } else {
                                group_choose_list.add(order);
                                Glide.with(context).load(R.mipmap.gps_reduce).into(viewHolder.add_or_reduce_iv);
                                listener.elvFatherButOnClick(groupPosition, webCarListInfo, true);
                            }
                        }
                    } else {
                        //2 没有被隐藏，就直接看位置
                        String order = groupPosition + "";
                        GroupViewHolder viewHolder = (GroupViewHolder) v.getTag();
                        if (group_choose_list.contains(order)) {
                            group_choose_list.remove(order);
                            Glide.with(context).load(R.mipmap.gps_add).into(viewHolder.add_or_reduce_iv);
                            listener.elvFatherButOnClick(groupPosition, webCarListInfo, false);
                        } else {
                            group_choose_list.add(order);
                            Glide.with(context).load(R.mipmap.gps_reduce).into(viewHolder.add_or_reduce_iv);
                            listener.elvFatherButOnClick(groupPosition, webCarListInfo, true);
                        }
                    }
                }
            });
        }
        return convertView;
    }
    /**
     * 弹窗密码输入
     */
    public void showPop(final String vehid) {
        // The layout is inflated and shown on every call, so its buttons carry this vehicle's id;
        // the PopupWindow itself is built only the first time.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pwinputlayout, null);
        // The window is configured only once; later calls just swap in the newly inflated content
        // view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable together with outside touch lets a tap outside the content
            // close the popup, and focusability lets the EditText take keyboard input.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        popupWindow.setContentView(contentView);
        final EditText pw_et = (EditText) contentView.findViewById(R.id.pw_input_et);
        TextView cancel_tv = (TextView) contentView.findViewById(R.id.cancel);
        TextView confirm_tv = (TextView) contentView.findViewById(R.id.confirm);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                pw_et.setText("");
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request starts; the field still holds the text,
                // which is read next and cleared later by the response handler.
                popupWindow.dismiss();
                final String password = pw_et.getText().toString().trim();
                // Blank or whitespace-only input just closes the popup and sends nothing.
                if (!"".equals(password) && !"".equals(vehid) && password != null && vehid != null) {
                    getCustomerList(password, vehid, pw_et);
                }
            }
        });
        // Centred on screen; because width and height are MATCH_PARENT, the popup covers the whole
        // window.
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the vehicle id and password to the hidden-vehicle endpoint behind a non-cancelable
     * loading dialog; the EditText is passed in only so the handler can clear it when the reply
     * arrives.
     */
    public void getCustomerList(final String password, final String vehicleId, final EditText et) {

        UIHelper.showDialogForLoading(context, "验证中，请稍候", false);
        // The Handler is created on the calling thread, which is the UI thread when this runs from
        // the confirm click, so handleMessage can update views; it compares msg.what with the same
        // 123 passed to POSTRequest here.
        POSTRequest postRequest = new POSTRequest(UrlConfig.getURLPreFix(UrlConfig.HIDDE_CAR), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The field is cleared on success and on failure alike, before the outcome is
                // checked.
                et.setText("");
                // Success only records the id; the group is not opened, so the user taps the row
                // again to view it.
                if (msg.what == 123) {
                    UIHelper.hideDialogForLoading();
                    //成功了
                    haveInputPwLicense.add(vehicleId);
                } else {
                    UIHelper.hideDialogForLoading();
                    // On failure msg.obj is read as a JSON body and its "msg" field is shown as a
                    // toast; if the body does not parse, only the stack trace is printed and no
                    // message appears.
                    String errorContent = msg.obj.toString();
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(errorContent);
                        String msg_content = jsonObject.getString("msg");
                        UIHelper.toastOneMsg(context, msg_content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 123);
        postRequest.addParams("vehicleId", vehicleId);
        postRequest.addParams("pwd", password);
        // Volley retry policy: 15000 ms timeout, one retry and a backoff multiplier of 0, so the
        // retry keeps the same timeout, giving at most two attempts.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 0f));
        GPSApplication.requestQueue.add(postRequest);
    }

    /**
     * 获取子标签布局
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child, parent, false);
            childViewHolder.device_name_tv = (TextView) convertView.findViewById(R.id.device_name_tv);
            childViewHolder.status_color_iv = (ImageView) convertView.findViewById(R.id.status_color);
            childViewHolder.device_statue_tv = (TextView) convertView.findViewById(R.id.device_statue_tv);
            childViewHolder.device_code_tv = (TextView) convertView.findViewById(R.id.device_type_tv);
            childViewHolder.end_line = convertView.findViewById(R.id.item_child_end_line);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Child fields are read from the same list that getChildrenCount measures, so
        // childPosition is always within range here.
        String name = dealDeviceCodd(datas.get(groupPosition).getChildInfoList().get(childPosition).getDeviceName());
        childViewHolder.device_name_tv.setText(name);
        //device_type_tv
        String typestr = datas.get(groupPosition).getChildInfoList().get(childPosition).getDeviceType();
        String type = ResponseConvertUtil.deviceTypeCodeToStr(typestr);
        childViewHolder.device_code_tv.setText(type);
        int deviceStatuCode = datas.get(groupPosition).getChildInfoList().get(childPosition).getIsOnline();
        String deviceStatuStr = ResponseConvertUtil.devicecodeToStr(deviceStatuCode);
        childViewHolder.device_statue_tv.setText(deviceStatuStr);
        //设置颜色
        ResponseConvertUtil.setCirleByStatu(deviceStatuCode, childViewHolder.status_color_iv, context);
        // The status text is always black; only the dot beside it carries the status color.
        childViewHolder.device_statue_tv.setTextColor(context.getResources().getColor(R.color.black_text));
        //最后一个子项显示底部分割线
        if (childPosition == datas.get(groupPosition).getChildInfoList().size() - 1) {
            childViewHolder.end_line.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.end_line.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 处理设备号，长度超过5时只显示后5位，其余以***替代
     */
    public String dealDeviceCodd(String devicestr) {
        String re = "";
        // A name longer than five characters is cut to its last five, with "***" in front:
        // "1234567890" gives "***67890", while "12345" or anything shorter is returned as is. A
        // null name throws NullPointerException from length().
        if (devicestr.length() > 5) {
            re = "***" + devicestr.substring(devicestr.length() - 5, devicestr.length());
        } else {
            return devicestr;
        }
        return re;
    }

    /**
     * 车辆标签Holder
     */
    class GroupViewHolder {
        /**
         * Views of one group row, found once when the row is inflated and kept in the row's tag.
         */
        TextView license_tv;
        ImageView point_iv;
        TextView owner_tv;
        ImageView add_or_reduce_iv;
        LinearLayout group_rootview;
    }

    /**
     * 设备标签 Holder
     */
    class ChildViewHolder {
        /**
         * Views of one device row; end_line is the divider that shows only under a group's last
         * child.
         */
        TextView device_name_tv;
        TextView device_statue_tv;
        TextView device_code_tv;
        ImageView status_color_iv;
        View end_line;
    }
}
