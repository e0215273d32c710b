// Stand-in for a listener holder of the Android-PickerView library (com.bigkoo.pickerview, served only as
// an AAR), under the scrambled name the code uses (b.e.a): told while the wheels turn and when the picker
// closes.
package com.bigkoo.pickerview.b;

public final class e {

	private e() {
	}

	public interface a {
		/** The wheels now show these options. */
		void b(int option1, int option2);

		/** The picker was closed. */
		void a();
	}
}
