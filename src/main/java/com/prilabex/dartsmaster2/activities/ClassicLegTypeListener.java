/*
 * Handles the best-of/first-to radio group: it stores the chosen LegsType on the screen, hides and
 * unchecks the tie-break box for best of, and rebuilds the legs spinner adapter for the new type.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;
import android.widget.RadioGroup;

import com.prilabex.dartsmaster2.LegsType;
import com.prilabex.dartsmaster2.R;

class ClassicLegTypeListener implements RadioGroup.OnCheckedChangeListener {
		final Screen_GameOptions_Classic screen;

		ClassicLegTypeListener(Screen_GameOptions_Classic screen) {
			this.screen = screen;
		}

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int i) {
			// A checked id that matches neither button leaves legType unchanged, but the
			// visibility and adapter steps below still run.
			if (i == R.id.rdo_classic_bestof) {
				screen.legType = LegsType.BESTOF;
			}
			else if (i == R.id.rdo_classic_firstto) {
				screen.legType = LegsType.FIRSTTO;
			}

			// Unchecking under best of stops a hidden box from being saved as checked by
			// ClassicSaveListener.
			screen.tieBreakCheck.setVisibility(screen.legType == LegsType.BESTOF ? View.GONE : View.VISIBLE);

			if(screen.legType == LegsType.BESTOF) {
				screen.tieBreakCheck.setChecked(false);
			}

			screen.setLegsAdapter(screen.isUnlocked, screen.legType);
		}
	}
