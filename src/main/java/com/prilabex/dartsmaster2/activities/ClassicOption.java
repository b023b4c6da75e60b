package com.prilabex.dartsmaster2.activities;

/**
 * Tells the custom dialog and its listeners which option they apply to.
 */
enum ClassicOption {
	// To allow passing back which spinner value had been set to 'custom' and create the custom dialog accordingly
	SETS,
	LEGS,
	STARTINGSCORE
}
