/*
 * Single-method callback asking an implementer to refresh its UI.
 */
package com.com.moqiankejijiankangdang.personlcenter.listener;

public interface UpdateListener {
    void updateUI();
}
