/*
 * Shows the message center as a grid of four tiles and opens a matching screen when one is tapped.
 * The names and resId arrays go together to MessageAdapter. A tap position is mapped to one of the
 * open methods: three of them start ReportActivity with a title extra, and one starts
 * EnvironmentActivity.
 */
package com.zenvobex.shwaterquality.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.main.model.MessageAdapter;
import com.zenvobex.shwaterquality.report.view.ReportActivity;

public class ShMessageCenterFragment extends BaseFragment {
    private GridView gridView;
    private MessageAdapter messageAdapter;
    /**
     * Tile labels. Each index must line up with the same index in resId and with the click switch
     * below, so all three change together.
     */
    private String[] names = {"工程月报", "水质月报", "特殊情况", "环境科普"};
    /**
     * Icons paired by index with names; both arrays hold four entries.
     */
    private int[] resId = {R.mipmap.msg_project_month, R.mipmap.msg_water_month, R.mipmap.msg_special, R.mipmap.msg_enviro_konw};

    @Override
    protected void initPresenter() {
    }

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);

        gridView = (GridView) view.findViewById(R.id.grid_message);

        final TitleBarView title_bv = (TitleBarView) view.findViewById(R.id.title_bv);
        title_bv.setLeftInVisible(true);
        title_bv.setMidderText(getString(R.string.title_message_center));

        messageAdapter = new MessageAdapter(names, resId, mContext);

        // Turns off the overscroll effect, so the grid shows no edge glow when dragged past its
        // ends.
        gridView.setOverScrollMode(gridView.OVER_SCROLL_NEVER);
        gridView.setAdapter(messageAdapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position follows the order of names. Position 2 opens openSpecialReport and
                // position 3 opens openEnvironment, so reordering names also means reordering these
                // cases.
                switch (position) {
                    case 0:
                        openProjectReport();
                        break;
                    case 1:
                        openWaterReport();
                        break;
                    case 2:
                        openSpecialReport();
                        break;
                    case 3:
                        openEnvironment();
                        break;
                }
            }
        });

        return view;
    }

    private void openProjectReport() {
        // Each report entry starts the same ReportActivity and differs only in the "title" extra
        // it passes.
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        intent.putExtra("title", "工程月报");
        startActivity(intent);
    }

    private void openWaterReport() {
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        intent.putExtra("title", "水质月报");
        startActivity(intent);
    }

    private void openEnvironment() {
        Intent intent = new Intent(getActivity(), EnvironmentActivity.class);
        startActivity(intent);
    }

    private void openSpecialReport() {
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        // The title passed here is its own literal and is not taken from names[2], so editing the
        // tile label does not change it.
        intent.putExtra("title", "特殊情况说明");
        startActivity(intent);
    }

    private void openSceneEvidence() {
        Intent intent=new Intent(getActivity(),SceneEvidenceActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }
}
