/*
 * Drives a trace from start to end through TraceExample. It draws two points and checks what the
 * controller put into the map overlay. It then sends position and progress messages and checks
 * that destroy removes the overlay and stops position callbacks.
 */
package com.baidu.mapsdkplatform.comapi.map.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.map.af;
import com.baidu.platform.comjni.engine.MessageProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TraceControllerTest {

    @Test
    public void traceIsDrawnConvertedAndPositionsComeBackUntilDestroyed() throws Exception {
        TraceExample renderer = new TraceExample();
        List<LatLng> points = Arrays.asList(new LatLng(1.2806, 103.8545), new LatLng(1.2900, 103.8650));
        af trace = renderer.drawTrace(points);
        // Adding one trace should redraw the base map exactly once.
        assertEquals(1, renderer.view.getBaseMap().getRedraws());
        assertEquals(2, trace.points.size());
        // Stored points are in the map's plane, so they are compared with CoordUtil.ll2mc of the
        // input and not with the raw latitude.
        assertEquals(CoordUtil.ll2mc(points.get(1)).getLatitude(), trace.points.get(1).getLatitude(), 1e-6);
        assertEquals(0xff02a2fd, trace.line.color);

        renderer.reportPosition(trace.points.get(1));
        // The point goes back in whole plane units and is converted to latitude and longitude
        // again, so only about four decimals are expected to match.
        assertEquals(1.2900, renderer.position.latitude, 1e-4);
        assertEquals(103.8650, renderer.position.longitude, 1e-4);
        // The test expects the value 500 in this message to reach the listener as 50 percent.
        MessageProxy.dispatchMessage(65302, 500, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, renderer.percent);

        renderer.controller.destroy();
        assertEquals(0, renderer.view.getOverlays().size());
        // Cleared first, so any callback after destroy would show up as a position that is not
        // null.
        renderer.position = null;
        renderer.reportPosition(trace.points.get(0));
        assertNull(renderer.position);
    }
}
