/*
 * A bare activity that only shows the activity_test_edit_text layout.
 */
package com.bririlio.wuoyaoxiu.ui.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bririlio.wuoyaoxiu.R;

public class TestEditText extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_edit_text);
    }
}
