/*
 * The two kinds of special game the creation screens can build.
 */
package com.prilabex.dartsmaster2.activities;

public enum SpecialGameType
{
    LEAGUE,
    KNOCKOUT
}
