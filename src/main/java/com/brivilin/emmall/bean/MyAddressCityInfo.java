/*
 * Models a region reply with one list per level under data. A caller picks the list of the level
 * it asked for and reads the matching getters of each entry. Ids are ints and names are Strings.
 */
package com.brivilin.emmall.bean;

import java.util.List;

/**
 * Region reply: the provinces, the cities of a province or the areas of a city. All three lists
 * share one entry type, of which only the id and name of its own level are set.
 */
public class MyAddressCityInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<ProvinceListEntity> areaList;
        private List<ProvinceListEntity> cityList;
        private List<ProvinceListEntity> provinceList;

        public List<ProvinceListEntity> getAreaList() {
            return areaList;
        }

        public List<ProvinceListEntity> getCityList() {
            return cityList;
        }

        public List<ProvinceListEntity> getProvinceList() {
            return provinceList;
        }

        /**
         * Serves the province, city and area lists alike. The getters of the levels a reply did
         * not set give 0 for ids and null for names, so a caller must read only the level it asked
         * for.
         */
        public static class ProvinceListEntity {

            private int areaId;
            private String areaName;
            private int cityId;
            private String cityName;
            private int provinceId;
            private String provinceName;

            public int getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }

            public int getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public String getProvinceName() {
                return provinceName;
            }
        }
    }
}
