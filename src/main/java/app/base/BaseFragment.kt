package app.base

/** The same fragment base as base.BaseFragment, under the names some callers import. */
typealias BaseFragment<B> = base.BaseFragment<B>

typealias BaseBindingFragment<B> = base.BaseFragment<B>
