/*
 * Callback with a single no-argument finish method.
 */
package com.daldevia.base.listener;

public interface LoadingDialogListener {
    void finish();
}
