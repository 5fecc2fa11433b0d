/*
 * Plain data holder for one search-history row: a keyword, a city, a creation time and an id, each
 * nullable and reached through getters and setters. SearchHistoryDao builds instances from cursor
 * rows and reads them back when binding statements, with keyword serving as the row's primary key.
 */
package com.jalraro.foodgasm.dao;

/**
 * Entity mapped to table SEARCH_HISTORY.
 */
public class SearchHistory {

    private String keyword;
    private String resto_city;
    /**
     * Boxed Long so that a NULL CREATED_AT column can round-trip as null.
     */
    private Long created_at;
    private String resto_id;

    public SearchHistory() {
    }

    public SearchHistory(String keyword) {
        this.keyword = keyword;
    }

    public SearchHistory(String keyword, String resto_city, Long created_at, String resto_id) {
        this.keyword = keyword;
        this.resto_city = resto_city;
        this.created_at = created_at;
        this.resto_id = resto_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getResto_city() {
        return resto_city;
    }

    public void setResto_city(String resto_city) {
        this.resto_city = resto_city;
    }

    public Long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Long created_at) {
        this.created_at = created_at;
    }

    public String getResto_id() {
        return resto_id;
    }

    public void setResto_id(String resto_id) {
        this.resto_id = resto_id;
    }

}
