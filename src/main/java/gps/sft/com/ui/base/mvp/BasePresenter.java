/*
 * Keeps one screen's model and view. attachMV stores the view, fetches the model from getModel,
 * then runs onStart; detachMV sets both to null.
 */
package gps.sft.com.ui.base.mvp;

public abstract class BasePresenter<M, V> {
    public M model;
    public V view;

    public void attachMV(V v) {

        this.view = v;
        this.model = getModel();
        onStart();
    }

    public void detachMV() {
        this.model = null;
        this.view = null;
    }

    public abstract M getModel();

    public abstract void onStart();
}
