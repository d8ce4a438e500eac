/*
 * Adds initPresenter, whose result the MVP base activities attach during creation.
 */
package gps.sft.com.ui.base.mvp;

public interface IBaseMvpActivity extends  IBaseActivity{
    public BasePresenter initPresenter();
}
