// Stand-in for a listener holder of the Android-PickerView library (com.bigkoo.pickerview, served only as
// an AAR): told while the wheels turn and when the picker closes. The library has no listener with both
// callbacks, so the holder and its interface have plain names.
package com.bigkoo.pickerview.listener;

public final class PickerListeners {

	private PickerListeners() {
	}

	public interface OnOptionsChangeListener {
		/** The wheels now show these options. */
		void onOptionsSelectChanged(int option1, int option2);

		/** The picker was closed. */
		void onDismiss();
	}
}
