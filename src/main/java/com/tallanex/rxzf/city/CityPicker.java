package com.tallanex.rxzf.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.tallanex.rxzf.jsondto.JsonBean;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.GetJsonDataUtil;

/**
 * Province and city wheels over the asset province_data.json. Every change is written to
 * BuildConfig.PRO_ID/PRO_TEXT/CITY_ID/CITY_TEXT, which AreaDialog reports; the ids are the
 * 1-based positions in that file.
 */
public class CityPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private JsonBean[] provinces;
    private NumberPicker province, city;

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provinces = new Gson().fromJson(new GetJsonDataUtil().getJson(context, "province_data.json"),
                JsonBean[].class);
        province = addWheel();
        city = addWheel();
        String[] names = new String[provinces.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces[i].getPickerViewText();
        }
        fill(province, names);
        onValueChange(province, 0, 0);
    }

    private NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(this);
        addView(wheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return wheel;
    }

    private static void fill(NumberPicker wheel, String[] values) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(0);
    }

    @Override
    public void onValueChange(NumberPicker wheel, int oldVal, int newVal) {
        JsonBean chosen = provinces[province.getValue()];
        if (wheel == province) {
            String[] names = new String[chosen.getCityList().size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = chosen.getCityList().get(i).getName();
            }
            fill(city, names);
        }
        BuildConfig.PRO_ID = province.getValue() + 1;
        BuildConfig.PRO_TEXT = chosen.getPickerViewText();
        BuildConfig.CITY_ID = city.getValue() + 1;
        BuildConfig.CITY_TEXT = chosen.getCityList().get(city.getValue()).getName();
    }
}
