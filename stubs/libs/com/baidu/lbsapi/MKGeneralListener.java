// Stand-in for the Baidu panorama SDK's MKGeneralListener (written from this app's callers).
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int iError);
}
