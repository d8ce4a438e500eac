/*
 * Contract that a base activity fulfils for its presenter: toasts, a loading dialog, error
 * handling and starting activities. getCContext supplies the Context that the dialogs use.
 */
package gps.sft.com.ui.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface IBaseActivity {

    void showToast(String message);

    void showProgressDialog(String message,boolean cancelable);

    void hideProgressDialog();


    void startNewActivityForResult(Class<?> cls, Bundle bundle, int requestCode);

    void onError(Object object);

    Context getCContext();


    void startActivity(Class<?> activity, Intent intent);


    void startActivity(Class<?> activity, Bundle bundle);


}
