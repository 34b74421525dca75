/*
 * A dialog for choosing an area that hosts a CityPicker sized from the screen width. Confirming
 * passes the city and province values held in BuildConfig to the SelectAreaInterface, then closes
 * the dialog.
 */
package com.tallanex.rxzf.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.city.CityPicker;
import com.tallanex.rxzf.net.SelectAreaInterface;
import com.tallanex.rxzf.utils.BuildConfig;

public class AreaDialog extends Dialog {
    private Context context;
    private int city, pro;
    private CityPicker cityPicker;
    private String title;
    private SelectAreaInterface inter;

    Button mSure;
    Button mBack;
    /**
     * It reports four values in a fixed order: city id, province id, province text, city text.
     */
    public void sure(){
        inter.cityValueListener(BuildConfig.CITY_ID);
        inter.provinceValueListener(BuildConfig.PRO_ID);
        inter.provinceTextValueListener(BuildConfig.PRO_TEXT);
        inter.cityTextValueListener(BuildConfig.CITY_TEXT);
        dismiss();
    }
    public void back(){dismiss();}
    TextView mTvTitle;

    public AreaDialog(Context context, int theme, SelectAreaInterface inter) {
        super(context, theme);
        this.context = context;
        this.inter = inter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_area);
        ButterKnife.inject(this);
        cityPicker = (CityPicker) findViewById(R.id.citypicker);
        WindowManager wm = (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        // The cast requires the picker's parent in select_area to be a LinearLayout.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) cityPicker.getLayoutParams();
        // Integer division runs first, so a width of 1000 gives 333 * 2 = 666, while 1080 gives
        // exactly 720.
        linearParams.height = width/3*2;
        cityPicker.setLayoutParams(linearParams);
        // The title applies only if setTitle was called before the dialog was created.
        if(title != null){
            mTvTitle.setText(title);
        }
    }

    /**
     * A String argument selects this overload rather than Dialog.setTitle(CharSequence).
     */
    public void setTitle(String title){
        this.title = title;
    }
}
