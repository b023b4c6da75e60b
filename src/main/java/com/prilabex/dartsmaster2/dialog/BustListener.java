/*
 * Callback fired with the current player when a submitted score is rejected as a bust.
 */
package com.prilabex.dartsmaster2.dialog;

import com.prilabex.dartsmaster2.Selectable;

public interface BustListener {
    void onBust(Selectable bustedPlayer);
}
