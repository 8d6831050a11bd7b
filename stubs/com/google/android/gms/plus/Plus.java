// Stand-in for Google+ sign-in: only the names that the sign-in client is built with.
package com.google.android.gms.plus;

public final class Plus {
	public static final Object API = new Object();
	public static final Object SCOPE_PLUS_LOGIN = new Object();

	public static final class PlusOptions {
		public static Builder builder() {
			return new Builder();
		}

		public static final class Builder {
			public PlusOptions build() {
				return new PlusOptions();
			}
		}
	}
}
