/*
 * Provides static helpers for the app's modal UI: a single loading dialog, custom centred toasts,
 * a family of prompt dialogs, and an app-update flow. The loading dialog is tracked by
 * mLoadingDialog and is_loading_flag. Every prompt builder shares the promptDialog slot: it builds
 * a dialog only when the slot is empty and otherwise just shows what is already there. Version3
 * picks a forced or optional update prompt, and confirming it leads to
 * checkDownLoadPermissionAndDown. That method either calls downloadAPK or asks for storage
 * permissions. The permission callbacks resume the download through downloadContext, so that
 * static method must run before any callback.
 */
package gps.sft.com.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import gps.sft.com.GPSApplication;
import gps.sft.com.control.UrlConfig;
import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.app.FeatureInfo;
import gps.sft.com.pojo.app.VersionInfo;
import gps.sft.com.ui.activity.other.OfflineIntroduceActivity;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class UIHelper implements EasyPermissions.PermissionCallbacks {
    /**
     * Single slot shared by AddCarDialog, confirmTraceCar, ConfirmMSGDialog, ConfirmDialog,
     * VersionConfirmOrQuitDialog2 and VersionConfirmDialog. While it is non-null, any of them only
     * reshows the existing dialog and ignores its new text and listeners, so the slot must be
     * cleared by a button, a cancel or setNull first.
     */
    private static Dialog promptDialog;
    /**
     * Forgets the shared promptDialog when Back or an outside tap cancels it, so the next call builds a
     * new one instead of showing the old text and listener again.
     */
    private static final DialogInterface.OnCancelListener forgetDialogOnCancel = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Identity check so that a cancel event from a dialog that has already left the slot
            // does not clear a newer dialog stored there.
            if (dialog == promptDialog) {
                promptDialog = null;
            }
        }
    };
    /**
     * True from the moment the loading dialog is shown until it is hidden or cancelled; while
     * true, showDialogForLoading does nothing, so the first caller's text stays on screen.
     */
    private static boolean is_loading_flag = false;
    private static Dialog mLoadingDialog;
    private TextView mPrecent;
    private static final int REQUEST_CODE_WRITE_STORAGE = 1002;
    /**
     * Request code used when sending the user to the unknown-sources settings screen; the result
     * returns to the hosting activity under this value.
     */
    private static final int REQUEST_CODE_UNKNOWN_APP = 2001;
    private ProgressBar mProgressBar;
    private TextView mComplete;
    private Dialog mDialog1;
    /**
     * Read once when the class initialises; downloadAPK deletes the file at this path before each
     * download and hands the path to AppUpdateService as the target.
     */
    private static String mSavePath = UrlConfig.mSavePath;
    private static String mDownloadUrl = UrlConfig.DOWNLOADADDRESS;
    private long mId;

    /**
     * isCancelable decides whether Back can close the dialog; when it does, the cancel listener
     * below resets the shared state so the next call can show a new one.
     */
    public static void showDialogForLoading(Context context, String content, boolean isCancelable) {
        if (!is_loading_flag) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
            TextView tv_loading_dialog_text = (TextView) view.findViewById(R.id.tv_loading_dialog_text);
            tv_loading_dialog_text.setText(content);
            mLoadingDialog = new Dialog(context, R.style.loading_dialog_style);
            mLoadingDialog.setCancelable(isCancelable);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Only resets the state if this dialog is still the current one, so a late
                    // cancel from a replaced dialog leaves the newer one tracked.
                    if (dialog == mLoadingDialog) {
                        mLoadingDialog = null;
                        is_loading_flag = false;
                    }
                }
            });
            mLoadingDialog.setContentView(view, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mLoadingDialog.show();
            // The flag is set only after show(), so a failure while inflating or showing leaves
            // the helper free to try again.
            is_loading_flag = true;
        }
    }

    /**
     * Acts only when the dialog is showing; a dialog that exists but is not showing keeps its
     * reference and the flag stays true.
     */
    public static void hideDialogForLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // cancel() also triggers the cancel listener, but the fields are cleared here directly
            // so the state is reset as soon as this method returns.
            mLoadingDialog.cancel();
            mLoadingDialog = null;
            is_loading_flag = false;
        }
    }

    /**
     * Same as the no-argument version, except that nothing is cancelled or reset while the given
     * activity is finishing.
     */
    public static void hideDialogForLoading(Activity activity) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            if (!activity.isFinishing()) {
                mLoadingDialog.cancel();
                mLoadingDialog = null;
                is_loading_flag = false;
            }
        }
    }

    /**
     * A null context returns silently with no toast.
     */
    public static void toastOneMsg(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast toast = new Toast(context);
        View view = View.inflate(context, R.layout.layout_toast, null);
        TextView tv_toast_msg = view.findViewById(R.id.tv_toast_msg);
        tv_toast_msg.setText(msg);
        toast.setView(view);
        // Places the custom view below centre by a quarter of the screen height, e.g. 1920 px high
        // gives a 480 px offset.
        toast.setGravity(Gravity.CENTER, 0, GPSApplication.ScreenHeight / 4);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Clears the prompt slot only when its dialog is showing; a dialog that is built but hidden
     * stays in the slot and will be reshown by the next prompt call.
     */
    public static void setNull() {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.cancel();
            promptDialog = null;
        }
    }

    /**
     * 显示添加车辆弹窗
     *
     * @param context
     * @param text1          标题文字
     * @param listener       index==-1为点击确定
     * @param text_cofirm    确认 文字
     * @param cancelListener index==1位点击取消
     * @param text_cancel    取消文字
     */
    public static void AddCarDialog(Context context, String text1, final OnConfirmClickListener listener, String text_cofirm, final OnCancelClickListener cancelListener, String text_cancel) {
        if (promptDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.addcar_dialog_success, null);
            promptDialog = new Dialog(context, R.style.loading_dialog_style);
            TextView tv_confirm_quit_prompt = (TextView) view.findViewById(R.id.tv_confirm_quit_prompt);
            tv_confirm_quit_prompt.setText(text1);
            Button btn_confirm_quit_confirm = (Button) view.findViewById(R.id.btn_confirm_quit_confirm);
            btn_confirm_quit_confirm.setText(text_cofirm);
            btn_confirm_quit_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The slot is emptied before the callback runs, so the listener can open
                    // another prompt from inside onConfirmClicked.
                    promptDialog.cancel();
                    promptDialog = null;
                    listener.onConfirmClicked(-1);
                }
            });
            Button btn_confirm_quit_quit = (Button) view.findViewById(R.id.btn_confirm_quit_quit);
            View view_line = view.findViewById(R.id.addcar_dialog_line);
            btn_confirm_quit_quit.setText(text_cancel);
            // Without a cancel listener, the cancel button and its divider are hidden and only the
            // confirm button remains.
            if (cancelListener != null) {
                btn_confirm_quit_quit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        promptDialog.cancel();
                        cancelListener.onCancelfirmClicked(1);
                        promptDialog = null;
                    }
                });
            } else {
                view_line.setVisibility(View.GONE);
                btn_confirm_quit_quit.setVisibility(View.GONE);
            }
            // Outside taps do not close it, but Back still cancels, and forgetDialogOnCancel then
            // empties the slot.
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.setOnCancelListener(forgetDialogOnCancel);
            promptDialog.setContentView(view);
        }
        if (!promptDialog.isShowing()) {
            promptDialog.show();
        }
    }

    /**
     * Warns that the last fix is stale and asks whether to keep tracking; only confirm calls the
     * listener, and the cancel button just closes the dialog.
     */
    public static void confirmTraceCar(final Context context, String location_time, final OnConfirmClickListener listener) {
        if (promptDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_confirm_quit_dialog, null);
            promptDialog = new Dialog(context, R.style.loading_dialog_style);
            Button btn_confirm_quit_confirm = (Button) view.findViewById(R.id.btn_confirm_quit_confirm);
            final TextView tv_confirm_quit_prompt = (TextView) view.findViewById(R.id.tv_confirm_quit_prompt);
            tv_confirm_quit_prompt.setText("该车最后定位时间（" + location_time + ")距离现在已超过15分钟，车辆可能已经被移动，确认要继续追车么？详见《离线说明书》");
            String a = tv_confirm_quit_prompt.getText().toString().trim();
            SpannableStringBuilder builder = new SpannableStringBuilder(a);
            // s is where the bracketed manual title starts and e is s plus its 7 characters, so if
            // the title started at index 40 the clickable span would cover 40 to 47.
            int s = a.indexOf("《");
            int e = s + "《离线说明书》".length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, OfflineIntroduceActivity.class);
                    context.startActivity(intent);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Paints the linked title blue and underlined; the colour is read from
                    // resources each time the text is drawn.
                    ds.setColor(context.getResources().getColor(R.color.blue));
                    ds.setUnderlineText(true);//下划线
                }
            };
            //为部分文字设置点击事件
            builder.setSpan(clickableSpan, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //去掉点击超链接时背景颜色
            tv_confirm_quit_prompt.setHighlightColor(0);
            tv_confirm_quit_prompt.setText(builder);
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            tv_confirm_quit_prompt.setMovementMethod(LinkMovementMethod.getInstance());
            btn_confirm_quit_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.cancel();
                    promptDialog = null;
                    listener.onConfirmClicked(-1);
                }
            });
            Button btn_confirm_quit_quit = (Button) view.findViewById(R.id.btn_confirm_quit_quit);
            // Cancel only closes the dialog and empties the slot; no callback is made.
            btn_confirm_quit_quit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.cancel();
                    promptDialog = null;
                }
            });
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.setOnCancelListener(forgetDialogOnCancel);
            promptDialog.setContentView(view);
        }
        if (!promptDialog.isShowing()) {
            promptDialog.show();
        }
    }

    /**
     * 简单的文本消息提示
     *
     * @param context
     * @param text1
     * @param listener index==-1为点击确定
     */
    public static void ConfirmMSGDialog(Context context, String text1, final OnConfirmClickListener listener) {
        // Shows a single message with one confirm button; the features line is GONE so it takes no
        // space.
        if (promptDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_confirm_dialog, null);
            promptDialog = new Dialog(context, R.style.loading_dialog_style);
            TextView tv_confirm_prompt = (TextView) view.findViewById(R.id.tv_confirm_prompt);
            TextView tv_confirm_features = (TextView) view.findViewById(R.id.tv_confirm_features);
            tv_confirm_features.setVisibility(View.GONE);
            tv_confirm_prompt.setText(text1);
            Button btn_confirm_confirm = (Button) view.findViewById(R.id.btn_confirm_confirm);
            btn_confirm_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() does not fire the cancel listener, so the slot is cleared here by
                    // hand before the callback runs.
                    promptDialog.dismiss();
                    promptDialog = null;
                    listener.onConfirmClicked(-1);
                }
            });
            promptDialog.setOnCancelListener(forgetDialogOnCancel);
            promptDialog.setContentView(view);
        }
        if (!promptDialog.isShowing()) {
            promptDialog.show();
        }
    }

    /**
     * @param context
     * @param text1    标题：
     * @param list_one 新版特性列表
     * @param listener 确定事件
     */
    public static void ConfirmDialog(Context context, String text1, List<FeatureInfo> list_one, final OnConfirmClickListener listener) {
        // Shows a title and a numbered feature list.
        if (promptDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_confirm_dialog, null);
            promptDialog = new Dialog(context, R.style.loading_dialog_style);
            TextView tv_confirm_prompt = (TextView) view.findViewById(R.id.tv_confirm_prompt);
            TextView tv_confirm_features = (TextView) view.findViewById(R.id.tv_confirm_features);
            if (list_one != null) {
                String a = "新版特性" + "\n";
                for (int i = 0; i < list_one.size(); i++) {
                    // Numbers the items from 1, e.g. features A and B give "新版特性\n1.A\n2.B\n".
                    a = a + (i + 1) + "." + list_one.get(i).getFeatures() + "\n";
                }
                tv_confirm_features.setText(a);
            } else {
                // INVISIBLE keeps the features line's space in the layout while hiding its text.
                tv_confirm_features.setVisibility(View.INVISIBLE);
            }
            tv_confirm_prompt.setText(text1);
            Button btn_confirm_confirm = (Button) view.findViewById(R.id.btn_confirm_confirm);
            btn_confirm_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button only invokes the listener; the dialog stays shown and stays in
                    // the slot until the caller closes it, for example through setNull.
                    listener.onConfirmClicked(-1);
                }
            });
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.setContentView(view);
        }
        if (!promptDialog.isShowing()) {
            promptDialog.show();
            // Back is disabled only when the dialog is being shown here; a dialog that is already
            // showing keeps its current setting.
            promptDialog.setCancelable(false);
        }
    }

    /**
     * Storage permissions that must be held before downloadAPK runs.
     */
    static String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Set by checkDownLoadPermissionAndDown and read by the permission callbacks, which receive no
     * context of their own.
     */
    private static Context downloadContext;
    private static final int RC_STORAGE = 1;

    /**
     * Returns true when getFresh() is 1 and an update prompt is shown or reused, and false with no
     * UI otherwise. getCanbeused() equal to 1 gives the confirm-only prompt; any other value gives
     * a prompt that can be declined.
     */
    public static boolean Version3(Context context, VersionInfo versionInfo) {
        if (versionInfo.getFresh() == 1) {//有新版本
            if (versionInfo.getCanbeused() == 1) {//当前版本不能使用 强制升级
                UIHelper.VersionConfirmDialog(context, "当前版本已无法使用,\n为了您的流畅体验,请升级!", versionInfo.getV_list(), new UIHelper.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClicked(int index) {
                        // Nulling the progress dialog makes checkDownLoadPermissionAndDown and
                        // onPermissionsGranted skip showing one after the download starts.
                        downloadProgressDialog = null;
                        UIHelper.checkDownLoadPermissionAndDown(context);
                    }
                });
            } else {
                UIHelper.VersionConfirmOrQuitDialog2(context, "有新版本,为了您的流畅体验,请升级!", versionInfo.getV_list(), new UIHelper.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClicked(int index) {
                        downloadProgressDialog = null;
                        UIHelper.checkDownLoadPermissionAndDown(context);
                    }
                }, new OnCancelClickListener() {
                    @Override
                    public void onCancelfirmClicked(int index) {
                        // Declining stores the offered version number under "IgnoreVersion" in the
                        // app's XML preferences.
                        XMlOperationUtil.putKeyAndValueInXml(context, "IgnoreVersion", versionInfo.getNewversion() + "");
                    }
                });

            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * Every builder here passes -1 when confirm is pressed.
     */
    public interface OnConfirmClickListener {
        public void onConfirmClicked(int index);

    }

    /**
     * AddCarDialog passes 1 and VersionConfirmOrQuitDialog2 passes -1.
     */
    public interface OnCancelClickListener {
        public void onCancelfirmClicked(int index);

    }

    /**
     * Always deletes the old file first. On Android 8.0 and later the download starts only if the
     * app may install packages; otherwise no download starts, and the call must be repeated after
     * the user returns from settings.
     */
    public static void downloadAPK(Context context) {
        removeFile();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (b) {
                toastOneMsg(context, "努力下载中，请稍候");
                AppUpdateService.start(context, mSavePath, mDownloadUrl);

            } else {
                //请求安装未知应用来源的权限
                toastOneMsg(context, "请打开未知应用安装权限：易驾行--允许未知应用安装");
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                 ((Activity) context).startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP);
            }
        } else {
            toastOneMsg(context, "努力下载中，请稍候");
            AppUpdateService.start(context, mSavePath, mDownloadUrl);
        }
    }

    /**
     * A null path or a missing file is a no-op.
     */
    public static void removeFile() {
        if (mSavePath != null) {
            File file = new File(mSavePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Optional-update prompt with confirm and decline buttons; the decline listener may be null.
     */
    public static void VersionConfirmOrQuitDialog2(Context context, String text1, List<FeatureInfo> text2, final OnConfirmClickListener listener,
                                                   final OnCancelClickListener cancelListener) {
        if (promptDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_version_confirm_quit_dialog, null);
            promptDialog = new Dialog(context, R.style.loading_dialog_style);
            final TextView tv_version_confirm_quit_prompt = (TextView) view.findViewById(R.id.tv_version_confirm_quit_prompt);
            tv_version_confirm_quit_prompt.setText(text1);
            if (text2 != null) {
                String a = "新版特性" + "\r\n";
                for (int i = 0; i < text2.size(); i++) {
                    // Items are joined unnumbered with "\r\n", e.g. A and B give
                    // "新版特性\r\nA\r\nB\r\n", and this replaces text1 in the same view.
                    a = a + text2.get(i).getFeatures() + "\r\n";
                }
                tv_version_confirm_quit_prompt.setText(a);
            } else {
                tv_version_confirm_quit_prompt.setVisibility(View.INVISIBLE);
            }
            Button btn_version_confirm_quit_confirm = (Button) view.findViewById(R.id.btn_version_confirm_quit_confirm);
            btn_version_confirm_quit_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.cancel();
                    promptDialog = null;
                    listener.onConfirmClicked(-1);
                }
            });
            Button btn_version_confirm_quit_quit = (Button) view.findViewById(R.id.btn_version_confirm_quit_quit);
            btn_version_confirm_quit_quit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.cancel();
                    promptDialog = null;
                    if (cancelListener != null) {
                        cancelListener.onCancelfirmClicked(-1);
                    }
                }
            });
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.setContentView(view);
            // Neither Back nor outside taps close it, so only the two buttons can empty the slot.
            promptDialog.setCancelable(false);
        }
        if (!promptDialog.isShowing()) {
            promptDialog.show();
        }
    }

    /**
     * Forced-update prompt with a single confirm button; the feature list goes to its own line,
     * with a "\n" header and "\r\n" after each item.
     */
    public static void VersionConfirmDialog(Context context, String text1, List<FeatureInfo> text2, final OnConfirmClickListener listener) {
        if (promptDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_version_confirm_dialog, null);
            promptDialog = new Dialog(context, R.style.loading_dialog_style);
            TextView tv_version_confirm_prompt = (TextView) view.findViewById(R.id.tv_version_confirm_prompt);
            TextView tv_version_confirm_features = (TextView) view.findViewById(R.id.tv_version_confirm_features);
            if (text2 != null) {
                String a = "新版特性" + "\n";
                for (int i = 0; i < text2.size(); i++) {
                    a = a + text2.get(i).getFeatures() + "\r\n";
                }
                tv_version_confirm_features.setText(a);
            } else {
                tv_version_confirm_features.setVisibility(View.INVISIBLE);
            }
            tv_version_confirm_prompt.setText(text1);
            Button btn_version_confirm_confirm = (Button) view.findViewById(R.id.btn_version_confirm_confirm);
            btn_version_confirm_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.cancel();
                    promptDialog = null;
                    listener.onConfirmClicked(-1);
                }
            });
            promptDialog.setCanceledOnTouchOutside(false);
            promptDialog.setContentView(view);
        }
        if (!promptDialog.isShowing()) {
            promptDialog.show();
            // Made non-cancelable once shown, so only the confirm button leaves the dialog.
            promptDialog.setCancelable(false);
        }
    }

    /**
     * Compares both the package and the class name of the top activity in the first running task
     * against the arguments, and returns true only if both match. On newer Android versions
     * getRunningTasks reports only the caller's own tasks.
     */
    public static boolean isClsRunning(String packageName, String activity, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
        if (info != null) {
            boolean b1 = TextUtils.equals(info.topActivity.getPackageName(), packageName);
            boolean b2 = TextUtils.equals(info.topActivity.getClassName(), activity);
            return b1 && b2;
        }
        return false;
    }

    /**
     * Stores the context before anything else, so a later permission callback can resume the
     * download with it.
     */
    private static void checkDownLoadPermissionAndDown(Context context) {
        downloadContext = context;
        if (EasyPermissions.hasPermissions(context, perms)) {
            downloadAPK(context);
            if (downloadProgressDialog != null) {
                downloadProgressDialog.show();
            }
        } else {
            // The answer reaches onPermissionsGranted or onPermissionsDenied only through
            // onRequestPermissionsResult on a UIHelper instance, which forwards to EasyPermissions
            // with itself as the callbacks.
            EasyPermissions.requestPermissions(context, "没有sd卡读写权限，无法正常下载，请手动开启", RC_STORAGE, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Relies on downloadContext having been set by checkDownLoadPermissionAndDown in the same
        // flow.
        downloadAPK(downloadContext);
        if (downloadProgressDialog != null) {
            downloadProgressDialog.show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        UIHelper.toastOneMsg(downloadContext, "没有sd卡读写权限，无法正常下载，请手动开启");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this instance.
        EasyPermissions.onRequestPermissionsResult(requestCode, permission, grantResult, this);
    }

    /**
     * Shown right after a download starts when it is non-null; Version3's confirm handlers set it
     * to null before starting.
     */
    private static ProgressDialog downloadProgressDialog;
}
