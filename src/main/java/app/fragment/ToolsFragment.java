/*
 * Presents a tools menu of rows that launch separate screens. initViews sizes the status-bar
 * spacer and registers this fragment as the click listener for sixteen row views. onClick maps the
 * clicked view id to an activity class and starts it with an empty Intent, passing no extras. No
 * state is kept between clicks.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mimezo.zalnolio.DwhsActivity;
import com.mimezo.zalnolio.DxjeActivity;
import com.mimezo.zalnolio.GzjnActivity;
import com.mimezo.zalnolio.JftActivity;
import com.mimezo.zalnolio.JzzhActivity;
import com.mimezo.zalnolio.Num2EnglisthActivity;
import com.mimezo.zalnolio.ProductDateActivity;
import com.mimezo.zalnolio.R;
import com.mimezo.zalnolio.RqjsqActivity;
import com.mimezo.zalnolio.SchsActivity;
import com.mimezo.zalnolio.SxnlActivity;
import com.mimezo.zalnolio.TzjsActivity;
import com.mimezo.zalnolio.WxyjActivity;
import com.mimezo.zalnolio.XzhyActivity;
import com.mimezo.zalnolio.XzshsActivity;
import com.mimezo.zalnolio.XzsxActivity;

import app.base.common.ui.StatusBarUtil;

public class ToolsFragment extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fragment5, container, false);
        // All lookups in initViews go through this inflated root, so it must run before the view
        // is returned.
        initViews(rootView);
        return rootView;
    }

    public final void initViews(View rootView) {
        // Sets the spacer view to the status bar height so the rows start below the bar.
        rootView.findViewById(R.id.status).getLayoutParams().height = StatusBarUtil.getStatusBarHeight(getActivity());
        rootView.findViewById(R.id.layout_dwhs).setOnClickListener(this);
        rootView.findViewById(R.id.layout_dxje).setOnClickListener(this);
        rootView.findViewById(R.id.layout_rqjsq).setOnClickListener(this);
        rootView.findViewById(R.id.layout_schs).setOnClickListener(this);
        rootView.findViewById(R.id.layout_gzjn).setOnClickListener(this);
        rootView.findViewById(R.id.layout_szzyw).setOnClickListener(this);
        rootView.findViewById(R.id.layout_bzq).setOnClickListener(this);
        rootView.findViewById(R.id.layout_wxyj).setOnClickListener(this);
        rootView.findViewById(R.id.layout_xzhy).setOnClickListener(this);
        rootView.findViewById(R.id.layout_xzshs).setOnClickListener(this);
        rootView.findViewById(R.id.layout_xzsx).setOnClickListener(this);
        rootView.findViewById(R.id.layout_sxnl).setOnClickListener(this);
        rootView.findViewById(R.id.layout_tzjs).setOnClickListener(this);
        rootView.findViewById(R.id.layout_ljfl).setOnClickListener(this);
        rootView.findViewById(R.id.layout_jzzh).setOnClickListener(this);
        rootView.findViewById(R.id.layout_jfzh).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id with no case falls through the switch and the click does nothing. Adding a row
        // needs both a listener line in initViews and a case here.
        switch (v.getId()){
            case R.id.layout_dwhs:
                startActivity(new Intent(getActivity(), DwhsActivity.class));
                break;
            case R.id.layout_dxje:
                startActivity(new Intent(getActivity(), DxjeActivity.class));
                break;
            case R.id.layout_rqjsq:
                startActivity(new Intent(getActivity(), RqjsqActivity.class));
                break;
            case R.id.layout_schs:
                startActivity(new Intent(getActivity(), SchsActivity.class));
                break;
            case R.id.layout_gzjn:
                startActivity(new Intent(getActivity(), GzjnActivity.class));
                break;
            case R.id.layout_szzyw:
                // Ids do not always share letters with the activity class; for example,
                // layout_szzyw opens Num2EnglisthActivity.
                startActivity(new Intent(getActivity(), Num2EnglisthActivity.class));
                break;
            case R.id.layout_bzq:
                // layout_bzq opens ProductDateActivity.
                startActivity(new Intent(getActivity(), ProductDateActivity.class));
                break;
            case R.id.layout_wxyj:
                startActivity(new Intent(getActivity(), WxyjActivity.class));
                break;
            case R.id.layout_xzhy:
                startActivity(new Intent(getActivity(), XzhyActivity.class));
                break;
            case R.id.layout_xzshs:
                startActivity(new Intent(getActivity(), XzshsActivity.class));
                break;

            case R.id.layout_xzsx:
                startActivity(new Intent(getActivity(), XzsxActivity.class));
                break;

            case R.id.layout_sxnl:
                startActivity(new Intent(getActivity(), SxnlActivity.class));
                break;
            case R.id.layout_tzjs:
                startActivity(new Intent(getActivity(), TzjsActivity.class));
                break;
            case R.id.layout_jzzh:
                startActivity(new Intent(getActivity(), JzzhActivity.class));
                break;

            case R.id.layout_jfzh:
                // layout_jfzh opens JftActivity, while layout_jzzh above opens JzzhActivity.
                startActivity(new Intent(getActivity(), JftActivity.class));
                break;
        }
    }
}
