/*
 * Holds one page of message results: the items list plus the paging numbers limit, page, results
 * and total. All are stored as given, with no check that they agree with each other or with the
 * list size.
 */
package com.tordaTra.portal.bean.vo;

import java.util.List;

public class MsgPageDataVo {

    /**
     * Stored by reference and null until set.
     */
    private List<MsgDetailVo> items;
    private int limit;
    private long page;
    private int results;
    private long total;

    public List<MsgDetailVo> getItems() {
        return items;
    }

    public int getLimit() {
        return limit;
    }

    public long getPage() {
        return page;
    }

    public int getResults() {
        return results;
    }

    public long getTotal() {
        return total;
    }

    public void setItems(List<MsgDetailVo> items) {
        this.items = items;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public void setResults(int results) {
        this.results = results;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
