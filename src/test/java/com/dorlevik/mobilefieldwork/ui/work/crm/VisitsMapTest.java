/*
 * Runs the route-plan and place-picker screens under Robolectric, with a GPS location injected
 * into the shadow LocationManager before each test. The route test passes the destination as
 * longitude in EXTRA_DATA and latitude in "extra_data1". It waits for the screen to hold the
 * device position, taps rb_center, and checks both ends of the planned route and that the map has
 * overlays. The picker test waits for its list to fill, picks the first row, and checks the result
 * carries the injected coordinates.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmRoutePlanActivity;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.WqbLocationActivity;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.LbsLocationBean;
import com.dorlevik.speconsultation.R;
import app.util2.IntentExtras;

/** The route to a customer and the place picker, on the device's position (set here as Android's fix). */
@RunWith(RobolectricTestRunner.class)
public class VisitsMapTest {

    @Before
    public void setUp() {
        // Both location permissions are granted on the test application before any screen is
        // built, so permission checks made by the screens pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        // Stamped with the current time so the position reads as recent rather than dated at the
        // epoch.
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The position 39.9, 116.4 becomes the device's GPS location. The route's start latitude
        // and the picked place's coordinates below are checked against these same numbers.
        shadowOf(lm).simulateLocation(fix);
    }

    @Test
    public void drivingRouteRunsFromTheDeviceToTheCustomer() {
        // Longitude 116.5 goes in EXTRA_DATA and latitude 39.8 in "extra_data1". The terminal
        // assertions read them back in that pairing, so swapping the extras would fail with 39.8
        // against 116.5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkCrmRoutePlanActivity.class)
                .putExtra(IntentExtras.EXTRA_DATA, 116.5).putExtra("extra_data1", 39.8);
        WorkCrmRoutePlanActivity route = Robolectric.buildActivity(WorkCrmRoutePlanActivity.class, intent).setup().get();
        // Waits for currentLocation so the route search below has a start point when rb_center is
        // tapped.
        AppRun.waitFor(() -> route.currentLocation != null);

        route.findViewById(R.id.rb_center).performClick();
        // The route is computed asynchronously, so the test polls until selectedRoute is set
        // before reading its ends.
        AppRun.waitFor(() -> route.selectedRoute != null);

        LatLng end = route.selectedRoute.getTerminal().getLocation();
        assertEquals(39.8, end.latitude, 1e-9);
        assertEquals(116.5, end.longitude, 1e-9);
        assertEquals(39.9, route.selectedRoute.getStarting().getLocation().latitude, 1e-9);
        // A non-empty overlay list shows the route was drawn on the MapView, not only computed.
        assertFalse(((MapView) route.findViewById(R.id.map_view)).getMap().getOverlays().isEmpty());
    }

    @Test
    public void routeWithoutDestinationCloses() {
        WorkCrmRoutePlanActivity route = Robolectric.buildActivity(WorkCrmRoutePlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkCrmRoutePlanActivity.class)).create().get();
        assertTrue(route.isFinishing());
    }

    @Test
    public void pickedPlaceIsTheReverseGeocodedPosition() {
        WqbLocationActivity picker = Robolectric.buildActivity(WqbLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WqbLocationActivity.class)).setup().get();
        ListView places = picker.findViewById(R.id.rs_base_listview);
        // Waits until the list holds at least one place, which the test expects to come from the
        // injected position.
        AppRun.waitFor(() -> places.getAdapter().getCount() > 0);

        // A null view at position 0 is enough to trigger the list's item-click handling, which is
        // expected to set the activity result.
        places.performItemClick(null, 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        LbsLocationBean place = (LbsLocationBean) shadowOf(picker).getResultIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
        assertEquals(39.9, place.getLatitude(), 1e-9);
        assertEquals(116.4, place.getLongitude(), 1e-9);
        // Each coordinate is formatted with six decimals, latitude first, so 39.9 and 116.4 become
        // "39.900000,116.400000".
        assertEquals("39.900000,116.400000", place.getLocationStr());
    }
}
