/*
 * Carries paging values: a current page number and a count per page. Neither setter checks its
 * range, so zero or negative values pass through unchanged.
 */
package gps.sft.com.pojo.base;

/**
 * 分页的bean
 */


public class PageData {
    /**
     * 当前页码
     */
    private int p_page;
    /**
     * 每页显示的条数
     */
    private int p_num;

    public int getP_page() {
        return p_page;
    }

    public void setP_page(int p_page) {
        this.p_page = p_page;
    }

    public int getP_num() {
        return p_num;
    }

    public void setP_num(int p_num) {
        this.p_num = p_num;
    }
}
