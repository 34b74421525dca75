/*
 * Lists two permission rows, location and camera, and each row opens QXManager2Activity with a
 * different extra so that screen shows matching text. Each click builds an explicit intent. The
 * top bar is looked up and titled after the listeners are attached.
 */
package com.tallanex.rxzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class QXManagerActivity extends BaseActivity {
    private LinearLayout quanxian_location,quanxian_cammera;
    private TopBarView topbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanxian_mg);
        quanxian_location = (LinearLayout) findViewById(R.id.quanxian_location);
        quanxian_cammera = (LinearLayout) findViewById(R.id.quanxian_cammera);
        quanxian_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QXManagerActivity.this,QXManager2Activity.class);
                // Both the key and the value must match the checks in QXManager2Activity, which
                // tests locationKey first.
                intent.putExtra("locationKey","location");
                startActivity(intent);
            }
        });
        quanxian_cammera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QXManagerActivity.this,QXManager2Activity.class);
                // Only cammeraKey is set here, so the location check there sees null and fails,
                // and the camera branch runs.
                intent.putExtra("cammeraKey","cammera");
                startActivity(intent);
            }
        });
        topbar = (TopBarView) findViewById(R.id.topbar);
        topbar.setActivity(this);
        topbar.setTitle("权限管理");
    }
}
