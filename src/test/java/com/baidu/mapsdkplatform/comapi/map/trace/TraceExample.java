/*
 * Helper and runnable demo for TraceController over a MapSurfaceView. drawTrace registers the
 * controller, installs a listener that records the last position and percent into the fields, adds
 * the trace and blocks until it is in the overlay. reportPosition sends a position message and
 * drains the main looper, so the listener has run before the method returns. TraceControllerTest
 * reuses these fields and methods, and run prints each stage.
 */
package com.baidu.mapsdkplatform.comapi.map.trace;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.map.track.TraceAnimationListener;
import com.baidu.mapapi.map.track.TraceOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.af;
import com.baidu.platform.comapi.util.i;
import com.baidu.platform.comjni.engine.MessageProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The renderer's part around TraceController: a map view, a trace drawn into its overlay, the
 * engine's position message, and the end. Run: mvn -q test -Dtest=TraceExample
 */
@RunWith(RobolectricTestRunner.class)
public class TraceExample {
    /**
     * The controller is built on this view, so the overlays it adds are the ones read back from
     * view.
     */
    final MapSurfaceView view = new MapSurfaceView();
    final TraceController controller = new TraceController(view);
    /**
     * Written by the listener on the main looper; they stay null and 0 until a matching message
     * has been dispatched and the looper idled.
     */
    LatLng position;
    int percent;

    /** Registers the controller, adds a trace and waits until it is drawn. */
    af drawTrace(List<LatLng> points) throws Exception {
        controller.register();
        controller.setAnimationListener(new TraceAnimationListener() {
            @Override
            public void onTraceAnimationUpdate(int percent) {
                TraceExample.this.percent = percent;
            }

            @Override
            public void onTraceUpdatePosition(LatLng latLng) {
                position = latLng;
            }

            @Override
            public void onTraceAnimationFinish() {
            }
        });
        // The colour is read back by the test, which asserts 0xff02a2fd on the stored line.
        controller.addTrace(new TraceOptions().points(points).color(0xff02a2fd).width(8).animationTime(0));
        // Blocks on an empty task submitted here; get throws TimeoutException if the task has not
        // completed within five seconds.
        i.b().submit(() -> null).get(5, TimeUnit.SECONDS);
        // Takes the trace overlay to be the view's first overlay and the trace to be the first one
        // in it.
        return ((TraceOverlayLayer) view.getOverlays().get(0)).getTraces().get(0);
    }

    /** The engine reports the position drawn, in whole units of the map's plane. */
    void reportPosition(GeoPoint point) {
        // The casts truncate the plane coordinates to whole numbers; longitude goes in the first
        // argument and latitude in the second.
        MessageProxy.dispatchMessage(65303, (int) point.getLongitude(), (int) point.getLatitude(), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        // Three points, one more than the test uses, so the printed plane coordinates include a
        // midpoint.
        af trace = drawTrace(Arrays.asList(new LatLng(1.2806, 103.8545), new LatLng(1.2830, 103.8600), new LatLng(1.2900, 103.8650)));
        System.out.println("overlays on the view: " + view.getOverlays().size() + ", redraws: " + view.getBaseMap().getRedraws());
        System.out.println("trace points in the map's plane: " + trace.points);
        reportPosition(trace.points.get(1));
        System.out.println("position reported back: " + position);
        controller.destroy();
        System.out.println("overlays after destroy: " + view.getOverlays().size());
    }
}
