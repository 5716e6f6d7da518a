/*
 * A menu screen for test pages. Two buttons send their clicks to this activity, and each click
 * opens a different test activity. The toolbar is set up as the action bar.
 */
package com.bririlio.wuoyaoxiu.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.bririlio.wuoyaoxiu.R;

public class TestMainActivity extends AppCompatActivity implements View.OnClickListener {
    private Button searchButton;
    private Button recyclerviewButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_main);

        searchButton = (Button)findViewById(R.id.btn_searchview);
        searchButton.setOnClickListener(this);

        recyclerviewButton = (Button)findViewById(R.id.btn_recyclerview);
        recyclerviewButton.setOnClickListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Picks the target by view id. An id not listed here leaves intent null, so nothing
        // starts.
        switch (v.getId()){
            case R.id.btn_searchview:
                intent = new Intent(this,TestSearchViewActivity.class);
                break;
            case R.id.btn_recyclerview:
                intent = new Intent(this,TestRecyclerViewActivity.class);
                break;
        }
        if(intent != null){
            startActivity(intent);
        }
    }
}
