/*
 * Looks up the login screen's views inside a root view, stores them in LoginAct's fields, and
 * sends clicks from ten of those views to LoginAct.onClick through debouncing listeners. The
 * constructor does every lookup and every listener hookup in one pass. unbind reverses this by
 * clearing the target's fields and detaching each listener. The binding keeps the target and every
 * clickable view until unbind runs, and unbind works only once.
 */
package gps.sft.com.ui.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gps.sft.com.gpsyjx.R;

public class LoginAct_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a released binding is recognised.
   */
  private LoginAct target;

  /**
   * These view references exist only so unbind can remove the listeners. For changToAccout and the
   * two phonepage lin views they are the only references, because LoginAct has no field for them.
   */
  private View actLoginLoginView;
  private View loginActTelView;
  private View titleLogoView;
  private View loginPhoneloginLoginButView;
  private View loginPhoneloginTelButView;
  private View getCodeTvView;
  private View changToPhoneView;
  private View changToAccoutView;
  private View phonepagePersonLinView;
  private View phonepageAdminLinView;

  /**
   * Searches the activity window's decor view, so the content view must already be set or the
   * required lookups below will fail.
   */
  public LoginAct_ViewBinding(LoginAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of the wrong type throws an exception that
   * names the field. Binding stops at that point, and any fields assigned before it stay set.
   */
  public LoginAct_ViewBinding(final LoginAct target, View source) {
    this.target = target;

    View view;
    target.actLoginUsername = Utils.findRequiredViewAsType(source, R.id.act_login_username, "field 'actLoginUsername'", EditText.class);
    target.actLoginPw = Utils.findRequiredViewAsType(source, R.id.act_login_pw, "field 'actLoginPw'", EditText.class);
    // A view that has both a field and a click handler is found once as a plain View and then
    // cast. The same instance therefore goes into LoginAct's field and into the holder that unbind
    // uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.act_login_login, "field 'actLoginLogin' and method 'onClick'");
    target.actLoginLogin = Utils.castView(view, R.id.act_login_login, "field 'actLoginLogin'", Button.class);
    actLoginLoginView = view;
    // Every listener forwards the clicked view to the same onClick, so LoginAct must tell the
    // views apart by id. Debouncing drops extra clicks that arrive before its reset runs on the
    // main thread, so a quick double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_act_tel, "field 'loginActTel' and method 'onClick'");
    target.loginActTel = Utils.castView(view, R.id.login_act_tel, "field 'loginActTel'", Button.class);
    loginActTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bgLin = Utils.findRequiredViewAsType(source, R.id.bg_lin, "field 'bgLin'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_logo, "field 'title_logo' and method 'onClick'");
    target.title_logo = Utils.castView(view, R.id.title_logo, "field 'title_logo'", ImageView.class);
    titleLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.AccoutloginRootview = Utils.findRequiredViewAsType(source, R.id.login_accoutlogin_rootview, "field 'AccoutloginRootview'", LinearLayout.class);
    target.loginPhoneloginTelEt = Utils.findRequiredViewAsType(source, R.id.login_phonelogin_tel_et, "field 'loginPhoneloginTelEt'", EditText.class);
    target.loginPhoneloginSmscodeEt = Utils.findRequiredViewAsType(source, R.id.login_phonelogin_smscode_et, "field 'loginPhoneloginSmscodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_phonelogin_login_but, "field 'loginPhoneloginLoginBut' and method 'onClick'");
    target.loginPhoneloginLoginBut = Utils.castView(view, R.id.login_phonelogin_login_but, "field 'loginPhoneloginLoginBut'", Button.class);
    loginPhoneloginLoginButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_phonelogin_tel_but, "field 'loginPhoneloginTelBut' and method 'onClick'");
    target.loginPhoneloginTelBut = Utils.castView(view, R.id.login_phonelogin_tel_but, "field 'loginPhoneloginTelBut'", Button.class);
    loginPhoneloginTelButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.PhoneloginRootview = Utils.findRequiredViewAsType(source, R.id.login_phonelogin_rootview, "field 'PhoneloginRootview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.getCode_tv, "field 'getcode_tv' and method 'onClick'");
    target.getcode_tv = Utils.castView(view, R.id.getCode_tv, "field 'getcode_tv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changToPhone, "field 'changToPhone_tv' and method 'onClick'");
    target.changToPhone_tv = Utils.castView(view, R.id.changToPhone, "field 'changToPhone_tv'", TextView.class);
    changToPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phonepage_person_but = Utils.findRequiredViewAsType(source, R.id.phonepage_person_but, "field 'phonepage_person_but'", ImageButton.class);
    target.phonepage_admin_but = Utils.findRequiredViewAsType(source, R.id.phonepage_admin_but, "field 'phonepage_admin_but'", ImageButton.class);
    // The next three views are bound for clicks only; nothing is assigned into LoginAct for them.
    view = Utils.findRequiredView(source, R.id.changToAccout, "method 'onClick'");
    changToAccoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phonepage_person_lin, "method 'onClick'");
    phonepagePersonLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phonepage_admin_lin, "method 'onClick'");
    phonepageAdminLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and this.target is cleared before any field is nulled, so a
    // second unbind call finds null and throws.
    LoginAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, LoginAct's view fields are null, and any LoginAct code that reads them must not
    // run once unbind has been called.
    target.actLoginUsername = null;
    target.actLoginPw = null;
    target.actLoginLogin = null;
    target.loginActTel = null;
    target.bgLin = null;
    target.title_logo = null;
    target.AccoutloginRootview = null;
    target.loginPhoneloginTelEt = null;
    target.loginPhoneloginSmscodeEt = null;
    target.loginPhoneloginLoginBut = null;
    target.loginPhoneloginTelBut = null;
    target.PhoneloginRootview = null;
    target.getcode_tv = null;
    target.changToPhone_tv = null;
    target.phonepage_person_but = null;
    target.phonepage_admin_but = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // onClick on a target whose fields are now null.
    actLoginLoginView.setOnClickListener(null);
    actLoginLoginView = null;
    loginActTelView.setOnClickListener(null);
    loginActTelView = null;
    titleLogoView.setOnClickListener(null);
    titleLogoView = null;
    loginPhoneloginLoginButView.setOnClickListener(null);
    loginPhoneloginLoginButView = null;
    loginPhoneloginTelButView.setOnClickListener(null);
    loginPhoneloginTelButView = null;
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    changToPhoneView.setOnClickListener(null);
    changToPhoneView = null;
    changToAccoutView.setOnClickListener(null);
    changToAccoutView = null;
    phonepagePersonLinView.setOnClickListener(null);
    phonepagePersonLinView = null;
    phonepageAdminLinView.setOnClickListener(null);
    phonepageAdminLinView = null;
  }
}
