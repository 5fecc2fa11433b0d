package com.jalraro.foodgasm.dao;

/**
 * Entity mapped to table MENU_VERSION.
 * The menu version of a restaurant whose categories and menus are stored locally.
 */
public class MenuVersion {

    /**
     * One row per restaurant: storing a new version replaces the old one.
     */
    private String restoId;
    private Integer menuVersion;

    public MenuVersion() {
    }

    public MenuVersion(String restoId) {
        this.restoId = restoId;
    }

    public MenuVersion(String restoId, Integer menuVersion) {
        this.restoId = restoId;
        this.menuVersion = menuVersion;
    }

    public String getRestoId() {
        return restoId;
    }

    public void setRestoId(String restoId) {
        this.restoId = restoId;
    }

    public Integer getMenuVersion() {
        return menuVersion;
    }

    public void setMenuVersion(Integer menuVersion) {
        this.menuVersion = menuVersion;
    }

}
