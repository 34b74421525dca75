/*
 * Explains one permission and sends the user to the system permission settings. The caller picks
 * the text through intent extras. locationKey equal to "location" shows the location text;
 * otherwise, cammeraKey equal to "cammera" shows the camera text. If neither matches, the layout's
 * own text stays.
 */
package com.tallanex.rxzf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.utils.PermissionPageUtils;
import com.tallanex.rxzf.widget.TopBarView;

public class QXManager2Activity extends BaseActivity {
    private TextView content_quanxian,tite_quanxian;
    private TopBarView topbar;
    private TextView id_go_setting;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanxian_mg2);
        tite_quanxian = (TextView) findViewById(R.id.tite_quanxian);
        content_quanxian = (TextView) findViewById(R.id.content_quanxian);
        topbar = (TopBarView) findViewById(R.id.topbar);
        id_go_setting = (TextView) findViewById(R.id.id_go_setting);
        topbar.setActivity(this);
        topbar.setTitle("权限管理");
        String key = getIntent().getStringExtra("locationKey");
        String cammerakey = getIntent().getStringExtra("cammeraKey");
        // Calling equals on the literal means a missing extra, which is null, just fails the check
        // instead of throwing.
        if("location".equals(key)){
            tite_quanxian.setText("允许瑞鑫支付访问位置信息权限");
            content_quanxian.setText("瑞鑫支付访问您的位置信息是为了保证交易安全，如果定位异常，有可能会影响您的正常交易");
        } else if ("cammera".equals(cammerakey)){
            tite_quanxian.setText("允许瑞鑫支付访问相机权限");
            content_quanxian.setText("瑞鑫支付访问您的相机是为了保证交易安全，如果相机异常，有可能会影响您的正常交易");
        }

        id_go_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new PermissionPageUtils is built on each tap with this activity as its
                // context, and jumpPermissionPage does the navigation.
                new PermissionPageUtils(QXManager2Activity.this).jumpPermissionPage();
            }
        });

    }
}
