/*
 * Models a three-level place tree: a province holds a list of CityBean, and each city holds a
 * plain list of area names.
 */
package com.velvovex.bean.thirdparty;

import java.util.List;

/**
 * 省（assets/region.json 的一条）：名称和下面的市。
 */
public class RegionBean {

    private String name;//省名
    private List<CityBean> city;//市

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /**
     * 市：名称和下面的区县。
     */
    public static class CityBean {

        private String name;//市名
        /**
         * Areas are plain strings and form the deepest level of the tree.
         */
        private List<String> area;//区县

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
