package com.prilabex.dartsmaster2.throwing;

/**
 * ThrowSimulator.adjustRing always resolves bull and outer bull throws to SINGLE.
 */
public enum Ring {
    SINGLE,
    DOUBLE,
    TREBLE
}
