package com.vn.fa.base.mvp;

/**
 * The view side of a presenter.
 */
public interface MvpView {
}
