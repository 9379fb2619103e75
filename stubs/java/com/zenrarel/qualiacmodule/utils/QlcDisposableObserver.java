// Replacement of the maker's library com.zenrarel.qualiacmodule: request observer bound to a screen's progress and error handling.
package com.zenrarel.qualiacmodule.utils;

import com.zenrarel.qualiacmodule.activity.BaseAbstractActivity;

import io.reactivex.observers.DisposableObserver;

/**
 * Shows the activity's progress indicator while the request runs (when showProgress is true),
 * hides it on completion and hands a failure to activity.handleTechnicalError. The meaning of the
 * three-argument form's last flag is not known from its callers (always false): it changes nothing.
 */
public abstract class QlcDisposableObserver<T> extends DisposableObserver<T> {

    private final BaseAbstractActivity activity;
    private final boolean showProgress;

    public QlcDisposableObserver(BaseAbstractActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    public QlcDisposableObserver(BaseAbstractActivity activity, boolean showProgress, boolean flag) {
        this(activity, showProgress);
    }

    @Override
    protected void onStart() {
        if (showProgress) {
            activity.showProgress();
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.hideProgress();
        activity.handleTechnicalError(e);
    }

    @Override
    public void onComplete() {
        activity.hideProgress();
    }
}
