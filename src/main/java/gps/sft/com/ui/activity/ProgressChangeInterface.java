/*
 * Callback that reports a new integer progress value to its listener.
 */
package gps.sft.com.ui.activity;

public interface ProgressChangeInterface {
    void OnProgressChange(int progress);
}
