/*
 * Generic page of results: items holds the page's entries of type T, and the other fields carry
 * paging positions and totals. Eight counters are boxed Integers behind int getters and setters,
 * so each such getter unboxes and throws NullPointerException when its field was never set; start,
 * total and length are plain ints that read 0 instead.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.util.List;

public class ApiPageData<T> {

    /**
     * A page built without calling setCurrent makes getCurrent() throw instead of returning 0; the
     * int setters box their argument, so a value once set is never null.
     */
    private Integer current;
    /**
     * start, total and length read 0 when unset, so a real 0 can't be told apart from a missing
     * value.
     */
    private int start;
    private int total;
    private Integer before;
    private Integer first;
    private Integer last;
    private Integer next;
    private Integer total_pages;
    private Integer total_items;
    private Integer limit;
    private int length;
    private List<T> items;
    /**
     * Kept as a String; it is not parsed or checked here.
     */
    private String last_reply_at;

    public String getLast_reply_at() {
        return last_reply_at;
    }

    public void setLast_reply_at(String last_reply_at) {
        this.last_reply_at = last_reply_at;
    }

    /**
     * Returns the stored list itself, which is null until setItems is called.
     */
    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getBefore() {
        return before;
    }

    public void setBefore(int before) {
        this.before = before;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public int getTotal_items() {
        return total_items;
    }

    public void setTotal_items(int total_items) {
        this.total_items = total_items;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
