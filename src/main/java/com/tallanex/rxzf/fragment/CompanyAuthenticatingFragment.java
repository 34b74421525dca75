/*
 * Shows a fixed screen: inflates layout_company_authenticating and returns it, with no state or
 * listeners; it extends android.app.Fragment, not the support-library class.
 */
package com.tallanex.rxzf.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallanex.rxzf.R;

//企业用户审核中：
public class CompanyAuthenticatingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_company_authenticating, null);

        return view;

    }
}
