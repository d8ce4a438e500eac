/*
 * Empty marker type for models; it declares no members.
 */
package gps.sft.com.ui.base.mvp;

public interface IBaseModel {
}
