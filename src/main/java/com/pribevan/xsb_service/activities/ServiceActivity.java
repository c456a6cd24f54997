/*
 * Hosts a ServiceFragment inside the serviceFragment frame and passes it a "style" argument set to
 * "activity".
 */
package com.pribevan.xsb_service.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pribevan.main.R;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_service.fragment.ServiceFragment;

public class ServiceActivity extends BaseActivity {
    @BindView(com.pribevan.xsb_service.R.id.serviceFragment)
    FrameLayout serviceFragment;

    @Override
    public void initView(IBasePresenter iBasePresenter) {
        ServiceFragment fragment = new ServiceFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(com.pribevan.xsb_service.R.id.serviceFragment, fragment);
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved, where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
        Bundle bundle = new Bundle();
        bundle.putString("style", "activity");
        fragment.setArguments(bundle);
    }
}
