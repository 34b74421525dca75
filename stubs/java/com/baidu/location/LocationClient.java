// Stand-in for the Baidu location SDK (com.baidu.location).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports what Android's LocationManager knows, with province/city/district from
 * android.location.Geocoder when one is present.
 */
public class LocationClient {
	private final LocationManager manager;
	private final Geocoder geocoder;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener updates = new LocationListener() {
		public void onLocationChanged(Location l) { report(toBD(l)); }
		public void onStatusChanged(String p, int s, Bundle b) {}
		public void onProviderEnabled(String p) {}
		public void onProviderDisabled(String p) {}
	};

	/** Reports the newest known fix now, then every scanSpan ms while started. */
	private final Runnable tick = new Runnable() {
		public void run() {
			if (!started) return;
			report(toBD(lastKnown()));
			if (option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		geocoder = Geocoder.isPresent() ? new Geocoder(context.getApplicationContext()) : null;
	}

	public void registerLocationListener(BDLocationListener l) { listeners.add(l); }
	public void setLocOption(LocationClientOption option) { this.option = option; }

	public void start() {
		if (started) return;
		started = true;
		for (String p : providers()) {
			try {
				manager.requestLocationUpdates(p, Math.max(option.scanSpan, 1000), 0, updates, Looper.getMainLooper());
			} catch (RuntimeException e) { // no permission or no such provider: lastKnown reports it
			}
		}
		handler.post(tick);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(tick);
		try {
			manager.removeUpdates(updates);
		} catch (RuntimeException e) {
		}
	}

	private List<String> providers() {
		List<String> ps = new ArrayList<String>();
		if (option.openGps) ps.add(LocationManager.GPS_PROVIDER);
		ps.add(LocationManager.NETWORK_PROVIDER);
		return ps;
	}

	private Location lastKnown() {
		Location best = null;
		for (String p : providers()) {
			try {
				Location l = manager.getLastKnownLocation(p);
				if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
			} catch (RuntimeException e) {
			}
		}
		return best;
	}

	private void report(BDLocation b) {
		if (!started) return;
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(b);
	}

	private BDLocation toBD(Location l) {
		BDLocation b = new BDLocation();
		if (l == null) {
			b.locType = BDLocation.TypeCriteriaException;
			return b;
		}
		b.locType = LocationManager.GPS_PROVIDER.equals(l.getProvider())
				? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		b.latitude = l.getLatitude();
		b.longitude = l.getLongitude();
		if (option.needAddress && geocoder != null) {
			try {
				List<Address> as = geocoder.getFromLocation(b.latitude, b.longitude, 1);
				if (as != null && !as.isEmpty()) {
					Address a = as.get(0);
					b.province = a.getAdminArea();
					b.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
					b.district = a.getSubLocality();
				}
			} catch (Exception e) { // no geocoder service: address fields stay null
			}
		}
		return b;
	}
}
