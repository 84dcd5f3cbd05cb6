/*
 * Shows a settings menu. initViews pads the status-bar spacer and routes clicks on six rows to
 * this fragment. onClick either starts MineCityActivity, AboutUsActivity, YjfkActivity or
 * LimitActivity with a plain Intent, or opens AppConfig.privacyPolicyUrl or
 * AppConfig.userAgreementUrl through DisplayUtil.openWebPage with WebActivity.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.util.DisplayUtil;
import common.app.AppConfig;
import app.base.common.ui.StatusBarUtil;

import com.mimezo.zalnolio.AboutUsActivity;
import com.mimezo.zalnolio.LimitActivity;
import com.mimezo.zalnolio.MineCityActivity;
import com.mimezo.zalnolio.R;
import com.mimezo.zalnolio.YjfkActivity;
import com.hongbo.mylibrary.WebActivity;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fragment4, container, false);
        initViews(rootView);
        return rootView;
    }

    public final void initViews(View rootView) {
        // Sets the spacer view to the status bar height so the rows start below the bar.
        rootView.findViewById(R.id.status).getLayoutParams().height = StatusBarUtil.getStatusBarHeight(getActivity());

        // Each row registered here has a matching case in onClick. A new row needs both a listener
        // line and a case.
        rootView.findViewById(R.id.layout_gywm).setOnClickListener(this);
        rootView.findViewById(R.id.layout_wdcs).setOnClickListener(this);
        rootView.findViewById(R.id.layout_yhfk).setOnClickListener(this);
        rootView.findViewById(R.id.layout_yszc).setOnClickListener(this);
        rootView.findViewById(R.id.layout_yhxy).setOnClickListener(this);
        rootView.findViewById(R.id.layout_clxx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.layout_wdcs:
                it = new Intent(getActivity(), MineCityActivity.class);
                startActivity(it);
                break;
            case R.id.layout_gywm:
                it = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(it);
                break;
            case R.id.layout_yhfk:
                it = new Intent(getActivity(), YjfkActivity.class);
                startActivity(it);
                break;
            case R.id.layout_yszc:
                // These two rows open web content rather than a dedicated screen. They pass
                // getContext, while the other cases build Intents from getActivity.
                DisplayUtil.openWebPage(getContext(), AppConfig.privacyPolicyUrl, WebActivity.class);
                break;
            case R.id.layout_yhxy:
                DisplayUtil.openWebPage(getContext(), AppConfig.userAgreementUrl, WebActivity.class);
                break;
            case R.id.layout_clxx:
                it = new Intent(getActivity(), LimitActivity.class);
                startActivity(it);
                break;

        }
    }
}
