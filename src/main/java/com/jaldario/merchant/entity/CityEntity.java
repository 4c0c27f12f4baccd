/*
 * Gson tree of one province holding its cities, and each city holding its counties. Every level is
 * read-only. A list stays null when the reply omits it.
 */
package com.jaldario.merchant.entity;

import java.util.ArrayList;

/**
 * One province of the /msProvinceCityCounty/ tree with its cities and their counties.
 */
public class CityEntity {
    private String provinceId;
    private String provinceName;
    private ArrayList<CityBean> cityList;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    /**
     * Static so that Gson can create it without an enclosing CityEntity; the same holds for
     * CountyBean.
     */
    public static class CityBean {
        private String cityId;
        private String cityName;
        private ArrayList<CountyBean> countyList;

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public ArrayList<CountyBean> getCountyList() {
            return countyList;
        }

        public static class CountyBean {
            private String countyId;
            private String countyName;

            public String getCountyId() {
                return countyId;
            }

            public String getCountyName() {
                return countyName;
            }
        }
    }
}
