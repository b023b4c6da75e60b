/*
 * Two-value mode, stored per page and written to parcels by name.
 */
package com.prilabex.dartsmaster2;

/**
 * How a statistics page shows its data: as tables or as charts.
 */
public enum DisplayMode {
	STATISTICS,
	GRAPHS
}
