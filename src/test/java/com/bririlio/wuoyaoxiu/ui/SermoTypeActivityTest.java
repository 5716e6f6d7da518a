/*
 * Tests the full bill-creation form reached from the manager's type tile. Service type, customer,
 * product item, brand and problem description are each chosen in a list screen that the form
 * starts and that returns to it; dates, the time slot and the priority come from dialogs, and the
 * main engineer from the employee list. After the commit, the bill must lead the assigned
 * engineer's confirm list with the values entered, and its appointment time, read back from the
 * server, must be today's date with the chosen slot. Two more tests cover a user who lacks the
 * permission and a commit with required fields missing.
 */
package com.bririlio.wuoyaoxiu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.R;
import com.bririlio.wuoyaoxiu.util.WebServiceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SermoTypeActivityTest extends ListTestSupport {

    /**
     * Text of a form field, used to check both the visible name and the hidden id that a picker
     * wrote.
     */
    private static String field(SermoTypeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A bill made from the pickers and dialogs, assigned to 张三, is in his confirm list. */
    @Test
    public void createdAndAssignedBillReachesTheEngineer() throws Exception {
        SermoTypeActivity form = Robolectric.buildActivity(SermoTypeActivity.class,
                tile(home("王经理", "123456"), R.id.ll_func_sermo_type)).setup().get();

        // The service-type list is titled after the field it serves. Row 1 of its four rows maps
        // to id 2.
        Intent started = click(form, R.id.service_type_txt);
        SubDataListQueryActivity types = open(SubDataListQueryActivity.class, started);
        assertEquals("服务类型", types.getTitle().toString());
        assertEquals("共有4条符合条件的记录", header(types));
        choose(form, started, types, 1, R.id.ll_data_item);
        assertEquals("维修", field(form, R.id.service_type_txt));
        assertEquals("2", field(form, R.id.service_type_id_txt));

        started = click(form, R.id.imgBtnSelCust);
        CustomerListQueryActivity customers = open(CustomerListQueryActivity.class, started);
        assertEquals("共有6条符合条件的记录", header(customers));
        // The search term holds an apostrophe, and it must still find exactly one customer.
        search(customers, "O'Neil");
        assertEquals(1, rows(customers));
        choose(form, started, customers, 0, R.id.ll_Customer_item);
        // Choosing the customer also fills its phone field from the chosen row.
        assertEquals("13800000003", field(form, R.id.customer_tel_txt));

        started = click(form, R.id.imgBtnSelProd);
        ItemListQueryActivity items = open(ItemListQueryActivity.class, started);
        assertEquals("共有6条符合条件的记录", header(items));
        // The search narrows six items to two; row 1 of those two is model JSQ24.
        search(items, "美的");
        assertEquals("共有2条符合条件的记录", header(items));
        choose(form, started, items, 1, R.id.ll_itemData_item);
        assertEquals("JSQ24", field(form, R.id.sermo_model_txt));

        started = click(form, R.id.imgBtnSelBrand);
        // The brand and problem-description pickers reuse SubDataListQueryActivity, and rows 2 and
        // 1 are chosen without checking their headers.
        choose(form, started, open(SubDataListQueryActivity.class, started), 2, R.id.ll_data_item);
        assertEquals("海尔", field(form, R.id.service_brand_txt));
        started = click(form, R.id.imgBtnSelProbDesc);
        choose(form, started, open(SubDataListQueryActivity.class, started), 1, R.id.ll_data_item);
        ((TextView) form.findViewById(R.id.sermo_sn_txt)).setText("SN09999");
        select(form, R.id.problem_appointment_date_txt, -1);
        // Time slot 1 is the one whose text, 下午, the appointment check at the end expects after
        // the date.
        select(form, R.id.problem_appointment_time_txt, 1);
        select(form, R.id.problem_priority_txt, 2);

        started = click(form, R.id.assign_main_engineer_txt);
        EmployeeListQueryActivity employees = open(EmployeeListQueryActivity.class, started);
        assertEquals("共有3条符合条件的记录", header(employees));
        // Searching on one character leaves one of the three employees. Choosing it writes id 2 to
        // the hidden engineer id field.
        search(employees, "张");
        assertEquals(1, rows(employees));
        choose(form, started, employees, 0, R.id.ll_data_item);
        assertEquals("2", field(form, R.id.main_engineer_id_txt));

        form.findViewById(R.id.btn_commit).performClick();
        form.findViewById(R.id.btn_commit).performClick();     // a second tap while it commits: one bill
        waitFor(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        SermoBillQueryActivity confirm = open(SermoBillQueryActivity.class,
                tile(home("张三", "123"), R.id.ll_func_sermo_confirm));
        // The engineer had 3 bills to confirm, so 4 means exactly one new bill despite the double
        // tap.
        assertEquals("共有4张待确认的工单", header(confirm));
        assertEquals("热水器", text(confirm, 0, R.id.product_txt));
        assertEquals("SN09999", text(confirm, 0, R.id.sn_txt));
        assertEquals("漏水", text(confirm, 0, R.id.problem_desc_txt));
        assertEquals("O'Neil西餐厅", text(confirm, 0, R.id.customer_txt));
        // The appointment time is read from the server's confirm detail for the listed bill
        // number. It must join today's date, in yyyy-MM-dd, with the slot text.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 下午", WebServiceUtil
                .getSermoConfirmDetailData(server.url(), "1", text(confirm, 0, R.id.billno_txt)).getAppointmentTime());
    }

    @Test
    public void userWithoutInputPermissionIsTurnedAway() throws Exception {
        MainActivity main = home("李四", "123");
        // For a user without the permission the tile starts nothing, so tile returns null, and a
        // toast says why.
        assertNull(tile(main, R.id.ll_func_sermo_type));
        assertEquals("您没有使用此功能的权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingRequiredFieldsAreReported() throws Exception {
        SermoTypeActivity form = Robolectric.buildActivity(SermoTypeActivity.class,
                tile(home("王经理", "123456"), R.id.ll_func_sermo_type)).setup().get();
        ((TextView) form.findViewById(R.id.customer_name_txt)).setText("东方酒店");
        form.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "请填写完整必填项".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }
}
