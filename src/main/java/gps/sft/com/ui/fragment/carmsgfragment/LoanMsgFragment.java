/*
 * Shows the loan details of a vehicle record, following the same order as its sibling screens:
 * initDate binds the views from Mview, then setContent fills them from a CarDetailInfp. Plain
 * strings are copied across, while coded loan type and repayment cycle values go through
 * ResponseConvertUtil. Amounts and counts pass through remove0, which blanks zero values and drops
 * a whole-number fraction.
 */
package gps.sft.com.ui.fragment.carmsgfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.pojo.car.CarDetailInfp;
import gps.sft.com.ui.base.mvp.fragment.BaseFragment;
import gps.sft.com.util.ResponseConvertUtil;

public class LoanMsgFragment extends BaseFragment {


    private TextView loanType;
    private TextView loanUse;
    private TextView loanMoney;
    private TextView loanGetDate;
    private TextView loanBackStartDate;
    private TextView loanBackEndDate;
    private TextView loanAccess;
    private TextView loanBackMoenyWeekNum;
    private TextView loanBackMoenyWeek;
    private TextView loanOpearr;
    private TextView loanOpearPhone;
    private TextView loanRisker;
    private TextView loanRiskerPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static LoanMsgFragment newInstance() {
        Bundle args = new Bundle();
        LoanMsgFragment fragment = new LoanMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.loanmsg_frag;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initDate() {
        // Binds the views from BaseFragment's Mview; setContent must not be called before this.
        initView(Mview);
    }

    private void initView(View view) {

        loanType = view.findViewById(R.id.loanType);
        loanUse = view.findViewById(R.id.loanUse);
        loanMoney = view.findViewById(R.id.loanMoney);
        loanGetDate = view.findViewById(R.id.loanGetDate);
        loanBackStartDate = view.findViewById(R.id.loanBackStartDate);
        loanBackEndDate = view.findViewById(R.id.loanBackEndDate);
        loanAccess = view.findViewById(R.id.loanAccess);
        loanBackMoenyWeekNum = view.findViewById(R.id.loanBackMoenyWeekNum);
        loanBackMoenyWeek = view.findViewById(R.id.loanBackMoenyWeek);
        loanOpearr = view.findViewById(R.id.loanOpearr);
        loanOpearPhone = view.findViewById(R.id.loanOpearPhone);
        loanRisker = view.findViewById(R.id.loanRisker);
        loanRiskerPhone = view.findViewById(R.id.loanRiskerPhone);
    }

    public void setContent(CarDetailInfp infp) {

        loanUse.setText(infp.getLoanUse());
        loanGetDate.setText(infp.getLoanDate());
        loanBackStartDate.setText(infp.getLoanBeginDate());
        loanBackEndDate.setText(infp.getLoanEndDate());
        loanOpearr.setText(infp.getClerker());
        loanOpearPhone.setText(infp.getClerkPhone());
        loanRisker.setText(infp.getRisker());
        loanRiskerPhone.setText(infp.getRiskerPhone());

        // Loan type and repayment cycle codes are converted to strings and looked up through
        // ResponseConvertUtil.
        String s = ResponseConvertUtil.loantypeCodeToStr(infp.getLoanType() + "");
        loanType.setText(s);
        // The loan amount and the assessed amount are divided by 10000 for display, so 150000
        // shows as 15 and 125000 shows as 12.5. The instalment count is shown without scaling.
        remove0(loanMoney, (double) infp.getLoanMoney() / 10000, infp);
        remove0(loanAccess, (double) infp.getAssessMoney() / 10000, infp);
        remove0(loanBackMoenyWeekNum, (double) infp.getLoanNum(), infp);
        String string = ResponseConvertUtil.loanCirleToStr(infp.getLoantCycle() + "");
        loanBackMoenyWeek.setText(string);
    }

    /**
     * Writes d into tv. A zero value clears the field, a whole value prints as an integer, and any
     * other value prints in Double's default text form.
     */
    public void remove0(TextView tv, double d, CarDetailInfp infp) {
        if (d == 0) {
            tv.setText("");
        } else {
            // (d * 10) % 10 is zero when d has no fractional part. For example, 15.0 gives 150 %
            // 10 = 0 and prints 15, while 12.5 gives 125 % 10 = 5 and prints 12.5.
            if (((d * 10) % 10) == 0) {
                int i = (int) d;
                tv.setText(i + "");
            } else {
                tv.setText(d + "");
            }
        }
    }
}
