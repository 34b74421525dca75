package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 省市区选择器的一个省，从 assets 中的 province_data.json 读出：
 * [{"name":"省","city":[{"name":"市","area":["区", ...]}]}]
 */
public class JsonBean {
    private String name; // 省份名称
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    // 选择器上显示的文字
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name; // 城市名称
        private List<String> area; // 区县

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
