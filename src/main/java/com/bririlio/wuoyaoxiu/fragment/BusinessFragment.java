/*
 * Builds the business home screen, a grid of function entries, and forwards each tap to the
 * hosting activity. onCreateView inflates the layout, finds the twelve clickable entries and
 * registers this fragment as the click listener on each one. It then reads pending counts from the
 * argument bundle and draws them as number badges on three icons. onClick switches on the tapped
 * view's id and calls the matching method on the host, so the fragment needs a MainActivity host
 * and arguments set before its view is created.
 */
package com.bririlio.wuoyaoxiu.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jauker.widget.BadgeView;
import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.ui.MainActivity;

public class BusinessFragment extends Fragment implements View.OnClickListener{

    private MainActivity mActivity;

    /**
     * Clickable function entries; each id set on one of these has its own case in onClick, so
     * adding an entry means finding it, registering the listener and adding a case.
     */
    private LinearLayout ll_employeePunch;
    private LinearLayout ll_sermoType;
    private LinearLayout ll_sermoInput;
    private LinearLayout ll_sermoTrans;
    private LinearLayout ll_sermoAssign;
    private LinearLayout ll_sermoConfirm;
    private LinearLayout ll_sermoSignIn;//完成签到
    private LinearLayout ll_sermoTakePhoto; // 拍照上传
    private LinearLayout ll_sermoReport; // 报告上传
    private LinearLayout ll_sermoRevisit; // 市场部预约延误
    private LinearLayout ll_sermoClose; //呼叫关单
    private LinearLayout ll_sermoTrace; //转派跟踪

    /**
     * Icon views that badges can be attached to; a badge can only be placed once its icon has been
     * found in the inflated view.
     */
    private ImageView img_sermoAssign;
    private ImageView img_sermoInput;
    private ImageView img_sermoTrans;
    private ImageView img_confirm;
    private ImageView img_report;
    private ImageView img_feedback;
    private ImageView img_notice;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it a second time.
        final View view = inflater.inflate(R.layout.business_home,container,false);

        // Each lookup is cast to LinearLayout, so the layout must declare these ids as
        // LinearLayouts or the cast throws ClassCastException.
        ll_employeePunch = (LinearLayout)view.findViewById(R.id.ll_func_employee_punch);
        ll_sermoType = (LinearLayout)view.findViewById(R.id.ll_func_sermo_type);
        ll_sermoInput = (LinearLayout)view.findViewById(R.id.ll_func_sermo_input);
        ll_sermoAssign = (LinearLayout)view.findViewById(R.id.ll_func_sermo_assign);
        ll_sermoTrans = (LinearLayout)view.findViewById(R.id.ll_func_sermo_trans);
        ll_sermoConfirm = (LinearLayout)view.findViewById(R.id.ll_func_sermo_confirm);
        ll_sermoSignIn = (LinearLayout)view.findViewById(R.id.ll_func_locale_assignin);
        ll_sermoTakePhoto = (LinearLayout)view.findViewById(R.id.ll_func_take_photo);
        ll_sermoReport = (LinearLayout)view.findViewById(R.id.ll_func_sermo_report);
        ll_sermoRevisit = (LinearLayout)view.findViewById(R.id.ll_func_sermo_revisit);
        ll_sermoClose = (LinearLayout)view.findViewById(R.id.ll_func_sermo_close);
        ll_sermoTrace = (LinearLayout)view.findViewById(R.id.ll_func_sermo_tracing);


//        初始化
        img_sermoAssign = (ImageView) view.findViewById(R.id.img_sermo_assign);
        img_sermoInput = (ImageView) view.findViewById(R.id.img_sermo_input);
        img_sermoTrans = (ImageView) view.findViewById(R.id.img_sermo_trans);
        img_confirm = (ImageView) view.findViewById(R.id.img_sermo_confirm);
        img_report = (ImageView) view.findViewById(R.id.img_sermo_report);

        //注册监听器
        ll_employeePunch.setOnClickListener(this);
        // All entries share this fragment as their single listener, and onClick tells them apart
        // only by view id.
        ll_sermoType.setOnClickListener(this);
        ll_sermoInput.setOnClickListener(this);
        ll_sermoAssign.setOnClickListener(this);
        ll_sermoTrans.setOnClickListener(this);
        ll_sermoConfirm.setOnClickListener(this);
        ll_sermoSignIn.setOnClickListener(this);
        ll_sermoTakePhoto.setOnClickListener(this);
        ll_sermoReport.setOnClickListener(this);
        ll_sermoRevisit.setOnClickListener(this);
        ll_sermoClose.setOnClickListener(this);
        ll_sermoTrace.setOnClickListener(this);

//        接受传递过来的bundle参数，其中包括所有待办的服务信息
        Bundle bundle = getArguments();

        //进行首页数字badgeView设置
//        分配
        BadgeView sermoAssignBadge = new BadgeView(getActivity());
        // Bundle.getInt returns 0 when the key is missing, but the bundle itself must exist,
        // because a null from getArguments() makes this call throw.
        sermoAssignBadge.setBadgeCount(bundle.getInt
                ("assignNums"));
        // All three badges use the same background radius and colour, so a change here should be
        // repeated for the other two.
        sermoAssignBadge.setBackground(9, Color.parseColor("#ff5400")); //设置背景，dp
        // 53 is Gravity.TOP (48) OR Gravity.RIGHT (5), which is 48 | 5 = 53.
        sermoAssignBadge.setBadgeGravity(53); //设置其位置为右上，也是默认的
        sermoAssignBadge.setTargetView(img_sermoAssign);

//        派送
        BadgeView sermoConfirmBadge = new BadgeView(getActivity());
        // The count under the "confirmNums" key is shown on the confirm icon.
        sermoConfirmBadge.setBadgeCount(bundle.getInt
                ("confirmNums"));
        sermoConfirmBadge.setBackground(9, Color.parseColor("#ff5400")); //设置背景，dp
        sermoConfirmBadge.setBadgeGravity(53);
        sermoConfirmBadge.setTargetView(img_confirm);

//        完工报告
        BadgeView sermoReportBadge = new BadgeView(getActivity());
        // The count under the "reportNums" key is shown on the report icon.
        sermoReportBadge.setBadgeCount(bundle.getInt
                ("reportNums"));
        sermoReportBadge.setBackground(9, Color.parseColor("#ff5400")); //设置背景，dp
        sermoReportBadge.setBadgeGravity(53);
        sermoReportBadge.setTargetView(img_report);


        return view;
    }

    @Override
    public void onClick(View v) {
        // R.id values are compile-time constants in an app module, which lets them serve as case
        // labels here.
        int id = v.getId();
        switch (id){
            // Every case casts getActivity() to MainActivity, so a different host throws
            // ClassCastException, and a tap after detach finds getActivity() null.
            case R.id.ll_func_employee_punch:
                ((MainActivity)getActivity()).
                        ShowEmployeePunchView();
                break;

            case R.id.ll_func_sermo_type:
                ((MainActivity)getActivity()).
                        ShowSermoTypeView();
                break;

            case R.id.ll_func_sermo_input:
                ((MainActivity)getActivity()).ShowSermoInputView();
                break;

            case R.id.ll_func_sermo_assign:
                ((MainActivity)getActivity()).SermoBillAssign();
                break;

            case R.id.ll_func_sermo_trans:
                ((MainActivity)getActivity()).SermoBillTrans();
                break;

            // The locale sign-in entry is routed to the sign-in action.
            case R.id.ll_func_locale_assignin:
                ((MainActivity)getActivity()).SermoBillSignIn();
                break;

            case R.id.ll_func_take_photo:
                ((MainActivity)getActivity()).SermoBillTakePhoto();
                break;

            case R.id.ll_func_sermo_confirm:
                ((MainActivity)getActivity()).SermoBillConfirm();
                break;

            case R.id.ll_func_sermo_report:
                ((MainActivity)getActivity()).SermoBillFinishReport();
                break;

            case R.id.ll_func_sermo_revisit:
                ((MainActivity)getActivity()).SermoBillRevisit();
                break;

            case R.id.ll_func_sermo_close:
                ((MainActivity)getActivity()).SermoCloseBill();
                break;

            case R.id.ll_func_sermo_tracing:
                ((MainActivity)getActivity()).ShowSermoTraceDemo();
                break;


            // Ids with no case are ignored, which cannot happen for the entries registered above.
            default:
        }
    }
}
