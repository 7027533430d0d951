/*
 * Describes one share platform by name and a string sort key, and its natural ordering compares
 * the sort keys as integers so a list can be sorted into display order.
 */
package com.gallafen.mall.share;

public class PlatformBean implements Comparable<PlatformBean> {

    private String name;
    private String id;
    private String sortId;
    private String enable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    @Override
    public String toString() {
        return "PlatformBean{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", sortId='" + sortId + '\'' +
                ", enable='" + enable + '\'' +
                '}';
    }

    @Override
    public int compareTo(PlatformBean bean) {
        // A null or non-numeric sortId on either side counts as 0, so "3" against "abc" compares 3
        // with 0 and sorts after it, while comparing with null returns 0.
        if (bean != null) {
            Integer sortId = 0;
            try {
                sortId = Integer.valueOf(this.sortId);
            } catch (NumberFormatException ex) {
            }

            Integer beanSortId = 0;
            try {
                beanSortId = Integer.parseInt(bean.sortId);
            } catch (NumberFormatException ex) {
            }
            return sortId.compareTo(beanSortId);
        }
        return 0;
    }
}
