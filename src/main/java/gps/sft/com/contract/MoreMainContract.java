/*
 * An empty interface with no view, presenter or model members.
 */
package gps.sft.com.contract;

public interface MoreMainContract {
}
