/*
 * Activity base that creates a presenter in initDate and attaches this activity as its view, which
 * starts the presenter. onDestroy detaches the presenter after the base teardown has run.
 */
package gps.sft.com.ui.base.mvp.activity;

import gps.sft.com.ui.base.mvp.BasePresenter;
import gps.sft.com.ui.base.mvp.IBaseMvpActivity;

public abstract class BaseMvpCompatAcitity<P extends BasePresenter> extends BaseCompatActivity implements IBaseMvpActivity {
    public P presenter;

    @Override
    protected void initDate() {
        super.initDate();
        presenter = (P) initPresenter();
        if (presenter != null) {
            presenter.attachMV(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachMV();
        }
    }

    public void ssd() {

    }
}
