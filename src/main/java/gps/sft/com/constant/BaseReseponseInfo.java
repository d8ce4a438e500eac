/*
 * Holds a numeric response code and its message, and defines the shared status-code constants that
 * a code can be compared against. The class is Serializable, so instances can go through Java
 * serialization. The code field has two setters, one taking an int and one parsing text.
 */
package gps.sft.com.constant;

import java.io.Serializable;

public class BaseReseponseInfo implements Serializable {

    public static final int SUCCESS = 200;
    /*参数错误*/
    public static final int WRONG_PARAMETER = 205;
    /*账号不存在*/
    public static final int NO_USER_WRONG = 206;
    /*密码错误*/
    public static final int WRONG_PWD = 2120;
    /*令牌错误*/
    public static final int TOKEN_WRONG = 210;
    /*用户信息过期*/
    public static final int USER_OVERTIME = 212;
    /*用户版本号过低*/
    public static final int LOW_VERSION_NO_USE = 221;
    /*服务器异常*/
    public static final int SERVICE_ERROR = 801;
    /*设备返回数据加载超时*/
    public static final int TIME_OUT = 802;
    /*网络异常*/
    public static final int NET_ERROR = 803;
    public static final int DATE_FORMAT_ERROR = 804;
    /**
     * 无版本号
     */
    public static final int NO_VERSION = 333;
    public static final int DATE_ERROR = 500;
    public static final int NOT_FOUND = 404;
    String msg;
    int code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Uses Integer.parseInt, so "205" sets code to 205, while a null, empty or non-numeric string
     * such as "20a" throws NumberFormatException and leaves code unchanged.
     */
    public void setCode(String code) {
        this.code = Integer.parseInt(code);
    }
}
