/*
 * ReplyParser.parse fills this from a reply body. data stays untyped, so each caller converts it
 * into its own bean.
 */
package gps.sft.com.pojo.base;

/**
 * Envelope of every reply: code, msg, data as parsed (a JSONObject, JSONArray or plain value), and p_pages (page count) on paged lists.
 */
public class BaseBean {
    /**
     * code and p_pages are ints that stay 0 when the body lacks them, so 0 also means missing.
     */
    private int code;
    private String msg;
    private Object data;
    private int p_pages;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getP_pages() {
        return p_pages;
    }

    public void setP_pages(int p_pages) {
        this.p_pages = p_pages;
    }
}
