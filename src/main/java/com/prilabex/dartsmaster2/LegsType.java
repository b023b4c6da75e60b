/*
 * The two legs modes, BESTOF and FIRSTTO.
 */
package com.prilabex.dartsmaster2;

public enum LegsType
{
    /**
     * Names are stored as text and read back with valueOf, so renaming breaks saved options.
     */
    BESTOF,
    FIRSTTO
}
