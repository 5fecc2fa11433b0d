package com.jalraro.foodgasm.feature.base;

/**
 * Holds the attached view. getMvpView() is null before attachView and after detachView, so
 * results that arrive late reach no view. Subclasses that keep subscriptions override detachView
 * and call super.
 */
public class BasePresenter<V extends MvpView> {

    private V mMvpView;

    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    public void detachView() {
        mMvpView = null;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    /**
     * Throws when no view is attached; call it before starting work whose result needs the view.
     */
    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new MvpViewNotAttachedException();
        }
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before requesting data to the Presenter");
        }
    }
}
