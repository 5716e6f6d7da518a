/*
 * Tests the bill input form. A bill is built by opening each picker from the form, choosing a row
 * there and returning it to the form, then filling the free text and the dialog fields and
 * committing; the new bill must then lead the manager's assign list with the values entered. A
 * second test commits with only a description filled in, and expects a failure toast with the form
 * left open.
 */
package com.bririlio.wuoyaoxiu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.bririlio.wuoyaoxiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SermoInputActivityTest extends ListTestSupport {

    /**
     * The form is opened from the engineer's input tile and run through setup, so it is created,
     * started and resumed before any click.
     */
    private SermoInputActivity form() throws Exception {
        return Robolectric.buildActivity(SermoInputActivity.class,
                tile(home("张三", "123"), R.id.ll_func_sermo_input)).setup().get();
    }

    /**
     * Reads a form field as plain text. The pickers fill hidden id fields as well as the visible
     * names, and this reads either kind.
     */
    private static String field(SermoInputActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A bill for a picked product and problem type is in the assign list. */
    @Test
    public void newBillReachesTheAssignList() throws Exception {
        SermoInputActivity form = form();
        Intent started = click(form, R.id.product_code_txt);
        ProductListQueryActivity products = open(ProductListQueryActivity.class, started);
        assertEquals("共有8条符合条件的记录", header(products));
        // Searching by serial number leaves one product. Choosing it copies the product id 7 and
        // its customer, id 1, into the form.
        search(products, "SN01007");
        assertEquals(1, rows(products));
        choose(form, started, products, 0, R.id.product_item);
        assertEquals("7", field(form, R.id.product_id_txt));
        assertEquals("1", field(form, R.id.customer_id_txt));
        assertEquals("华南科技有限公司", field(form, R.id.customer_name_txt));

        started = click(form, R.id.problem_type_txt);
        SubDataListQueryActivity types = open(SubDataListQueryActivity.class, started);
        assertEquals("共有3条符合条件的记录", header(types));
        // Row 1 of the three problem types carries id 6.
        choose(form, started, types, 1, R.id.ll_data_item);
        assertEquals("6", field(form, R.id.problem_type_id_txt));

        ((TextView) form.findViewById(R.id.problem_desc_txt)).setText("室外机异响");
        // Date, time slot and priority are each set through their dialog, using the item index
        // given as the last argument.
        select(form, R.id.problem_appointment_date_txt, -1);
        select(form, R.id.problem_appointment_time_txt, 0);
        select(form, R.id.problem_priority_txt, 1);
        form.findViewById(R.id.btn_commit).performClick();
        form.findViewById(R.id.btn_commit).performClick();     // a second tap while it commits: one bill
        // The form closes itself only after a successful save, so waiting on isFinishing covers
        // the commit before the toast is read.
        waitFor(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        SermoBillQueryActivity assign = open(SermoBillQueryActivity.class,
                tile(home("王经理", "123456"), R.id.ll_func_sermo_assign));
        // This is the 35 seeded bills plus this one. Had the double tap saved twice, the header
        // would read 37.
        assertEquals("共有36张待指派的工单", header(assign));
        // The new bill sorts first, so row 0 holds the serial, the description and the customer
        // entered above.
        assertEquals("SN01007", text(assign, 0, R.id.sn_txt));
        assertEquals("室外机异响", text(assign, 0, R.id.problem_desc_txt));
        assertEquals("华南科技有限公司", text(assign, 0, R.id.customer_txt));
    }

    @Test
    public void commitWithoutAProductIsReported() throws Exception {
        SermoInputActivity form = form();
        ((TextView) form.findViewById(R.id.problem_desc_txt)).setText("室外机异响");
        form.findViewById(R.id.btn_commit).performClick();
        // Without a product the save fails. The form must stay open so the user can still correct
        // it.
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }
}
