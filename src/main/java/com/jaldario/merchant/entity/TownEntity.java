/*
 * Read-only Gson tree of a town and its villages. VillageBean is static, so Gson can create it on
 * its own. villageList is null when the reply omits it.
 */
package com.jaldario.merchant.entity;

import java.util.List;

/**
 * One town of a county (/msTownVillage/) with its villages.
 */
public class TownEntity {
    private String townId;
    private String townName;
    private List<VillageBean> villageList;

    public String getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public List<VillageBean> getVillageList() {
        return villageList;
    }

    public static class VillageBean {
        private String villageId;
        private String villageName;

        public String getVillageId() {
            return villageId;
        }

        public String getVillageName() {
            return villageName;
        }
    }
}
