/*
 * An event wrapping one android.net.Uri; it is set in the constructor, read with getUri, and has
 * no setter.
 */
package gps.sft.com.pojo.evenbus;

import android.net.Uri;

/**
 * Posted with the Uri of a cropped picture (the avatar or a car photo).
 */
public class EvenHeadBus {

    private Uri uri;

    public EvenHeadBus(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
