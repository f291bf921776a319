// Stand-in for CityPicker's CityConfig (not served): title, button colours and the preselected names of the picker.
package com.lljjcoder.citywheel;

public class CityConfig {
    public enum WheelType {PRO_CITY_DIS}

    public String title = "", cancelTextColor = "#000000", confirmTextColor = "#0000FF";
    public String province, city, district;

    public static class Builder {
        private final CityConfig c = new CityConfig();

        public Builder title(String title) {
            c.title = title;
            return this;
        }

        public Builder cancelTextColor(String color) {
            c.cancelTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            c.confirmTextColor = color;
            return this;
        }

        public Builder province(String name) {
            c.province = name;
            return this;
        }

        public Builder city(String name) {
            c.city = name;
            return this;
        }

        public Builder district(String name) {
            c.district = name;
            return this;
        }

        /** Only province / city / district wheels exist here. */
        public Builder setCityWheelType(WheelType type) {
            // The wheel type passed here is ignored, unlike CityPicker's builder, which stores it;
            // this stub always shows province, city and district wheels.
            return this;
        }

        public CityConfig build() {
            return c;
        }
    }
}
