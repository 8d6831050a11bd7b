// Stand-in for Google Play services' sign-in client: there is no sign-in server here, so connect()
// connects at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final List<ConnectionCallbacks> callbacks;
	private final List<Object> apis;
	private boolean connected;

	private GoogleApiClient(List<ConnectionCallbacks> callbacks, List<Object> apis) {
		this.callbacks = callbacks;
		this.apis = apis;
	}

	public void connect() {
		connected = true;
		for (ConnectionCallbacks callback : callbacks)
			callback.onConnected(null);
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean hasConnectedApi(Object api) {
		return connected && apis.contains(api);
	}

	public static class Builder {
		private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
		private final List<Object> apis = new ArrayList<Object>();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
			callbacks.add(callback);
			return this;
		}

		/**
		 * The listener is dropped, so nothing ever calls onConnectionFailed here; the real builder
		 * registers it and calls it when a connection fails.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public Builder addApi(Object api, Object options) {
			return addApi(api);
		}

		public Builder addApi(Object api) {
			apis.add(api);
			return this;
		}

		public Builder addScope(Object scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks, apis);
		}
	}
}
