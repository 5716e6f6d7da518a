package com.bririlio.wuoyaoxiu.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bririlio.wuoyaoxiu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The customer, item and product pickers of the new-bill forms. */
public class LookupListQueryActivityTest extends ListTestSupport {

    /** With more rows than a page, a next page the server fails on is loaded by the retry; a search while the
     *  server is down says so. */
    @Test
    public void failedPageIsRetriedAndFailedSearchTold() throws Exception {
        sql("insert into customer(id, number, custName) select 10 + x, 'C1' || x, '客户' || x from system_range(1, 30)");
        sql("insert into item(id, number, name) select 10 + x, 'I1' || x, '物料' || x from system_range(1, 30)");
        sql("insert into product(id, itemNumber, itemName, sn) select 10 + x, 'I001', '空调', 'SN1' || x"
                + " from system_range(1, 20)");
        SermoTypeActivity form = Robolectric.buildActivity(SermoTypeActivity.class,
                tile(home("王经理", "123456"), R.id.ll_func_sermo_type)).setup().get();
        CustomerListQueryActivity customers = open(CustomerListQueryActivity.class, click(form, R.id.imgBtnSelCust));
        assertEquals(30, rows(customers));
        nextPageFailsThenRetry(customers, "customer", 36);
        ItemListQueryActivity items = open(ItemListQueryActivity.class, click(form, R.id.imgBtnSelProd));
        nextPageFailsThenRetry(items, "item", 36);
        Intent started = click(Robolectric.buildActivity(SermoInputActivity.class,
                tile(home("张三", "123"), R.id.ll_func_sermo_input)).setup().get(), R.id.product_code_txt);
        ProductListQueryActivity products = open(ProductListQueryActivity.class, started);
        nextPageFailsThenRetry(products, "product_v", 28);
        assertEquals(customers.getString(R.string.nodataresult), searchWhileDown(customers, "华南"));
    }
}
