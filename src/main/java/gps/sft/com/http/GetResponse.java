/*
 * Callback that receives the raw reply text of a successful request.
 */
package gps.sft.com.http;

public interface GetResponse {
    public void getres(String response);
}
