/*
 * Shows one tab page of a report form and picks one of two label sets by an integer type. When the
 * type is 1 the titles use the sermo_report strings, and any other value uses the finishtask
 * strings. The type passed to the constructor is also stored in the arguments, and onCreateView
 * reads it back from there. Two value fields are kept for later use.
 */
package com.bririlio.wuoyaoxiu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.R;

/**
 * Lint is silenced here because the fragment takes its type through a constructor argument. The
 * type is also kept in the arguments, so a fragment the system recreates with the no-argument
 * constructor keeps it.
 */
@SuppressLint("ValidFragment")
public class SermoReportMainFragment extends Fragment {

    /**
     * Starts at 0, so with no arguments the page shows the finishtask labels.
     */
    private int newsType = 0;

    private TextView mTxtTaskFinishDate;
    private TextView mTxtTaskFinishTime;


    /**
     * This constructor is what the system uses to recreate the fragment; the type then comes only
     * from the arguments saved earlier.
     */
    public SermoReportMainFragment() {
    }

    public SermoReportMainFragment(int type) {
        newsType = type;
        Bundle args = new Bundle();
        args.putInt("newsType", type);
        setArguments(args);
    }

    /**
     * Does nothing beyond the base class.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_report_tab_item, null);
        // The saved argument overrides the field, so a recreated instance shows the same labels as
        // the one that was first created.
        if (getArguments() != null) newsType = getArguments().getInt("newsType");

        TextView txtProcessTitle = (TextView) view.findViewById(R.id.sermo_report_info_title);
        TextView txtProcessDate = (TextView) view.findViewById(R.id.sermo_finish_date_title);
        TextView txtProcessTime = (TextView) view.findViewById(R.id.sermo_finish_time_title);
        TextView txtProblemReasonTitle = (TextView) view.findViewById(R.id.sermo_problem_reason_title);
        TextView txtCannotProcessTitle = (TextView) view.findViewById(R.id.sermo_problem_mothed_title);

        // For example, new SermoReportMainFragment(1) shows the process labels, while (2) or the
        // no-argument constructor shows the finishtask labels.
        if (newsType == 1) {
            txtProcessTitle.setText(R.string.sermo_report_process_info);
            txtProcessDate.setText(R.string.sermo_report_process_date);
            txtProcessTime.setText(R.string.sermo_report_process_time);
            txtProblemReasonTitle.setText(R.string.sermo_report_problem_desc);
            txtCannotProcessTitle.setText(R.string.sermo_report_cannotprocess_reason);
        }
        else {
            txtProcessTitle.setText(R.string.finishtask_info);
            txtProcessDate.setText(R.string.finishtask_info_date);
            txtProcessTime.setText(R.string.finishtask_info_time);
            txtProblemReasonTitle.setText(R.string.finishtask_info_reason);
            txtCannotProcessTitle.setText(R.string.finishtask_info_method);
        }

        // getView() is still null here; look up in the freshly inflated view
        mTxtTaskFinishDate = (TextView)view.findViewById(R.id.sermo_finish_date_txt);
        // These two are the value fields, kept apart from the title views, which are only set
        // once.
        mTxtTaskFinishTime = (TextView)view.findViewById(R.id.sermo_finish_time_txt);

        return view;
    }

}
