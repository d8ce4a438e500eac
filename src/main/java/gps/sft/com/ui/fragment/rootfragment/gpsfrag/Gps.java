/*
 * Shows one of two child lists inside fl_container: AllcarFragment, whose show type is changed
 * here, or StockFragment. initUI creates both on first use or finds them again after recreation,
 * and switchContentFragment maps a type code to the fragment to show. closedraw forwards to the
 * parent, so this fragment must sit inside a GpsFragment2.
 */
package gps.sft.com.ui.fragment.rootfragment.gpsfrag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import gps.sft.com.gpsyjx.R;
import gps.sft.com.ui.base.mvp.fragment.BaseFragment;
import gps.sft.com.ui.fragment.gpsleftfragment.AllcarFragment;
import gps.sft.com.ui.fragment.gpsleftfragment.StockFragment;
import gps.sft.com.util.Log;

import me.yokeyword.fragmentation.SupportFragment;

public class Gps extends BaseFragment {

    /**
     * Index 0 holds AllcarFragment and index 1 holds StockFragment; switchContentFragment depends
     * on this order.
     */
    private SupportFragment[] fragments = new SupportFragment[2];

    public static Gps newInstance() {

        Bundle args = new Bundle();

        Gps fragment = new Gps();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Finding an existing AllcarFragment means the children were restored, so both are looked
        // up instead of being added twice.
        AllcarFragment firstFragment = findChildFragment(AllcarFragment.class);
        if (firstFragment == null) {
            AllcarFragment allcarFragment = AllcarFragment.newInstance();
            StockFragment stockFragment = StockFragment.newInstance();

            fragments[0] = allcarFragment;
            fragments[1] = stockFragment;

            // Both children are added, and index 0 is shown first.
            loadMultipleRootFragment(R.id.fl_container, 0,
                    fragments[0], fragments[1]);
        } else {
            fragments[0] = findChildFragment(AllcarFragment.class);
            fragments[1] = findChildFragment(StockFragment.class);
        }

    }

    /**
     * Type 1 sets show type 0, type 2 sets 1 and type 4 sets 2, all on AllcarFragment; type 3
     * shows StockFragment; any other value changes nothing.
     */
    public void switchContentFragment(int type) {
        Log.i("SQS", "baseFragment==" + findChildFragment(BaseFragment.class));
        switch (type) {
            case 1://全部车辆
                showHideFragment(fragments[0]);
                ((AllcarFragment) fragments[0]).setShowType(0);
                break;
            case 2://在线车辆
                showHideFragment(fragments[0]);
                ((AllcarFragment) fragments[0]).setShowType(1);
                break;
            case 3://存量车辆
                showHideFragment(fragments[1]);
                break;
            case 4:
                showHideFragment(fragments[0]);
                ((AllcarFragment) fragments[0]).setShowType(2);
                break;
        }
    }

    public void closedraw() {
        ((GpsFragment2) getParentFragment()).closeDraw();
    }
}
