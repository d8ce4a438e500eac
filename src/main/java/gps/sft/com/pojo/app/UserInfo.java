/*
 * Bean filled from the login reply. Every field is a string except childrenClientId, which is a
 * list of strings, and each is null when the reply omits it.
 */
package gps.sft.com.pojo.app;

import gps.sft.com.constant.BaseReseponseInfo;
import java.util.List;

/**
 * Login reply: the session token, the user's client and rights (qx), and the ids of the client's sub-clients.
 */
public class UserInfo extends BaseReseponseInfo {
    /**
     * app_token keeps its underscore in its accessors, so the JSON key is app_token, not appToken.
     */
    private String app_token;
    private String clientId;
    private String clientName;
    private String userName;
    private String imageUrl;
    /**
     * type is text, not an int code, so comparisons on it are string comparisons.
     */
    private String type;
    /**
     * qx is a single string. Any split into separate rights is left to its readers.
     */
    private String qx;
    /**
     * The list is null when the key is absent and may also be empty, so readers must handle both
     * cases before iterating.
     */
    private List<String> childrenClientId;

    public String getApp_token() {
        return app_token;
    }

    public void setApp_token(String app_token) {
        this.app_token = app_token;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQx() {
        return qx;
    }

    public void setQx(String qx) {
        this.qx = qx;
    }

    public List<String> getChildrenClientId() {
        return childrenClientId;
    }

    public void setChildrenClientId(List<String> childrenClientId) {
        this.childrenClientId = childrenClientId;
    }
}
