package com.bririlio.wuoyaoxiu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.common.BillParam;
import com.bririlio.wuoyaoxiu.common.BillType;
import com.bririlio.wuoyaoxiu.common.FunctionType;
import com.bririlio.wuoyaoxiu.common.LoginParam;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Bill screens as a user reaches them: the home tile's list, a tapped row, the child screen's result. */
abstract class BillListFlow extends ListTestSupport {

    interface Fill {
        void on(Activity screen) throws Exception;
    }

    @After
    public void clearLocation() {
        System.clearProperty("baidu.location.addr");
    }

    /** SermoBillQueryActivity with the extras MainActivity gives it for the function. */
    SermoBillQueryActivity openList(LoginParam user, FunctionType function) throws Exception {
        BillParam billParam = new BillParam("服务工单", BillType.SERMO, "http://www.vendor.example/wyxsms", "WYXSMS.asmx",
                "SERMO_QueryJson", "SERMO_QueryPageRecordCount", "SERMO_QueryDetail");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SermoBillQueryActivity.class)
                .putExtra("LoginParam", user).putExtra("BillParam", billParam).putExtra("FunctionTypeCode", function.getID());
        return open(SermoBillQueryActivity.class, intent);
    }

    /** The texts of one field of a list's rows, top down, each row bound as the list binds it. */
    static List<String> rows(Activity screen, int field) {
        RecyclerView rv = screen.findViewById(R.id.list);
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
                adapter.bindViewHolder(holder, i);
                texts.add(text(holder.itemView, field));
            }
        }
        return texts;
    }

    static List<String> bills(Activity list) {
        return rows(list, R.id.billno_txt);
    }

    /** Taps the row whose field shows the text (below the list's header). */
    static void tap(Activity screen, int field, String value) throws Exception {
        RecyclerView rv = screen.findViewById(R.id.list);
        int position = rows(screen, field).indexOf(value) + 1;
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps a bill's row and gives the Intent of the screen it started. */
    static Intent tapBill(Activity list, String billNo) throws Exception {
        tap(list, R.id.billno_txt, billNo);
        return shadowOf(list).getNextStartedActivityForResult().intent;
    }

    /** The screen class an Intent names. */
    static Class<? extends Activity> screenClass(Intent intent) throws Exception {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** Builds the screen an Intent names and waits until it shows the bill from the server. */
    static Activity open(Intent intent, String billNo) throws Exception {
        Activity screen = Robolectric.buildActivity(screenClass(intent), intent).setup().get();
        waitFor(() -> billNo.equals(text(screen, R.id.sermo_billno_txt)));
        return screen;
    }

    /**
     * The user's list for the function: taps the bill, fills its screen, commits with the button and
     * hands the result back; the bill must leave the list. Gives the child screen.
     */
    Activity advance(LoginParam user, FunctionType function, String billNo, int commitButton, Fill fill) throws Exception {
        SermoBillQueryActivity list = openList(user, function);
        Intent started = tapBill(list, billNo);
        Activity screen = open(started, billNo);
        fill.on(screen);
        screen.findViewById(commitButton).performClick();
        handBack(list, started, screen);
        assertFalse(bills(list).contains(billNo));
        return screen;
    }

    /** Picks the main engineer through EmployeeListQueryActivity, as the engineer field starts it. */
    static void pickEngineer(Activity screen, String name) throws Exception {
        screen.findViewById(R.id.sermo_main_engineer_txt).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        EmployeeListQueryActivity picker = open(EmployeeListQueryActivity.class, started);
        tap(picker, R.id.data_name_txt, name);
        handBack(screen, started, picker);
        assertEquals(name, text(screen, R.id.sermo_main_engineer_txt));
    }

    /** Reports the bill as finished with the two required texts filled. */
    static void fillReport(Activity report) {
        ((TextView) report.findViewById(R.id.sermo_problem_reason_txt)).setText("部件老化");
        ((TextView) report.findViewById(R.id.sermo_problem_mothed_txt)).setText("更换部件");
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
